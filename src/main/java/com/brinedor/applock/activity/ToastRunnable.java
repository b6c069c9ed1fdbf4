/*
 * Shows a new CustomToast on the context passed at construction each time it runs, which lets a
 * caller defer the toast by posting this Runnable.
 */
package com.brinedor.applock.activity;

import android.content.Context;

import com.brinedor.locker.Utils.CustomToast;

class ToastRunnable implements Runnable {
    final AppLockSetUpActivity activity;
    private final Context context;

    ToastRunnable(AppLockSetUpActivity appLockSetUpActivity, Context context) {
        this.activity = appLockSetUpActivity;
        this.context = context;
    }

    @Override
    public void run() {
        new CustomToast(this.context).show();
    }
}
