/*
 * Wraps TranslateAnimation construction, duration and fill-after flag into one call.
 */
package com.brinedor.locker.Utils;

import android.view.animation.TranslateAnimation;

/**
 * Builds the animations the toasts play.
 */
class AnimationHelper {

    static TranslateAnimation translateAnimation(float fromX, float toX, float fromY, float toY,
                                                 long durationMillis, boolean fillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(durationMillis);
        // With fillAfter true, the view stays drawn at the end position once the animation ends.
        animation.setFillAfter(fillAfter);
        return animation;
    }
}
