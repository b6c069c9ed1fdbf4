/*
 * Opens a vendor-specific permission screen when the settings control is clicked, choosing it from
 * the device brand and, for the second vendor, the build display string. Both checks run one after
 * the other, so a device that matches neither does nothing.
 */
package com.brinedor.applock.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

class AppLockNotificationSettingsClickListener implements View.OnClickListener{
	final AppLockNotificationActivity activity;
	
	AppLockNotificationSettingsClickListener(AppLockNotificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String device = Build.BRAND;
		// 小米
		if(device.toLowerCase().contains("xiaomi")){
			try {
				ClickSimulator.openFloatWindowSettings(v);
				// OpenWindowAccessRunnable is posted 500 ms later on the current thread's looper.
				// An exception from opening the float-window settings is only printed, and the
				// rest of the click goes on.
				new Handler().postDelayed(new OpenWindowAccessRunnable(this), 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 魅族
		// 魅族Flyme OS 4.X 打开管理
		if(device.toLowerCase().contains("meizu") &&
				Build.DISPLAY.startsWith("Flyme OS 4")){
			// The security app's activity is named by explicit component and is given this app's
			// package name in the packageName extra.
			Intent mzAppSecurity = new Intent("com.meizu.safe.security.SHOW_APPSEC");
			mzAppSecurity.setComponent( new ComponentName("com.meizu.safe","com.meizu.safe.security.AppSecActivity") );
			mzAppSecurity.putExtra("packageName", activity.getPackageName());
			activity.startActivity(mzAppSecurity);
		}
	}

}
