/*
 * Drives the selected-apps panel's slide-in through the activity's fields, reached via the click
 * listener. From start to end, isPanelSliding is true and the opener is gone. The mask appears
 * only once the slide has finished.
 */
package com.brinedor.locker.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * While the selected-apps panel slides in, the count bar that opened it is hidden and further
 * clicks are ignored; when it is in, the mask that closes it is shown.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    final SlideInClickListener listener;

    SlideInAnimationListener(SlideInClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The flag stays true from here until onAnimationEnd, covering the whole slide.
        listener.activity.isPanelSliding = true;
        listener.activity.openerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The mask is shown before the flag is cleared, so it is visible by the time clicks are
        // accepted again.
        listener.activity.maskView.setVisibility(View.VISIBLE);
        listener.activity.isPanelSliding = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
