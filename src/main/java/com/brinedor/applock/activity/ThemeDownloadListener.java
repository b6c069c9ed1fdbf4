/*
 * Receives number-theme download events and shows them on the theme-details screen. On start it
 * shows a downloading label and a progress view set to 0 of 100; progress fractions are scaled to
 * that range; finish or failure hides the view. A finish with data saves the number theme,
 * broadcasts its id with ACTION_THEME_DOWNLOADED, relabels the button to use it and calls
 * onThemeReady. Null data restores the download label.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.download.NumThemeDownloader;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.locker.config.PrefKeys;

class ThemeDownloadListener implements
		NumThemeDownloader.DownloadListener {
	final AppLockThemeDetailsActivity activity;

	ThemeDownloadListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStarted(final AppLockNumThemeInfo data) {

		activity.actionText
				.setText(R.string.downloading);
		activity.downloadProgressView.setVisibility(View.VISIBLE);

		activity.downloadProgressView.setProgress(0);
		activity.downloadProgressView.setMax(100);
	}

	@Override
	public void onDownloadProgress(final AppLockNumThemeInfo data, final float progress) {
		// Fraction in, percent out: a progress of 0.75 becomes 75 on the 0–100 bar.
		activity.downloadProgressView.setProgress(progress * 100);
	}

	@Override
	public void onDownloadFinished(final AppLockNumThemeInfo data) {
		Log.v("AppLockThemeDetailsActivity", "AppLockThemeDetailsActivity downloadFinished");
		if (data != null) {
			AppLockThemeManager.getInstance().saveNumTheme(data);
			Intent intent = new Intent();
			intent.putExtra("downloadThemeId", data.themeId);

			intent.setAction(PrefKeys.ACTION_THEME_DOWNLOADED);

			activity.sendBroadcast(intent);

			activity.actionText
					.setText(activity.getResources().getString(R.string.use_it));

			activity.onThemeReady();
		} else {
			Log.v("AppLockThemeDetailsActivity",
					"AppLockThemeDetailsActivity downloadFinished getComposeInfo is null");

			activity.actionText
					.setText(R.string.download);
		}

		// Hidden for both the data and null cases, so no stale bar remains after a finish.
		activity.downloadProgressView.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onDownloadFailed(final AppLockNumThemeInfo data) {
		activity.downloadProgressView.setVisibility(View.INVISIBLE);
		activity.actionText
				.setText(R.string.download);
	}
}
