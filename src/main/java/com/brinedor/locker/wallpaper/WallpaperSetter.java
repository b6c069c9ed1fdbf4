/*
 * Only checks the file and notifies; it copies nothing itself.
 */
package com.brinedor.locker.wallpaper;

import android.content.Intent;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.io.File;

/**
 * Makes an image file the lock screen's wallpaper. The viewers copy the image to the theme
 * cache's wallpaper.jpg, which ThemeManager.getWallpaperPath reads first; this stores the blur
 * radius for it and tells the lock screen with WALLPAPER_CHANGED_ACTION.
 */
class WallpaperSetter {

    /** False when the file is missing; then nothing changes. */
    static boolean setWallpaper(String path, int blurRadius) {
        // The null test comes first because new File(null) would throw a NullPointerException.
        if (path == null || !new File(path).exists()) {
            return false;
        }
        // The radius is stored before the broadcast, so a receiver that reads it on
        // WALLPAPER_CHANGED_ACTION sees the new value; WallPaperBlurView reads it with a default
        // of 18.
        Prefs.putInt(PrefKeys.WALLPAPER_BLUR_RADIUS, blurRadius);
        LockerApplication.getAppContext().sendBroadcast(new Intent(PrefKeys.WALLPAPER_CHANGED_ACTION));
        return true;
    }
}
