package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The cancel button closes the viewer as Back does.
 */
class ThemeCancelClickListener implements View.OnClickListener {
    final WallpaperThemeShowActivity activity;

    ThemeCancelClickListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
