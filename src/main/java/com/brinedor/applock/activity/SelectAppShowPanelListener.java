/*
 * Starts the selected panel's slide-in on tap. It loads push_down_in and attaches a
 * SelectAppShowPanelAnimationListener, which keeps changed raised during the slide. It then shows
 * selectedLayout and animates it.
 */
package com.brinedor.applock.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * Slides the selected panel in. Taps are ignored while changed is true, meaning a panel animation
 * is running.
 */
class SelectAppShowPanelListener implements View.OnClickListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppShowPanelListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( !activity.changed ){
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_down_in);
			animation.setAnimationListener(new SelectAppShowPanelAnimationListener(this));
			
			// The layout is made visible before startAnimation, because a view that is not visible
			// does not draw its animation.
			activity.selectedLayout.setVisibility(View.VISIBLE);
			activity.selectedLayout.startAnimation(animation);
		}

	}

}
