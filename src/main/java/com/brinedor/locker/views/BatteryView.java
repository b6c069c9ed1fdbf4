/*
 * Shows the battery percentage as the TextView's text, and every update goes through showLevel.
 * The constructor reads the current sticky ACTION_BATTERY_CHANGED intent once. While the view is
 * attached to a window, a registered receiver keeps the text current, and it is unregistered on
 * detach.
 */
package com.brinedor.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Battery level in percent, read from the system's sticky battery broadcast, with the theme's
 * battery image left or right of the text.
 */
public class BatteryView extends TextView {
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLevel(intent);
        }
    };

    public BatteryView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing a null receiver only returns the current sticky intent without subscribing, so
        // nothing has to be unregistered for this call.
        showLevel(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public void setBatteryImage(Bitmap image, boolean leftImage) {
        Drawable drawable = image == null ? null : new BitmapDrawable(getResources(), image);
        setCompoundDrawablesWithIntrinsicBounds(leftImage ? drawable : null, null, leftImage ? null : drawable, null);
    }

    private void showLevel(Intent battery) {
        if (battery == null) {
            setText("");
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level is scaled to a percentage, e.g. level 45 on scale 50 gives 90%. A missing level or
        // a scale of zero or less shows empty text and avoids dividing by zero.
        setText(level < 0 || scale <= 0 ? "" : (level * 100 / scale) + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering also returns the sticky intent, so the text is refreshed at once on attach
        // rather than waiting for the next broadcast.
        showLevel(getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }
}
