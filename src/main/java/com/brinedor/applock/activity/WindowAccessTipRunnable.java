/*
 * Delayed task that opens the access-tip screen with the "openWindowAccess" key, using the setup
 * activity held by the listener that posted it.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class WindowAccessTipRunnable implements Runnable {
    final WindowAccessClickListener listener;

    WindowAccessTipRunnable(WindowAccessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // open access tip view
        AccessTipActivity.start(listener.activity, "openWindowAccess");
    }
}
