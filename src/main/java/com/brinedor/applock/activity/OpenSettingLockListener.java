/*
 * Click handler that opens the lock-settings screen from the setup activity. The new screen scales
 * in from the center while the old one holds in place.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

class OpenSettingLockListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	OpenSettingLockListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(activity, AppLockSettingLockActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
	}
}
