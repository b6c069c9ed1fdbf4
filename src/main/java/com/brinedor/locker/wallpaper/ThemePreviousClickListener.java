/*
 * Moves the activity's pager back one page per click.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The left arrow: one page back.
 */
class ThemePreviousClickListener implements View.OnClickListener {
    final WallpaperThemeShowActivity activity;

    ThemePreviousClickListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ViewPager clamps a negative index to 0, so a click on the first page changes nothing.
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
    }
}
