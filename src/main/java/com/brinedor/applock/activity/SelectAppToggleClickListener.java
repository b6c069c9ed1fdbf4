package com.brinedor.applock.activity;

import android.view.View;

/**
 * Hides the selected panel unless a panel animation is running.
 */
class SelectAppToggleClickListener implements View.OnClickListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppToggleClickListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( !activity.changed ){
			activity.hideSelectedPanel();
		}

	}

}
