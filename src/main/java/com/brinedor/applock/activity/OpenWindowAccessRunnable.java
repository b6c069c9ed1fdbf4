/*
 * Opens AccessTipActivity with the "openWindowAccess" key, using as its context the activity held
 * by the AppLockNotificationSettingsClickListener passed in.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class OpenWindowAccessRunnable implements Runnable {
    final AppLockNotificationSettingsClickListener listener;

    OpenWindowAccessRunnable(AppLockNotificationSettingsClickListener appLockNotificationSettingsClickListener) {
        this.listener = appLockNotificationSettingsClickListener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(this.listener.activity, "openWindowAccess");
    }
}
