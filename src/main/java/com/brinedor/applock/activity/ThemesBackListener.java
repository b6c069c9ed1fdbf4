package com.brinedor.applock.activity;

import android.view.View;

/**
 * Back button on the themes list, handled as a system back press.
 */
class ThemesBackListener implements View.OnClickListener {
	final AppLockThemesActivity activity;

	ThemesBackListener(AppLockThemesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
