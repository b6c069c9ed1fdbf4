/*
 * Reacts only to page selection. It rewrites the label as the one-based position over the list
 * size, so position 0 of 12 shows 1/12, then updates the arrows for that position. The scroll
 * callbacks do nothing.
 */
package com.brinedor.locker.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "n/total" label and the arrows in step with the shown page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The label is skipped while imageItems is null, but the arrows still update.
        if (activity.imageItems != null) {
            activity.pageNumberView.setText((position + 1) + "/" + activity.imageItems.size());
        }
        WallpaperImageShowActivity.accessUpdateArrowVisibility(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
