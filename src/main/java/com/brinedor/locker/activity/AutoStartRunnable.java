/*
 * Started by its listener, it opens AccessTipActivity with the "bootStartAccess" key from the
 * activity that listener holds.
 */
package com.brinedor.locker.activity;

/**
 * Shows the auto-start tip over the Xiaomi guide once the auto-start settings screen is open.
 */
class AutoStartRunnable implements Runnable {
    final AutoStartClickListener listener;

    AutoStartRunnable(AutoStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(listener.activity, "bootStartAccess");
    }
}
