/*
 * Started by its listener, it opens AccessTipActivity with the "openWindowAccess" key from the
 * activity that listener holds.
 */
package com.brinedor.locker.activity;

/**
 * Shows the floating-window tip over the settings screen once the permission screen is open.
 */
class DelayedClickRunnable implements Runnable {
    final DelayedClickListener listener;

    DelayedClickRunnable(DelayedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(listener.activity, "openWindowAccess");
    }
}
