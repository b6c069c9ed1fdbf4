/*
 * Receives UIL's callbacks for one image load. Start shows the progress dialog, and failure,
 * completion and cancellation each dismiss it. On completion, DOWNLOAD_IMAGE inserts the bitmap
 * into MediaStore; other flags first make sure the image is in UIL's disk cache under imageUrl.
 * Then USE_IMAGE passes the cached file on and INSTAMAG_IMAGE passes the url on.
 */
package com.brinedor.locker.wallpaper;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Follows a load started by downloadImage with the progress dialog. The loaded image is kept in
 * UIL's disk cache, then the flag says what it was loaded for: applying it as the wallpaper
 * ("USE_IMAGE"), composing it into the theme, or saving it to the device's pictures.
 */
class ImageDownloadListener implements ImageLoadingListener {
    /**
     * Flags are compared with equals. A value other than these three only fills the disk cache and
     * triggers no follow-up action.
     */
    static final String USE_IMAGE = "USE_IMAGE";
    static final String INSTAMAG_IMAGE = "INSTAMAG_IMAGE";
    static final String DOWNLOAD_IMAGE = "DOWNLOAD_IMAGE";
    final WallpaperImageShowActivity activity;
    private final String flag;
    private final String imageUrl;

    ImageDownloadListener(WallpaperImageShowActivity activity, String flag, String imageUrl) {
        this.activity = activity;
        this.flag = flag;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.showProgress(activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.dismissProgress();
        Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.dismissProgress();
        if (DOWNLOAD_IMAGE.equals(flag)) {
            String saved = null;
            try {
                // The title is the last path segment of the url. A null result and a thrown
                // exception both end in the failure toast.
                saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), loadedImage, new File(imageUrl).getName(), null);
            } catch (Exception e) {
            }
            Toast.makeText(activity, saved != null ? R.string.wallpaper_saved : R.string.wallpaper_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cache may already hold the file. Only when it does not, and a bitmap arrived, is the
        // bitmap saved and the file looked up again.
        File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        try {
            if ((file == null || !file.exists()) && loadedImage != null) {
                ImageLoader.getInstance().getDiskCache().save(imageUrl, loadedImage);
                file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
            }
        } catch (Exception e) {
            // A failed save is only logged; USE_IMAGE then shows the failure toast if no file
            // exists.
            e.printStackTrace();
        }
        if (USE_IMAGE.equals(flag)) {
            if (file != null && file.exists()) {
                WallpaperImageShowActivity.accessApplyWallpaperFile(activity, file);
            } else {
                Toast.makeText(activity, R.string.fail_application_theme, Toast.LENGTH_SHORT).show();
            }
        } else if (INSTAMAG_IMAGE.equals(flag)) {
            // Compose gets the url, not the file, once the cache step above has run.
            WallpaperImageShowActivity.accessComposeAlbum(activity, imageUrl);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation only dismisses the dialog; no flag action runs.
        activity.dismissProgress();
    }
}
