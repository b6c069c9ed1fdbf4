/*
 * Click handler that opens the password-details screen. It passes the setup activity's password
 * style, mode and device-admin request code, along with fixed boolean flags.
 */
package com.brinedor.applock.activity;

import android.view.View;

class OpenPasswordDetailsListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	OpenPasswordDetailsListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        AppLockPasswordDetailsActivity.launch(activity, activity.passwordStyle, false, AppLockSetUpActivity.DEVICE_ADMIN_REQUEST_CODE, activity.passwordMode,true,false);
	}
}
