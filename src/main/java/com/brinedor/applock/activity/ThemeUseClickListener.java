/*
 * Handles the use button on the theme-details screen, branching on themeType: 0 for number themes,
 * 1 for pattern themes, 2 for photo themes. For types 0 and 1, a theme that is not downloaded
 * starts its download. A downloaded theme opens password or pattern setup when the active theme
 * type differs. When the type already matches, it stores the new id, broadcasts
 * ACTION_THEME_CHANGED and notifies AppLockHelper, but only if the id differs, then shows a
 * success toast. Type 2 opens the photo selector only when the theme is downloaded and its compose
 * info exists.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockCustomInfoProvider;
import com.brinedor.applock.AppLockHelper;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.custom.PasswordPhotoSelectorActivity;
import com.instamag.model.TPhotoComposeInfo;

class ThemeUseClickListener implements View.OnClickListener {
	final AppLockThemeDetailsActivity activity;

	ThemeUseClickListener(AppLockThemeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {

		if (activity.themeType == 0) {
			// downloaded ?
			if (!AppLockThemeManager.getInstance().isNumThemeDownloaded(
					activity.themeData)) {
				activity.downloadNumTheme();

			} else {
				// With no stored active theme the -1 defaults never equal 0, so the setup screen
				// opens.
				int activeThemeId = Prefs.getInt(PrefKeys.KEY_ACTIVE_THEME_ID,
						-1);
				int activeThemeType = Prefs.getInt(
						PrefKeys.KEY_ACTIVE_THEME_TYPE,
						-1);

				// A different active type goes through setup instead of switching directly;
				// fromType == 1 is passed on as a flag.
				if (activeThemeType != 0) {
					// open password input
					AppLockPasswordDetailsActivity.launch(activity,
							0,
							false,
							1,
							activity.numThemeInfo.themeId,
							activity.numThemeInfo.fromType==1,false);

				} else {
					// Only a real change writes the id and sends notifications; picking the active
					// theme again just shows the toast.
					if (activeThemeId != activity.numThemeInfo.themeId) {
						Prefs.putInt(PrefKeys.KEY_ACTIVE_THEME_ID,
								activity.numThemeInfo.themeId);

						Intent intent = new Intent();
						intent.setAction(PrefKeys.ACTION_THEME_CHANGED);
						activity.sendBroadcast(intent);
						
						AppLockHelper.notifyThemeChanged();
					}

					// the same theme
					Toast.makeText(activity, R.string.succ_use_pass_theme,
							Toast.LENGTH_SHORT).show();
				}

			}

		} else if (activity.themeType == 1) {
			// downloaded ?
			if (!AppLockThemeManager.getInstance().isPatternThemeDownloaded(
					activity.themeData)) {
				activity.downloadPatternTheme();

			} else {
				int activeThemeId = Prefs.getInt(PrefKeys.KEY_ACTIVE_THEME_ID,
						-1);
				int activeThemeType = Prefs.getInt(
						PrefKeys.KEY_ACTIVE_THEME_TYPE,
						-1);

				// As with number themes, a different active type (or -1 when none is stored) leads
				// to pattern setup rather than a direct switch.
				if (activeThemeType != 1) {
					// open pattern theme
					Log.i("AppLockThemeDetailsActivity", "patternThemeId==="+activity.patternThemeInfo.themeId);
					PatternThemeDrawActivity.start(activity, 1, false, 1, activity.patternThemeInfo.themeId,activity.patternThemeInfo.fromType==1);

				} else {
					// Same rule as the number branch: the id and notifications change only when a
					// different pattern theme is picked.
					if (activeThemeId != activity.patternThemeInfo.themeId) {
						Prefs.putInt(PrefKeys.KEY_ACTIVE_THEME_ID,
								activity.patternThemeInfo.themeId);

						Intent intent = new Intent();
						intent.setAction(PrefKeys.ACTION_THEME_CHANGED);
						activity.sendBroadcast(intent);
						
						AppLockHelper.notifyThemeChanged();
					}

					// the same theme
					Toast.makeText(activity, R.string.succ_use_pass_theme,
							Toast.LENGTH_SHORT).show();
				}

			}

		} else if (activity.themeType == 2
				&& AppLockThemeManager.getInstance().isPhotoThemeDownloaded(
						activity.themeData)) {

			TPhotoComposeInfo composeInfo = AppLockCustomInfoProvider
					.getInstance().getComposeInfo(
							activity.photoThemeInfo.themeId);
			// Without compose info the tap does nothing; with it, the selector receives the image
			// count and the theme id.
			if (composeInfo != null) {
				// try the theme
				Intent intent = new Intent(activity,
						PasswordPhotoSelectorActivity.class);
				intent.putExtra("SelectedComposeInfoImageCount",
						composeInfo.imageCount);
				intent.putExtra("SelectedStyleId",
						activity.photoThemeInfo.themeId);
				activity.startActivity(intent);
			}

		}

	}
}
