/*
 * Posted by OpenWindowClickListener 500 ms after the window settings open, it starts
 * AccessTipActivity with the openWindowAccess key over the guide activity.
 */
package com.brinedor.locker.activity;

class OpenWindowRunnable implements Runnable {
    final OpenWindowClickListener listener;

    OpenWindowRunnable(OpenWindowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccessTipActivity.start(listener.activity, "openWindowAccess");
    }
}
