/*
 * Receives pattern-theme download events and shows them on the theme-details screen. On start it
 * shows a downloading label and a progress view set to 0 of 100; progress fractions are scaled to
 * that range; finish or failure hides the view and resets the label. A finish with data saves the
 * theme, broadcasts its id with ACTION_THEME_DOWNLOADED, relabels the button to use it and calls
 * onThemeReady. A finish with null data falls back to the download label.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.download.PatternThemeDownloader;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.config.PrefKeys;

class PatternThemeDownloadListener implements
		PatternThemeDownloader.DownloadListener {
	final AppLockThemeDetailsActivity activity;
	
	PatternThemeDownloadListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDownloadStarted(final AppLockPatternThemeInfo data) {

		activity.actionText
				.setText(R.string.downloading);
		activity.downloadProgressView.setVisibility(View.VISIBLE);

		activity.downloadProgressView.setProgress(0);
		activity.downloadProgressView.setMax(100);
	}

	@Override
	public void onDownloadProgress(final AppLockPatternThemeInfo data, final float progress) {
		// Progress arrives as a fraction, so 0.42 becomes 42 on the 0–100 scale set in
		// onDownloadStarted.
		activity.downloadProgressView.setProgress(progress * 100);
		
	}

	@Override
	public void onDownloadFinished(final AppLockPatternThemeInfo data) {
		Log.v("AppLockThemeDetailsActivity", "AppLockThemeDetailsActivity downloadFinished");
		if (data != null) {
			AppLockThemeManager.getInstance().savePatternTheme(data);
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

		// Runs for both outcomes, so the bar does not stay visible after a finish event.
		activity.downloadProgressView.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onDownloadFailed(final AppLockPatternThemeInfo data) {
		activity.downloadProgressView.setVisibility(View.INVISIBLE);
		activity.actionText
				.setText(R.string.download);
	
	}
}
