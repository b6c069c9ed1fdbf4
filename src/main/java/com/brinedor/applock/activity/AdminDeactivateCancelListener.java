/*
 * A dialog button handler holding the setup activity: a tap sets that activity's
 * uninstallPreventionSwitch back to checked and closes the dialog.
 */
package com.brinedor.applock.activity;

import android.content.DialogInterface;

class AdminDeactivateCancelListener implements DialogInterface.OnClickListener {
    final AppLockSetUpActivity activity;

    AdminDeactivateCancelListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checks the switch without animation before the dialog is dismissed.
        activity.uninstallPreventionSwitch.setChecked(true);
        dialog.dismiss();
    }
}
