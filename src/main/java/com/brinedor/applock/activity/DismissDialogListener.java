/*
 * Dialog button handler that only closes the dialog; the stored theme-details activity is never
 * read in this class.
 */
package com.brinedor.applock.activity;

import android.content.DialogInterface;

/**
 * dismiss dialog && change nothing
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final AppLockThemeDetailsActivity activity;

	DismissDialogListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
