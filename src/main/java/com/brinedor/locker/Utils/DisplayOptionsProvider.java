/*
 * Builds each of two Universal Image Loader option sets lazily, once, and returns the same
 * instance afterwards. Both methods are synchronized, so concurrent first calls build only one
 * set. Both sets cache on disk and apply EXIF orientation. The wallpaper set skips the memory
 * cache, decodes at exactly the target size and uses RGB_565.
 */
package com.brinedor.locker.Utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image-loader options: thumbnails and previews, and the full-size pager images.
 */
public class DisplayOptionsProvider {

    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions wallpaperOptions;

    /** Theme thumbnails and previews: kept in memory and on disk. */
    public static synchronized DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return defaultOptions;
    }

    /** Full-size wallpaper and theme pages: kept on disk only, decoded at view size. */
    public static synchronized DisplayImageOptions getWallpaperImageOptions() {
        if (wallpaperOptions == null) {
            wallpaperOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return wallpaperOptions;
    }
}
