/*
 * Builds each row in code: an icon, a weighted label and a SwitchButton, which getView later finds
 * by child index 0, 1 and 2, so that order must not change. A tap changes the AppInfo objects of
 * the caller's list in place; nothing here stores the choice, so the listener is where it gets
 * saved.
 */
package com.brinedor.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * Rows of apps, each with its icon, its name and a lock switch. A tap on a row flips the app's
 * lock flag and then tells the listener.
 */
public class LockedAppAdapter extends BaseAdapter {

    public interface AppLockItemListener {
        void onItemSelected(AppInfo app);
    }

    private final Context context;
    private ArrayList<AppInfo> apps;
    private AppLockItemListener listener;

    public LockedAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setItemListener(AppLockItemListener listener) {
        this.listener = listener;
    }

    public void updateData(ArrayList<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView assume a non-null list whenever the
        // count is positive.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is one of these rows, since this adapter builds every row itself.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 10 dp in pixels: padding is 10 dp and the icon 40 dp square; e.g. density 2.0 gives
            // 20 px padding and an 80 px icon.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 4, pad * 4));
            TextView name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            name.setTextColor(context.getResources().getColor(R.color.app_lock_text));
            // Width 0 with weight 1 lets the label take all the space left between icon and
            // switch.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            SwitchButton lock = new SwitchButton(context);
            // The row takes the tap; the switch only shows the state.
            lock.setClickable(false);
            lock.setFocusable(false);
            row.addView(lock);
        }
        final AppInfo app = apps.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        try {
            icon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is gone since the list was built shows with no icon instead of failing.
            icon.setImageDrawable(null);
        }
        ((TextView) row.getChildAt(1)).setText(app.getLabel());
        ((SwitchButton) row.getChildAt(2)).setChecked(app.isLocked());
        // A new listener on each bind holds this position's AppInfo, so a recycled row never
        // toggles the app it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared AppInfo, then redraws so the switch follows; the
                // listener sees the new state.
                app.setLocked(!app.isLocked());
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(app);
                }
            }
        });
        return row;
    }
}
