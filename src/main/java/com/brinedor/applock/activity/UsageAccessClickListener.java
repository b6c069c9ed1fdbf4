/*
 * Opens the system usage access settings screen, then after 500 ms shows the usage access tip over
 * it through UsageAccessTipRunnable. If starting the settings screen throws, the exception is
 * printed and no tip is scheduled.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener {
    final AppLockNotificationActivity activity;

    UsageAccessClickListener(AppLockNotificationActivity appLockNotificationActivity) {
        this.activity = appLockNotificationActivity;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            new Handler().postDelayed(new UsageAccessTipRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
