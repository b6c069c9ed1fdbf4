/*
 * From the main screen's tip, opens the system usage access settings, schedules
 * MainUsageAccessRunnable to run 500 ms later and hides the tip.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

class MainUsageAccessClickListener implements View.OnClickListener{
	final MainActivity activity;
	
	MainUsageAccessClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		try {
			Intent usageAccess = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			
			// If starting the settings screen throws, the exception is printed and the later steps
			// are skipped, so no runnable is posted and the tip stays visible.
			activity.startActivity(usageAccess);
			new Handler().postDelayed(new MainUsageAccessRunnable(this), 500);
			
			activity.tipLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
