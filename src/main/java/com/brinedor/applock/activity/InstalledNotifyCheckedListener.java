/*
 * Saves the install-notify switch state under OPEN_INSTALLED_NOTIFY on every change.
 * InstalledNotifyClickListener reads the same key, defaulting to false, to choose the next state.
 */
package com.brinedor.applock.activity;

import android.widget.CompoundButton;

import com.brinedor.locker.config.Prefs;

class InstalledNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    InstalledNotifyCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Prefs.putBoolean("OPEN_INSTALLED_NOTIFY", isChecked);
    }
}
