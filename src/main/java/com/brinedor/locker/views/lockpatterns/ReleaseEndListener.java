/*
 * When its animator ends, clears the same pressed field that the press listener sets, then
 * requests a redraw so the key draws unpressed.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the release animation the key draws unpressed again.
 */
class ReleaseEndListener extends AnimatorListenerAdapter {
    final LockNumberButton button;

    ReleaseEndListener(LockNumberButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.pressed = false;
        button.invalidate();
    }
}
