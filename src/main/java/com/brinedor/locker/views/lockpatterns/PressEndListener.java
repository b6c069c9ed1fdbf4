/*
 * When its animator ends, sets the button's pressed field and calls invalidate, so the next draw
 * uses the pressed look.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Added after the press animation has started, so only its end counts: the key then draws pressed.
 */
class PressEndListener extends AnimatorListenerAdapter {
    final LockNumberButton button;

    PressEndListener(LockNumberButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.pressed = true;
        button.invalidate();
    }
}
