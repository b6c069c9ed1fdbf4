/*
 * On every frame of a ValueAnimator, copies the animated float into the button's scale field and
 * then asks the button to recompute its layout.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.ValueAnimator;

/**
 * Applies each animated scale of the press and release animations to the key's size and margins.
 */
class KeyScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockNumberButton button;

    KeyScaleUpdateListener(LockNumberButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.scale = (Float) animation.getAnimatedValue();
        button.updateLayout();
    }
}
