/*
 * Saves the passcode entered on the guide's setup screen and moves on to preset app selection, and
 * shows the number pad's hints in the tips text.
 */
package com.brinedor.applock.activity;

import android.content.Intent;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

/**
 * Number pad callbacks during guide setup. Reset and verify results need no action here.
 */
class GuideSetupPasswordListener implements AppLockNumberTotalView.AppLockNumberTotalListener{
	final GuideSetupPasswordActivity activity;
	
	GuideSetupPasswordListener(GuideSetupPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReset() {
		
	}

	@Override
	public void onPasswordSet(String password) {

		// The passcode is saved to preferences before the next screen opens. This activity is not
		// finished, so Back from the next screen returns here.
		Prefs.putString( PrefKeys.PASSWORD, password);
		Intent intent = new Intent(activity, DefaultToSelectActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

	}

	@Override
	public void onVerifyResult(boolean ok) {
		
	}

	@Override
	public void onHintChanged(String hint) {
		// Each hint from the pad replaces the tip text currently shown.
		activity.tipsText.setText(hint);
	}

}
