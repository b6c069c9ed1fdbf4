package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class OpenWindowAccessRunnable implements Runnable {
    final AppLockNotificationSettingsClickListener activity;

    OpenWindowAccessRunnable(AppLockNotificationSettingsClickListener appLockNotificationSettingsClickListener) {
        this.activity = appLockNotificationSettingsClickListener;
    }

    @Override
    public void run() {
        // Reaches through the wrapped listener to its activity field, which launches the tip under
        // the "openWindowAccess" key.
        AccessTipActivity.start(this.activity.activity, "openWindowAccess");
    }
}
