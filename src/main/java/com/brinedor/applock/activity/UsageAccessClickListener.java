package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener {
    final AppLockNotificationActivity activity;

    UsageAccessClickListener(AppLockNotificationActivity appLockNotificationActivity) {
        this.activity = appLockNotificationActivity;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick(View view) {
        // If the device has no usage-access settings screen, startActivity throws, the exception
        // is logged and no tip is posted.
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            activity.startActivity(intent);
            // The tip is posted 500 ms after the settings screen is started.
            new Handler().postDelayed(new UsageAccessTipRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
