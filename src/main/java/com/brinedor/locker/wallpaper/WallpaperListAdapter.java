/*
 * Adapts a list of wallpaper items to a grid. Each cell is a bare ImageView, reused when the grid
 * offers one. The cell gets its item's image through UIL and a click that passes the item to the
 * callback given at construction.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.wallpaper.model.WallpaperItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of wallpaper thumbnails; a tap hands the wallpaper to the callback.
 */
public class WallpaperListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WallpaperItem> wallpapers;
    private final WallpaperItemCallback callback;

    public interface WallpaperItemCallback {
        void onItemClick(WallpaperItem wallpaperItem);
    }

    public WallpaperListAdapter(Context context, List<WallpaperItem> wallpapers, WallpaperItemCallback callback) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public WallpaperItem getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns ImageViews; a null convertView
        // means a new cell must be built.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 160 dp in pixels: at density 2.0 the cell is 320 px tall, and the cast drops any
            // fraction.
            int height = (int) (160 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        final WallpaperItem item = getItem(position);
        // The listener is set on every bind, not only when the cell is created, since a reused
        // cell would otherwise still report the item it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(item);
            }
        });
        ImageLoader.getInstance().displayImage(item.url, imageView, DisplayOptionsProvider.getDefaultOptions());
        return imageView;
    }
}
