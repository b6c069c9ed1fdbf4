/*
 * Handles the image viewer's apply button. With a current theme it takes the page the pager shows
 * and applies that image straight from the image loader's disk cache when it is there. Otherwise
 * it asks the activity to download it with the USE_IMAGE flag.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.flurry.android.FlurryAgent;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.wallpaper.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

class UseWallpaperClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    UseWallpaperClickListener(WallpaperImageShowActivity activity) {
       
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a current theme only a toast is shown and no event is logged.
        if( ThemeManager.getInstance().getCurrentTheme()==null){
            Toast.makeText(activity.context,activity.getResources().getString(R.string.choose_a_theme), Toast.LENGTH_SHORT).show();
        }else {
            // The pager position indexes imageItems directly, since both are built from the same
            // list in the same order.
            final ImageItem item = this.activity.imageItems.get(this.activity.viewPager.getCurrentItem());
            File fileWallpaper = ImageLoader.getInstance().getDiskCache().get(item.getUrl());
            if (fileWallpaper != null && fileWallpaper.exists()) { // use the cached file, otherwise download it first
                WallpaperImageShowActivity.accessApplyWallpaperFile(this.activity, fileWallpaper);
            } else {
                this.activity.downloadImage(item.getUrl(), ImageDownloadListener.USE_IMAGE);
            }

            // The event is logged on every click that finds a theme, whether the file was cached
            // or not.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("useway", "wallpaper_直接使用");
            FlurryAgent.logEvent("usewallpaperway_壁纸使用方式", map);
        }
    }
}
