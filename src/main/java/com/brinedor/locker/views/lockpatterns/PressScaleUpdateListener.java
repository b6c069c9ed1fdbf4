package com.brinedor.locker.views.lockpatterns;

import android.animation.ValueAnimator;

/**
 * Applies each animated scale of the press animation to the key's size and margins.
 */
class PressScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockNumberButton button;

    PressScaleUpdateListener(LockNumberButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.scale = (Float) animation.getAnimatedValue();
        button.updateLayout();
    }
}
