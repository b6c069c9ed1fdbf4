/*
 * A horizontal LinearLayout holding the list and a vertical strip of letter views, both rebuilt by
 * setGroupedApps from a map of index letter to apps like the one AppInitialGrouper builds. The
 * adapter flattens the map into header and app rows. Each letter in the strip remembers its
 * header's row, so a tap scrolls there. App rows forward taps to this view's single listener.
 */
package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * List of apps grouped under their initials, with a side index of the initials that jumps to its
 * group. The '%' group (recent apps) comes first. A tap on an app hands it to the listener.
 */
public class SortAppsCustomizeView extends LinearLayout {

    public interface SortAppsItemListener {
        void onItemPicked(AppInfo item);
    }

    private final ListView listView;
    private final LinearLayout sideIndex;
    private final SortAppListAdapter adapter;
    private SortAppsItemListener listener;

    public SortAppsCustomizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        listView = new ListView(context);
        // Weight 1 with zero width makes the list take all the width the index strip leaves.
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        sideIndex = new LinearLayout(context);
        sideIndex.setOrientation(VERTICAL);
        addView(sideIndex, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new SortAppListAdapter();
        listView.setAdapter(adapter);
    }

    public void setClickViewListener(SortAppsItemListener listener) {
        this.listener = listener;
    }

    public SortAppListAdapter getAppListAdapter() {
        return adapter;
    }

    /** Rows are either a group's initial (a Character) or an app (an AppInfo). */
    public class SortAppListAdapter extends BaseAdapter {
        /**
         * Flattened rows: a Character header followed by that group's AppInfo entries; indexes
         * here are list positions.
         */
        private final List<Object> rows = new ArrayList<Object>();

        @SuppressWarnings("unchecked")
        public void setGroupedApps(HashMap map) {
            rows.clear();
            // The rows and the index strip are both rebuilt from scratch, so a second call fully
            // replaces the old groups.
            sideIndex.removeAllViews();
            List<Character> keys = new ArrayList<Character>(map.keySet());
            // Characters sort by code, so '#' and '%' come before '?' and the letters; '%' is then
            // moved ahead of '#'.
            Collections.sort(keys);
            if (keys.remove(Character.valueOf('%'))) {
                keys.add(0, '%');
            }
            for (Character key : keys) {
                // The header's row is captured before its apps are added. With '%' holding 2 apps
                // and 'A' holding 3, the rows are % 0, apps 1-2, A 3, apps 4-6, then B at 7, so
                // tapping B selects row 7.
                final int headerRow = rows.size();
                rows.add(key);
                rows.addAll((List<AppInfo>) map.get(key));
                TextView letter = new TextView(getContext());
                letter.setText(String.valueOf(key));
                letter.setGravity(Gravity.CENTER);
                letter.setTextColor(getResources().getColor(R.color.app_lock_text));
                // These paddings are raw pixels, not dp.
                letter.setPadding(12, 2, 12, 2);
                letter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setSelection(headerRow);
                    }
                });
                sideIndex.addView(letter);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep headers and app rows recycled apart, so convertView always
            // matches the row's kind and the casts hold.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof AppInfo ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            // 8dp in pixels; the icon is sized at five times this, 40dp.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            if (!(row instanceof AppInfo)) {
                TextView header = convertView != null ? (TextView) convertView : new TextView(getContext());
                // Every attribute is set on each bind, since a recycled header may come from any
                // group.
                header.setBackgroundColor(Color.LTGRAY);
                header.setTextColor(getResources().getColor(R.color.app_lock_text));
                header.setPadding(pad, pad / 2, pad, pad / 2);
                header.setText(String.valueOf(row));
                return header;
            }
            final AppInfo app = (AppInfo) row;
            CheckedTextView item = convertView != null ? (CheckedTextView) convertView
                    : new CheckedTextView(getContext());
            item.setPadding(pad, pad, pad, pad);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(getResources().getColor(R.color.app_lock_text));
            item.setCompoundDrawablePadding(pad);
            // The off box is set first, so a recycled row that was checked for an earlier app does
            // not stay checked.
            item.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
            if (app.isSelected()) {
                item.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            }
            item.setChecked(app.isSelected());
            item.setText(app.getLabel());
            Drawable icon = null;
            try {
                icon = getContext().getPackageManager().getApplicationIcon(app.getPackageName());
                icon.setBounds(0, 0, pad * 5, pad * 5);
            } catch (PackageManager.NameNotFoundException e) {
                // Shown without an icon.
            }
            item.setCompoundDrawables(icon, null, null, null);
            // A new listener is set on each bind, so a recycled row reports the app it now shows,
            // not the one it was created for.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The view changes nothing itself; a check mark changes only when the
                        // app's selected flag does and the row is bound again.
                        listener.onItemPicked(app);
                    }
                }
            });
            return item;
        }
    }
}
