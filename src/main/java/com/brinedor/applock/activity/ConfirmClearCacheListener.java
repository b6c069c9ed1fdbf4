/*
 * Dialog confirm handler that empties the shared number-theme downloader cache and then closes the
 * dialog; an exception while clearing is printed, and the dialog still closes.
 */
package com.brinedor.applock.activity;

import android.content.DialogInterface;

import com.brinedor.applock.download.NumThemeDownloader;

/**
 * clear the cache of the number theme downloader
 */
class ConfirmClearCacheListener implements DialogInterface.OnClickListener {
	final AppLockThemeDetailsActivity activity;

	ConfirmClearCacheListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			NumThemeDownloader.getInstance().clearCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.dismiss();
	}
}
