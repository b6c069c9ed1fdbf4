/*
 * Makes a click on its view behave like the system Back key on the locked-apps screen, by calling
 * the activity's onBackPressed.
 */
package com.brinedor.applock.activity;

import android.view.View;

class AppLockedBackListener implements View.OnClickListener{
	final AppLockedActivity activity;
	
	AppLockedBackListener(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}

}
