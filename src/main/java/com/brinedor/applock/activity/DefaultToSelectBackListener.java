/*
 * Sends a click on the preset-selection screen's back control to the activity's onBackPressed, so
 * it behaves like the system Back key.
 */
package com.brinedor.applock.activity;

import android.view.View;

class DefaultToSelectBackListener implements View.OnClickListener{
	final DefaultToSelectActivity activity;
	
	DefaultToSelectBackListener(DefaultToSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
