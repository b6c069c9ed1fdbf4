package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class UsageAccessTipRunnable implements Runnable {
    final UsageAccessClickListener activity;

    UsageAccessTipRunnable(UsageAccessClickListener usageAccessClickListener) {
        this.activity = usageAccessClickListener;
    }

    @Override
    public void run() {
        // this.activity is the click listener, not an activity; its own activity field supplies
        // the context.
        AccessTipActivity.start(this.activity.activity, "openUsageAccess");
    }
}
