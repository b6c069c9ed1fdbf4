package com.brinedor.locker.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * Slides the panel down unless it is already sliding in. Clicks while it slides in do
 * nothing.
 */
class SlideInClickListener implements View.OnClickListener {
    final SelectAppForNotAcceleratedActivity activity;

    SlideInClickListener(SelectAppForNotAcceleratedActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        if (!activity.isPanelSliding) {

            Animation slide = AnimationUtils.loadAnimation(activity, R.anim.push_down_in);

            slide.setAnimationListener(new SlideInAnimationListener(this));

            // Made visible before the animation starts, so the animation runs on a visible view.
            activity.panelView.setVisibility(View.VISIBLE);

            activity.panelView.startAnimation(slide);
        }
    }
}
