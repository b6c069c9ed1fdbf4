/*
 * Opens AccessTipActivity with the "openUsageAccess" key. UsageAccessClickListener schedules it
 * 500 ms after sending the user to usage access settings.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class UsageAccessTipRunnable implements Runnable {
    final UsageAccessClickListener listener;

    UsageAccessTipRunnable(UsageAccessClickListener usageAccessClickListener) {
        this.listener = usageAccessClickListener;
    }

    @Override
    public void run() {
        // The listener's activity field supplies the context.
        AccessTipActivity.start(this.listener.activity, "openUsageAccess");
    }
}
