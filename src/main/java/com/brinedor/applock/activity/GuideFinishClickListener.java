/*
 * Completes the first-run guide when its last button is clicked, as long as usage access is
 * granted on devices that require it. On success it logs guide-finish analytics events, marks the
 * application initialized, starts the lock service, saves the InitSet preference, opens the main
 * screen and closes this activity and the earlier guide activities. Otherwise it shows a long
 * toast asking the user to enable usage access. The logged locked-app count is read from the
 * static DefaultToSelectActivity.instance and is 0 when that instance is null.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.flurry.android.FlurryAgent;
import com.brinedor.applock.AppLockService;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.DeviceUtils;
import com.brinedor.locker.config.Prefs;

import java.util.HashMap;
import java.util.Map;

class GuideFinishClickListener implements View.OnClickListener{
	final AppLockNotificationActivity activity;
	
	GuideFinishClickListener(AppLockNotificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 需要 usage-access 权限时，先检查是否已授权
		boolean usageAccessGranted = true;
		// The flag starts as true, so devices that do not require usage access skip the check.
		if( DeviceUtils.isUsageAccessRequired(activity)){
			usageAccessGranted = DeviceUtils.hasUsageAccess(activity);
		}
		if(usageAccessGranted){
			// Any exception while logging analytics is swallowed, so it cannot stop the guide from
			// finishing.
			try {
				int lockAppCount = 0;
				if( DefaultToSelectActivity.instance!=null ) lockAppCount = DefaultToSelectActivity.instance.lockedCount;
				Map<String,String> infoMap = new HashMap<String, String>();
				infoMap.put("LockAppCount", String.valueOf(lockAppCount));
				infoMap.put("authority", "true");
				FlurryAgent.logEvent("User_finish_guide_"+"完成导览页", infoMap);
				FlurryAgent.logEvent("User_guide_authority_finish_" + "导览页第三步_授权完成");
			} catch (Exception e) {}
			
			LockerApplication.initialized = true;
			//启动服务
			AppLockService.start(activity.getApplicationContext());
			//初始化参数
			Prefs.putBoolean("InitSet", true);
			Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
	        activity.startActivity(mainIntent);
	        activity.finish();
	        
	        // Closes the earlier guide screens so Back from the main screen does not lead back
	        // into the guide. Either may be gone, as after the process was recreated.
	        if (DefaultToSelectActivity.instance != null) DefaultToSelectActivity.instance.finish();
            if (GuideSetupPasswordActivity.instance != null) GuideSetupPasswordActivity.instance.finish();
	        // The slide transition applies to the switch to the main screen that was started just
	        // above.
	        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		else{
			Toast.makeText(activity, R.string.usage_access_open,  Toast.LENGTH_LONG).show();
		}
	}

}
