/*
 * Started by its listener, it opens AccessTipActivity with the "bootStartAccess" key from the
 * activity that listener holds.
 */
package com.brinedor.locker.activity;

/**
 * Shows the auto-start tip over the settings screen once the auto-start screen is open.
 */
class DelayedStartRunnable implements Runnable {
    final DelayedStartClickListener listener;

    DelayedStartRunnable(DelayedStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(listener.activity, "bootStartAccess");
    }
}
