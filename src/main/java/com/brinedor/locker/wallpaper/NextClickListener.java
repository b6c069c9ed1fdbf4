/*
 * Moves the pager one page on. ViewPager clamps an index past the last page, so a tap on the last
 * page leaves it shown.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The right arrow: one page on.
 */
class NextClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    NextClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
    }
}
