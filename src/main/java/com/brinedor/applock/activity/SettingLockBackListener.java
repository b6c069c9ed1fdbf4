/*
 * Back-button handler for the lock-settings screen that delegates to the activity's onBackPressed,
 * matching the system Back key.
 */
package com.brinedor.applock.activity;

import android.view.View;

class SettingLockBackListener implements View.OnClickListener {
	final AppLockSettingLockActivity activity;

	SettingLockBackListener(AppLockSettingLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.onBackPressed();
	}
}
