/*
 * Brackets the selected panel's slide-in with activity state. Start raises changed and hides
 * secondNumberLayout, and end shows maskLayout and lowers changed. Both panel tap listeners check
 * changed, so taps between the two callbacks are ignored.
 */
package com.brinedor.applock.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Show animation of the panel. changed blocks panel taps for its duration, and the mask appears
 * only after the slide ends.
 */
class SelectAppShowPanelAnimationListener implements Animation.AnimationListener{
	final SelectAppShowPanelListener owner; 
	
	SelectAppShowPanelAnimationListener(SelectAppShowPanelListener owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.maskLayout.setVisibility(View.VISIBLE);
		owner.activity.changed = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.changed = true;
		owner.activity.secondNumberLayout.setVisibility(View.GONE);
	}

}
