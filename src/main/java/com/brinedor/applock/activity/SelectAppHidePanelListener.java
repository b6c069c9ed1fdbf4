/*
 * Forwards taps to hideSelectedPanel only while changed is false;
 * SelectAppShowPanelAnimationListener holds changed true for the whole slide-in.
 */
package com.brinedor.applock.activity;

import android.view.View;

/**
 * Hides the selected panel unless a panel animation is running.
 */
class SelectAppHidePanelListener implements View.OnClickListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppHidePanelListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if( !activity.changed ){
			activity.hideSelectedPanel();
		}

	}

}
