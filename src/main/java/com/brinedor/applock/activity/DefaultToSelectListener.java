/*
 * Passes the selection adapter's onDone callback on to the preset-selection activity, where it
 * calls updateNextButtonText.
 */
package com.brinedor.applock.activity;

import com.brinedor.applock.SelectAppAdapter;

class DefaultToSelectListener implements SelectAppAdapter.DefaultToSelectCallback{
	final DefaultToSelectActivity activity;
	
	DefaultToSelectListener(DefaultToSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDone() {
		activity.updateNextButtonText();
	}

}
