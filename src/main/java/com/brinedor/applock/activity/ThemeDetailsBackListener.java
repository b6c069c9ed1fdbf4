/*
 * Back-button handler for the theme-details screen that delegates to the activity's onBackPressed,
 * like the system Back key.
 */
package com.brinedor.applock.activity;

import android.view.View;

class ThemeDetailsBackListener implements View.OnClickListener {
	final AppLockThemeDetailsActivity activity;

	ThemeDetailsBackListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
