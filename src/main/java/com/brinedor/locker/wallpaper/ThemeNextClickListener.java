/*
 * Moves the activity's pager forward one page per click.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The right arrow: one page on.
 */
class ThemeNextClickListener implements View.OnClickListener {
    final WallpaperThemeShowActivity activity;

    ThemeNextClickListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ViewPager clamps the index, so a click on the last page changes nothing.
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
    }
}
