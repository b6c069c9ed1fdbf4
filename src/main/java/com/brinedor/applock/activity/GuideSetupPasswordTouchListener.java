/*
 * Lets the reset text act as a button: it is tinted while pressed, and on release it turns black
 * again, shows the reset prompt and clears the number pad.
 */
package com.brinedor.applock.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

class GuideSetupPasswordTouchListener implements View.OnTouchListener{
	final GuideSetupPasswordActivity activity;
	
	GuideSetupPasswordTouchListener(GuideSetupPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch( event.getAction() ){
		case MotionEvent.ACTION_DOWN:
			activity.resetText.setTextColor(activity.getResources().getColor(R.color.app_lock_comm_bar_bg));
			break;
		case MotionEvent.ACTION_UP:
			activity.resetText.setTextColor(Color.BLACK);
			activity.tipsText.setText(R.string.reset_passcode);
			activity.numberTotalView.reset();
			break;
		}
		// Every event is consumed, including ACTION_DOWN, which the view must accept in order to
		// receive the later ACTION_UP.
		return true;
	}

}
