/*
 * Watches the bars' slide animation and acts only at its end. If chromeVisible is false at that
 * moment, the theme views are made visible.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the bars have slid away, the theme's slide text and bottom actions show again.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final WallpaperImageShowActivity activity;

    SlideAnimationListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read at the end, so a slide that brings the bars back leaves the theme views
        // untouched.
        if (!activity.chromeVisible) {
            WallpaperImageShowActivity.accessSetThemeViewsVisibility(activity, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
