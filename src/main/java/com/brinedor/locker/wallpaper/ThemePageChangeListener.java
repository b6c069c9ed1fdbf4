/*
 * Keeps the viewer's page label, arrows and theme overlay in step with the pager's current page,
 * all through the activity's fields and methods.
 */
package com.brinedor.locker.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * On a new page: the "n/total" label, the arrows, and the overlay of that page's theme.
 */
class ThemePageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperThemeShowActivity activity;

    ThemePageChangeListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected page in the activity's lastPage.
        activity.lastPage = position;
        // Positions count from zero, so the first of 8 items reads "1/8".
        activity.pageNumberView.setText((position + 1) + "/" + activity.imageItems.size());
        WallpaperThemeShowActivity.accessUpdateArrowVisibility(activity, position);
        activity.loadThemeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
