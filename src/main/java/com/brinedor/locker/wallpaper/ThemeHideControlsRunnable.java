/*
 * Hides the theme viewer's bars: it makes the controls unclickable, slides the title, side and
 * bottom bars off their edges and flips chromeVisible. Later taps and SlideAnimationListener then
 * see the bars as hidden.
 */
package com.brinedor.locker.wallpaper;

import com.brinedor.comlib.TCommUtil;

/**
 * Automatic hide shortly after the viewer opens. It acts only while the bars are shown, so a tap
 * that already hid them is not undone.
 */
class ThemeHideControlsRunnable implements Runnable {
    final WallpaperThemeShowActivity activity;

    ThemeHideControlsRunnable(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.chromeVisible) {
            // Controls stop taking clicks before the bars slide away, so taps where the bars were
            // do nothing.
            WallpaperThemeShowActivity.accessSetControlsClickable(this.activity, false);
            // The offsets, 52 dp for the title and side bars and 100 dp for the bottom bar, match
            // ThemeImageTapListener, so a later tap slides the bars back from where they stopped.
            this.activity.slideView(this.activity.titleBar, 0.0F, 0.0F, 0.0F, -TCommUtil.dip2px(this.activity.context, 52.0F));
            this.activity.slideView(this.activity.leftLayout, 0.0F, -TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.slideView(this.activity.rightLayout, 0.0F, TCommUtil.dip2px(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.slideView(this.activity.bottomLayout, 0.0F, 0.0F, 0.0F, TCommUtil.dip2px(this.activity.context, 100.0F));
            // Toggling here always yields false, since the guard above runs this only while
            // chromeVisible is true.
            this.activity.chromeVisible = !this.activity.chromeVisible;
        }
    }
}
