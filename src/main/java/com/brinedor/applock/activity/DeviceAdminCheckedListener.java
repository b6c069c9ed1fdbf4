/*
 * Keeps the device-admin switch in step with the system. Checking it while admin is inactive
 * starts activation and flags the activity as waiting for the result. Unchecking it while admin is
 * active opens the deactivate dialog. Every other case returns without action.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

class DeviceAdminCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    DeviceAdminCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (!activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
                activity.waitingAdminResult = true;
                activity.activateDeviceAdmin(activity.adminComponent);
                return;
            }
            return;
        } else if (activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
            activity.showDeactivateDialog();
            return;
        } else {
            return;
        }
    }
}
