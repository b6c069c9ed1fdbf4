package com.brinedor.locker.views.lockpatterns;

import android.animation.ValueAnimator;

/**
 * Applies each animated scale of the release animation to the key's size and margins.
 */
class ReleaseScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockNumberButton button;

    ReleaseScaleUpdateListener(LockNumberButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.scale = (Float) animation.getAnimatedValue();
        button.updateLayout();
    }
}
