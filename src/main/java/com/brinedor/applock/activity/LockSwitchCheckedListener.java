/*
 * Reacts to the app-lock switch by saving its new state under KEY_APP_LOCK_ENABLED and driving the
 * lock service. Turning it off stops the service; turning it on stops it and then starts it again.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class LockSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final AppLockSetUpActivity activity;

	LockSwitchCheckedListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			Prefs.putBoolean(PrefKeys.KEY_APP_LOCK_ENABLED, isChecked);
			
			AppLockService.stop(activity);

		} else {
			Prefs.putBoolean(PrefKeys.KEY_APP_LOCK_ENABLED, isChecked);
			
			// Stopping before starting restarts a service that is already running, instead of
			// relying on start alone.
			AppLockService.stop(activity);
			
			AppLockService.start(activity);
		}
	}
}
