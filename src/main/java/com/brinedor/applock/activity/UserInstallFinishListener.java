/*
 * Closes the user-installed-apps screen by calling finish directly when its control is clicked,
 * instead of going through onBackPressed.
 */
package com.brinedor.applock.activity;

import android.view.View;

class UserInstallFinishListener implements View.OnClickListener{
	final UserInstallAppActivity activity;
	
	UserInstallFinishListener(UserInstallAppActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
