/*
 * Moves the pager back one page. ViewPager clamps an index below zero, so a tap on the first page
 * leaves it shown.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

/**
 * The left arrow: one page back.
 */
class PreviousClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    PreviousClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
    }
}
