/*
 * Flips the install/uninstall switch from the stored PREVENT_INSTALL_UNINSTALL value, not from the
 * switch's own state. An unset key reads false, so the first click turns it on.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.Prefs;

class PreventUninstallClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    PreventUninstallClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        boolean enabled = Prefs.getBoolean("PREVENT_INSTALL_UNINSTALL", false);
        activity.installUninstallSwitch.setCheckedAnimated(!enabled);
    }
}
