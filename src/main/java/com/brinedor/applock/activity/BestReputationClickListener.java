/*
 * Opens the app's store page from the set-up screen. It uses the store app when
 * isPlayStoreInstalled reports it present and a browser otherwise, and then shows the activity's
 * guide toast.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.Utils.AppUtils;

class BestReputationClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    BestReputationClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        String link = AppUtils.getAppStoreUrl(activity);
        if (activity.isPlayStoreInstalled()) {
            // The guide toast shows only if the store opened. The browser path shows it regardless
            // of the open result.
            if (AppUtils.openInMarket(link, activity)) {
                activity.showGuideToast(activity);
            }
        } else {
            AppUtils.openInBrowser(link, activity);
            activity.showGuideToast(activity);
        }
    }
}
