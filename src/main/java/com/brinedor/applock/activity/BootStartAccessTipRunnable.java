/*
 * Delayed task that opens the access-tip screen with the "bootStartAccess" key, using the setup
 * activity held by the click listener that posted it.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class BootStartAccessTipRunnable implements Runnable {
    final BootStartClickListener listener;

    BootStartAccessTipRunnable(BootStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(this.listener.activity, "bootStartAccess");
    }
}
