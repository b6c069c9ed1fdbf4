package com.brinedor.locker.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * Slides the panel down only when it is not already shown. Repeated clicks while it is shown do
 * nothing.
 */
class SlideInClickListener implements View.OnClickListener {
    final SelectAppForNotAcceleratedActivity activity;

    SlideInClickListener(SelectAppForNotAcceleratedActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        if (!activity.isPanelShown) {

            Animation slide = AnimationUtils.loadAnimation(activity, R.anim.push_down_in);

            slide.setAnimationListener(new SlideInAnimationListener(this));

            // Made visible before the animation starts, so the animation runs on a visible view.
            activity.panelView.setVisibility(View.VISIBLE);

            activity.panelView.startAnimation(slide);
        }
    }
}
