/*
 * Runs the theme-only apply first. It then copies the current page's asset image into a fixed
 * cache file and hands that file to the activity's wallpaper step.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Apply theme and wallpaper": applies the shown page's theme, then makes the page's wallpaper
 * (its theme's wallpaper.jpg in assets) the lock screen's wallpaper.
 */
class ApplyThemeWallpaperClickListener implements View.OnClickListener {
    final WallpaperThemeShowActivity activity;

    ApplyThemeWallpaperClickListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without imageItems nothing is applied, not even the theme.
        if (activity.imageItems == null) {
            return;
        }
        new ApplyThemeClickListener(activity).onClick(v);
        String url = activity.imageItems.get(activity.viewPager.getCurrentItem()).getUrl();
        // The file name is fixed, so each apply overwrites the previous copy.
        File file = new File(activity.getCacheDir(), "theme_wallpaper.jpg");
        try (InputStream in = activity.getAssets().open(url.replace("assets://", ""));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the copy fails, the theme is still applied but the wallpaper step is skipped.
            return;
        }
        WallpaperThemeShowActivity.accessApplyWallpaperFile(activity, file);
    }
}
