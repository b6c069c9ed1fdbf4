/*
 * Dialog button handler that, when the setup screen's admin component is an active device
 * administrator, removes that admin grant and unchecks the uninstall-prevention switch, then
 * closes the dialog.
 */
package com.brinedor.applock.activity;

import android.content.DialogInterface;

class AdminDeactivateListener implements DialogInterface.OnClickListener {
	final AppLockSetUpActivity activity;

	AdminDeactivateListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (activity.devicePolicyManager
					.isAdminActive(activity.adminComponent)) {
				activity.devicePolicyManager
						.removeActiveAdmin(activity.adminComponent);
				// Keeps the switch in step with the revoked grant; this is skipped when the admin
				// was already inactive.
				activity.uninstallPreventionSwitch.setChecked(false);
			}

			dialog.dismiss();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dialog.dismiss();
	}
}
