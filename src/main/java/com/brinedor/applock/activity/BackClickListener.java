/*
 * View click handler that sends a tap to the setup activity's back-press handling, so it acts like
 * the system Back key.
 */
package com.brinedor.applock.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	BackClickListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onBackPressed();
	}
}
