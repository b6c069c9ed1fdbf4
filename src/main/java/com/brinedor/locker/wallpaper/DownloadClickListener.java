/*
 * Takes the url of the image on the current page and starts downloadImage with DOWNLOAD_IMAGE. The
 * saving happens in ImageDownloadListener once loading completes.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The download button: loads the shown image and saves it to the device's pictures.
 */
class DownloadClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    DownloadClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageItems == null) {
            return;
        }
        activity.downloadImage(activity.imageItems.get(activity.viewPager.getCurrentItem()).getUrl(), ImageDownloadListener.DOWNLOAD_IMAGE);
    }
}
