/*
 * Click handler that sets the setup screen's lock switch to the opposite of the stored enabled
 * flag. A missing flag counts as enabled, so the first tap turns the switch off.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class LockToggleClickListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	LockToggleClickListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean lockEnabled = Prefs.getBoolean(PrefKeys.KEY_APP_LOCK_ENABLED,
				true);

		activity.lockSwitch.setChecked(!lockEnabled);
	}
}
