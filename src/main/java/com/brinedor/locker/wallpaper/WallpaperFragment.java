/*
 * Builds the wallpaper grid from the files in an assets folder. Each file name becomes an item
 * whose URL points into that folder, and the same list goes to both the grid adapter and the click
 * listener.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.wallpaper.model.WallpaperItem;

import java.util.ArrayList;

/**
 * Lists the wallpapers the app ships (the images in the assets folder "wapper"); a tap opens
 * them in WallpaperImageShowActivity through WallpaperItemClickListener.
 */
public class WallpaperFragment extends Fragment {
    static final String WALLPAPER_FOLDER = "wapper";
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        ArrayList<WallpaperItem> wallpapers = new ArrayList<WallpaperItem>();
        try {
            // Any exception while listing, such as an IOException, is only logged below, so the
            // grid shows the items added up to that point, possibly none.
            for (String name : context.getAssets().list(WALLPAPER_FOLDER)) {
                WallpaperItem item = new WallpaperItem();
                item.id = name;
                item.url = "assets://" + WALLPAPER_FOLDER + "/" + name;
                wallpapers.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GridView gridView = (GridView) view.findViewById(R.id.wallpaper_grid);
        // The adapter and the click listener share one list object, so the items they see are the
        // same.
        gridView.setAdapter(new WallpaperListAdapter(context, wallpapers, new WallpaperItemClickListener(this, wallpapers)));
        return view;
    }
}
