/*
 * Shows themes in a list, two to a row. The theme list is split into rows of up to two, each list
 * item is a FrameLayout holding two ThemeItemViews placed side by side by their left margins, and
 * rows are rebound to recycled views through a ViewHolder. Clicks from every item view go to one
 * ThemeGridItemListener, which forwards them to whichever OnThemeClickListener is set at click
 * time.
 */
package com.brinedor.locker.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.util.ArrayList;
import java.util.List;

public class ThemeGridAdapter extends BaseAdapter {
    public static interface OnThemeClickListener {
        public void onThemeClick(ThemeLayout theme);
    }

    /**
     * Package-visible so ThemeGridItemListener reads it on each click; a listener set later still
     * takes effect.
     */
    OnThemeClickListener listener;

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    private Context context;
    private LayoutInflater inflater;

    private List<ArrayList<ThemeLayout>> rows;

    public ThemeGridAdapter(Context context, ArrayList<ThemeLayout> themes) {
        super();

        this.context = context;
        rows = new ArrayList<ArrayList<ThemeLayout>>();

        inflater = LayoutInflater.from(context);
        fillRows(themes);
    }

    private void fillRows(ArrayList<ThemeLayout> themes) {
        if (rows != null) {
            rows.clear();
        }

        // Rows are cleared first, so a null or empty list leaves the grid with no rows.
        if (themes == null || themes.size() <= 0) {
            return;
        }

        //一行两个
        int count = 2;
        // Five themes give ceil(5 / 2) = 3 rows: [0, 1], [2, 3] and [4].
        int size = (int) Math.ceil((float) themes.size() / (float) count);
        for (int i = 0; i < size; i++) {
            ArrayList<ThemeLayout> row = new ArrayList<ThemeLayout>(count);
            for (int j = 0; j < count; j++) {
                int index = i * count + j;
                if (index < themes.size()) {
                    ThemeLayout theme = themes.get(index);
                    // Null entries are dropped, so a row may hold fewer than two themes even
                    // mid-list, or none at all.
                    if (theme != null) {
                        row.add(theme);
                    }
                }
            }
            rows.add(row);
        }
    }

    private ThemeItemView.ItemClickListener itemListener = new ThemeGridItemListener(this);

    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rows != null ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<ThemeLayout> row = (List<ThemeLayout>) getItem(position);

        ViewHolder holder = null;

        // A recycled row view already holds its two item views in its tag, so only new views are
        // built.
        if (convertView == null) {
            //new item view
            holder = new ViewHolder();
            convertView = createRowView(holder);
            convertView.setTag(holder);
        } else {
            //reuse item view
            holder = (ViewHolder) convertView.getTag();
        }

        if (row != null) {
            bindRow(holder, row);
        }

        return convertView;
    }

    public void setThemes(ArrayList<ThemeLayout> themes) {
        fillRows(themes);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public ThemeItemView left;
        public ThemeItemView right;
    }

    private View createRowView(ViewHolder holder) {
        FrameLayout frameLayout = new FrameLayout(context);

        ThemeItemView left = new ThemeItemView(context);
        ThemeItemView right = new ThemeItemView(context);

        left.setItemListener(itemListener);
        right.setItemListener(itemListener);

        holder.left = left;
        holder.right = right;
        // Added before the sizing loop below, because adding gives each item the
        // FrameLayout.LayoutParams that the loop casts and edits.
        frameLayout.addView(left, 0);
        frameLayout.addView(right, 1);

        float sides = TCommUtil.dip2px(context, 0);
        float width = context.getResources().getDisplayMetrics().widthPixels;
        float space = TCommUtil.dip2px(context, 10);
        // Three gaps of space sit left, middle and right. On a 1080px-wide screen with space at
        // 30px: itemWidth = (1080 - 0 - 90) / 2 = 495 and itemHeight = 16 / 9 * 495 = 880.
        float itemWidth = (width - 2 * sides - 3 * space) / 2;
        float itemHeight = 16 / 9.0f * itemWidth;   // 16:9 thumbnail

        int count = frameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ThemeItemView item = (ThemeItemView) frameLayout.getChildAt(i);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
            params.width = (int) itemWidth;
            // With the numbers above the left margins are 30 for the first item and 495 + 2 * 30 =
            // 555 for the second, which leaves 30 on the right.
            params.setMargins((int) (i * itemWidth + (i + 1) * space + sides), (int) space, 0, 0);

            item.setLayoutParams(params);

            ImageView thumb = (ImageView) item.findViewById(R.id.img_thumb);

            // The cast requires the thumbnail's parent inside ThemeItemView to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
            thumbParams.width = (int) itemWidth;
            thumbParams.height = (int) itemHeight;

            thumb.setLayoutParams(thumbParams);
        }

        return frameLayout;
    }

    private void bindRow(ViewHolder holder, List<ThemeLayout> themes) {
        if (themes != null && holder != null) {
            // INVISIBLE keeps the item's space, so a lone theme stays in the left column.
            holder.left.setVisibility(themes.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.right.setVisibility(themes.size() > 1 ? View.VISIBLE : View.INVISIBLE);

            if (themes.size() > 1) {
                holder.right.setModel(themes.get(1));
                holder.left.setModel(themes.get(0));
            } else if (themes.size() > 0 & themes.size() <= 1) {
                holder.left.setModel(themes.get(0));
            }
        }
    }
}
