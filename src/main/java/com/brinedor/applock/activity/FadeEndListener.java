/*
 * Ties the splash animation to navigation. Start and repeat are ignored, and onAnimationEnd calls
 * launchNextScreen, so nothing opens until the animation has finished.
 */
package com.brinedor.applock.activity;

import android.view.animation.Animation;

/**
 * Opens the next screen when the splash animation ends.
 */
class FadeEndListener implements Animation.AnimationListener {
	final SplashActivity activity;

	FadeEndListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.launchNextScreen();
	}
}
