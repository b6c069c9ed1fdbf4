/*
 * On click, sends a broadcast with the action "refreshAppLocked" to any receiver registered for
 * it, logs the send and leaves the selection screen through onBackPressed.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SelectAppRefreshClickListener implements View.OnClickListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppRefreshClickListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent broadCast = new Intent();
        broadCast.setAction("refreshAppLocked");
        activity.sendBroadcast(broadCast);
        Log.e("SelectAppForLockedActivity", "refreshAppLocked");
        activity.onBackPressed();
	}

}
