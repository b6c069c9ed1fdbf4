/*
 * Handles Done on the preset-selection screen: it counts the ticked apps and builds their package
 * list in the activity, then either shows a toast or finishes the guide.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

class DefaultToSelectDoneListener implements View.OnClickListener{
	final DefaultToSelectActivity activity;
	
	DefaultToSelectDoneListener(DefaultToSelectActivity activity){
		this.activity = activity;
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Both fields are reset on every click, so repeated taps recount from scratch and do not
		// add up.
		activity.lockedCount = 0;
		activity.lockedPackages = ";";
		
		for(int i=0; i<activity.selectableApps.size();i++){
			if( activity.selectableApps.get(i).isLocked()){
				activity.lockedCount ++;
				// The list starts and ends with a semicolon: ticking a and b gives ";a;b;", so
				// each package appears as ";name;".
				activity.lockedPackages = activity.lockedPackages + activity.selectableApps.get(i).getPackageName() +";";
			}
		}
		// 选择数量无效时提示
		if(activity.lockedCount<=0 || activity.lockedCount>activity.selectableApps.size()){
			Toast.makeText(activity, activity.getText(R.string.toast_defauletselect),  Toast.LENGTH_SHORT).show();
		}
		else{
			activity.finishGuide();
		}
	}

}
