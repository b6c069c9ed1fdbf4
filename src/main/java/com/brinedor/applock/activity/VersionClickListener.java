/*
 * Builds the store URL with AppUtils on a tap of the version row and opens it in the store app.
 * The result of openInMarket is not used.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.Utils.AppUtils;

/**
 * Opens the app's store page.
 */
class VersionClickListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	VersionClickListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String marketUrl = AppUtils.getAppStoreUrl(activity);
		// Without the Play Store installed the click does nothing.
		if(activity.isPlayStoreInstalled())
			AppUtils.openInMarket(marketUrl,activity);
	}
}
