/*
 * Sends a click on the pattern screen's back control to the activity's onBackPressed, the same
 * route the system Back key takes.
 */
package com.brinedor.applock.activity;

import android.view.View;

class PatternThemeBackListener implements View.OnClickListener{
	final PatternThemeDrawActivity activity;
	
	PatternThemeBackListener(PatternThemeDrawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}

}
