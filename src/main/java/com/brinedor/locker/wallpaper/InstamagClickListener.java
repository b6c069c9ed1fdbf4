/*
 * Handles compose for the current page. If UIL's disk cache already holds the image file, the url
 * goes straight to accessComposeAlbum. Otherwise downloadImage loads it with INSTAMAG_IMAGE, and
 * ImageDownloadListener makes the same call once the image is loaded and cached.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The compose button: puts the shown image into the current theme's photo layout, loading it
 * first when it is not on disk yet.
 */
class InstamagClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    InstamagClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageItems == null) {
            return;
        }
        String url = activity.imageItems.get(activity.viewPager.getCurrentItem()).getUrl();
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        if (file != null && file.exists()) {
            WallpaperImageShowActivity.accessComposeAlbum(activity, url);
        } else {
            activity.downloadImage(url, ImageDownloadListener.INSTAMAG_IMAGE);
        }
    }
}
