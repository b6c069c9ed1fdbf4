/*
 * Binds item_select_app rows to the caller's AppInfo list, which must be sorted by sortKey for the
 * letter headers to group as intended. A tap changes the AppInfo in place, redraws and calls
 * onDone with no arguments, so the listener has to read the list again to learn what changed.
 */
package com.brinedor.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.ArrayList;

/**
 * The guide's list of apps to lock: icon, name, letter index at the head of each group and a lock
 * check box. Tapping a row flips the app's lock and tells the listener.
 */
public class SelectAppAdapter extends BaseAdapter {

    public interface DefaultToSelectCallback {
        void onDone();
    }

    private final Context context;
    private final ArrayList<AppInfo> apps;
    private DefaultToSelectCallback itemListener;

    public SelectAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setItemListener(DefaultToSelectCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return apps.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_app, parent, false);
        }
        final AppInfo app = apps.get(position);
        TextView index = (TextView) convertView.findViewById(R.id.tv_index);
        // A header shows wherever sortKey differs from the row above: keys A, A, B show the letter
        // on rows 0 and 2 only.
        boolean groupHead = position == 0 || !String.valueOf(apps.get(position - 1).sortKey).equals(app.sortKey);
        index.setVisibility(groupHead ? View.VISIBLE : View.GONE);
        index.setText(app.sortKey);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(app.getLabel());
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        try {
            icon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPackageName()));
        } catch (Exception e) {
            icon.setImageResource(R.drawable.icon_locker);
        }
        ((CheckBox) convertView.findViewById(R.id.cb_lock)).setChecked(app.isLocked());
        // Set again on every bind so a recycled row acts on the app it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first, then redraw so the check box follows, then notify.
                app.setLocked(!app.isLocked());
                notifyDataSetChanged();
                if (itemListener != null) itemListener.onDone();
            }
        });
        return convertView;
    }
}
