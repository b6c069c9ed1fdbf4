/*
 * Serves as the progress dialog's cancel listener. Its only action is stopping the activity's
 * shared imageLoader, which halts every running load, not just the one the dialog shows.
 */
package com.brinedor.locker.wallpaper;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog stops the image loads, so the cancelled image is not used.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final WallpaperImageShowActivity activity;

    ProgressCancelListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.imageLoader.stop();
    }
}
