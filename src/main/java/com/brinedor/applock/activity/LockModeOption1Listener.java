/*
 * Click handler for lock-mode choice 1: it stores the mode in preferences first, so the saved
 * value is already updated when applyLockMode runs.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class LockModeOption1Listener implements View.OnClickListener {
	final AppLockSettingLockActivity activity;

	LockModeOption1Listener(AppLockSettingLockActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		Prefs.putInt(PrefKeys.KEY_LOCK_MODE, 1);

		activity.applyLockMode();

	}
}
