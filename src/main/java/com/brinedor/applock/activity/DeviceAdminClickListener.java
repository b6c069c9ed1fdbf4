/*
 * Lets a tap on the set-up screen's uninstall-prevention row drive that row's switch, flipping
 * uninstallPreventionSwitch through setCheckedAnimated instead of touching any stored setting
 * here.
 */
package com.brinedor.applock.activity;

import android.view.View;

class DeviceAdminClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    DeviceAdminClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        // This flips the switch's current checked state rather than reading a stored pref.
        boolean isChecked = activity.uninstallPreventionSwitch.isChecked();
        activity.uninstallPreventionSwitch.setCheckedAnimated(!isChecked);
    }
}
