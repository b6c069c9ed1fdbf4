/*
 * Sends a click on the image viewer's cancel button to onBackPressed, the same exit path as the
 * system Back key.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The cancel button closes the viewer as Back does.
 */
class CancelClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    CancelClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
