/*
 * Shows or hides the viewer's bars on each image tap, and the activity's chromeVisible flag picks
 * the direction. Hiding moves the title bar up, the left and right layouts out past their edges
 * and the bottom layout down. Showing runs the same moves in reverse and first hides the theme
 * overlay. The flag is shared with ThemeSlideAnimationListener, which reads it when an animation
 * ends to decide whether the overlay may return.
 */
package com.brinedor.locker.wallpaper;

import android.view.View;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.wallpaper.model.BasePagerAdapter;
import com.brinedor.locker.wallpaper.views.TouchImageView;

/**
 * Tapping the image toggles the bars in and out.
 */
class ThemeImageTapListener implements BasePagerAdapter.OnImageTapListener {
    /**
     * The activity whose bars, flag and slideView this listener drives; all of the state lives
     * there, not here.
     */
    final WallpaperThemeShowActivity activity;

    ThemeImageTapListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTap(TouchImageView view) {
        if (this.activity.chromeVisible) {
            // Controls are made unclickable while they are off-screen.
            WallpaperThemeShowActivity.accessSetControlsClickable(this.activity, false);
            // Each hide call changes the same pair of values that the matching show call below
            // reverses, so hide and show distances stay equal; changing a distance here means
            // changing it there too.
            this.activity.slideView(this.activity.titleBar, 0.0F, 0.0F, 0.0F, -TCommUtil.dip2px(this.activity.context, 52.0F));
            this.activity.slideView(this.activity.leftLayout, 0.0F, -TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.slideView(this.activity.rightLayout, 0.0F, TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.slideView(this.activity.bottomLayout, 0.0F, 0.0F, 0.0F, TCommUtil.dip2px(this.activity.context, 100.0F));
        }else{
            WallpaperThemeShowActivity.accessSetControlsClickable(this.activity, true);
            // Overlay controls are hidden before the bars slide back in, so the two do not show at
            // the same time.
            this.activity.setThemeViewsVisibility(View.INVISIBLE);
            // Each show animation starts at the hide offset, 52 dp for the title and sides and 100
            // dp for the bottom, so the bars return from exactly where they were left.
            this.activity.slideView(this.activity.titleBar, 0.0F, 0.0F, -TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F);
            this.activity.slideView(this.activity.leftLayout, -TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F, 0.0F);
            this.activity.slideView(this.activity.rightLayout, TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F, 0.0F);
            this.activity.slideView(this.activity.bottomLayout, 0.0F, 0.0F, TCommUtil.dip2px(this.activity.context, 100.0F), 0.0F);
        }
        // The flag is flipped after either branch, so the next tap reverses this one.
        this.activity.chromeVisible = !this.activity.chromeVisible;
    }
}
