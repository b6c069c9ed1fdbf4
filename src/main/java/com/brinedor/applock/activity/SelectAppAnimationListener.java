/*
 * Uses the activity's changed flag to track a selection-screen animation: the flag is true while
 * the animation runs, and when it ends the second number layout is shown and the mask is removed.
 */
package com.brinedor.applock.activity;

import android.view.View;
import android.view.animation.Animation;

class SelectAppAnimationListener implements Animation.AnimationListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppAnimationListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.secondNumberLayout.setVisibility(View.VISIBLE);
		activity.maskLayout.setVisibility(View.GONE);
		activity.changed = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.changed = true;
	}

}
