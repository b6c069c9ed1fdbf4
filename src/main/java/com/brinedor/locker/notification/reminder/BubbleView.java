/*
 * A centred, single-line TextView whose top compound drawable is the app's icon. setModel fills in
 * the text and icon. The click listener set in the constructor forwards whatever model is current,
 * so a bubble does nothing until both a model and a listener are set.
 */
package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One chosen app shown as a bubble: its icon above its name. A tap hands the app to the listener.
 */
public class BubbleView extends TextView {

    public interface BubbleItemListener {
        void onBubbleSelected(AppInfo item);
    }

    private AppInfo model;
    private BubbleItemListener listener;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either one is still unset, the tap is dropped.
                if (listener != null && model != null) {
                    listener.onBubbleSelected(model);
                }
            }
        });
    }

    public void setClickViewListener(BubbleItemListener listener) {
        this.listener = listener;
    }

    /**
     * model must be non-null, since its label is read at once; a later call replaces what a tap
     * reports.
     */
    public void setModel(AppInfo model) {
        this.model = model;
        setText(model.getLabel());
        Drawable icon = null;
        try {
            icon = getContext().getPackageManager().getApplicationIcon(model.getPackageName());
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here
            // to 48dp, for example 144px at density 3.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        } catch (PackageManager.NameNotFoundException e) {
            // Shown without an icon.
        }
        // A null icon clears any icon left from a previous model.
        setCompoundDrawables(null, icon, null, null);
    }
}
