/*
 * Stacks two full-size, centre-cropped ImageViews in a FrameLayout, with the sharp image below and
 * the blur above at alpha 0, so raising the blur layer's alpha fades it in over the wallpaper.
 * Loading is handed to WallPaperLoader on the main looper. scaleBitmap is a shared helper that
 * shrinks a bitmap to a target width.
 */
package com.brinedor.locker.theme.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The wallpaper behind a theme: the image sharp, with a blurred copy above it that starts
 * transparent. WallPaperLoader fills both on the UI thread and then broadcasts
 * WALLPAPER_CHANGED_ACTION.
 */
public class ThemeWallPaperView extends FrameLayout {
    Context context;
    Bitmap wallpaperBitmap;
    ImageView wallpaperImageView;
    Bitmap blurBitmap;
    ImageView blurImageView;

    public ThemeWallPaperView(Context context) {
        super(context);
        this.context = context;
        wallpaperImageView = new ImageView(context);
        wallpaperImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurImageView.setAlpha(0f);
        addView(blurImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the image at imagePath ("assets://..." or a file path) and its copy blurred with
     * blurRadius (ThemeLayout.priority for a theme's own wallpaper).
     */
    public void setWallpaper(String imagePath, int blurRadius) {
        // Posting always defers the load to a later turn of the main thread, even when the caller
        // is already on it, so both views are only touched there.
        new Handler(Looper.getMainLooper()).post(new WallPaperLoader(this, imagePath, blurRadius));
    }

    /** The bitmap scaled to the given width, keeping its aspect; null when there is nothing to scale. */
    static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || width <= 0) {
            return null;
        }
        // Integer division keeps the aspect ratio, e.g. 1080x1920 at width 540 gives 1920*540/1080
        // = 960. The floor of 1 stops a very wide image from rounding to 0, e.g. 1000x1 at width
        // 10, which createScaledBitmap would reject.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
