/*
 * Hides the main screen's tip layout when its dismiss control is clicked, using GONE so the layout
 * no longer takes space.
 */
package com.brinedor.applock.activity;

import android.view.View;

class MainHideTipListener implements View.OnClickListener{
	final MainActivity activity;
	
	MainHideTipListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tipLayout.setVisibility(View.GONE);

	}

}
