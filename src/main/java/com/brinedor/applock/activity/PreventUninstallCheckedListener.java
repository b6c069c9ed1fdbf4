/*
 * Stores the install/uninstall prevention switch state under PREVENT_INSTALL_UNINSTALL on every
 * change. PreventUninstallClickListener reads that key, defaulting to false, to choose the next
 * state.
 */
package com.brinedor.applock.activity;

import android.widget.CompoundButton;

import com.brinedor.locker.config.Prefs;

class PreventUninstallCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    PreventUninstallCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Prefs.putBoolean("PREVENT_INSTALL_UNINSTALL", isChecked);
    }
}
