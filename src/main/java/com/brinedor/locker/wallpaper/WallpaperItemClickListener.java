/*
 * Opens the image viewer from the wallpaper list. A tap passes the whole list and the tapped item
 * as serializable extras, so the viewer can page through all of them and start on the one matched
 * by id.
 */
package com.brinedor.locker.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.wallpaper.model.WallpaperItem;

import java.util.ArrayList;

class WallpaperItemClickListener implements WallpaperListAdapter.WallpaperItemCallback {
    final WallpaperFragment fragment;
    private final ArrayList<WallpaperItem> wallpapers;

    WallpaperItemClickListener(WallpaperFragment fragment, ArrayList<WallpaperItem> wallpapers) {
        this.fragment = fragment;
        this.wallpapers = wallpapers;
    }

    @Override
    public void onItemClick(WallpaperItem wallpaperItem){
        // A null item opens nothing.
        if(wallpaperItem==null){
            return;
        }
        Intent intent=new Intent(this.fragment.context,WallpaperImageShowActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("wallpaperItems", this.wallpapers);
        bundle.putSerializable("wallpaper", wallpaperItem);
        intent.putExtras(bundle);
        // NEW_TASK is set, and the transition fades the viewer in while the list screen holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }
}
