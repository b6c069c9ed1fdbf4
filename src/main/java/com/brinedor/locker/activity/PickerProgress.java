/*
 * Keeps one progress dialog on a settings screen while an app picker starts, and closes it on the
 * picker's "opened" broadcast. It registers as a receiver as soon as it is built, so its owner
 * must call release() when its screen is destroyed.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brinedor.locker.config.PrefKeys;

/**
 * The progress a settings screen shows while an app picker loads: it closes when the picker
 * broadcasts that it is open.
 */
class PickerProgress extends BroadcastReceiver {
    private final Activity activity;
    private ProgressDialog dialog;

    PickerProgress(Activity activity) {
        this.activity = activity;
        // Registration happens in the constructor, so every instance holds a receiver until
        // release().
        activity.registerReceiver(this, new IntentFilter(PrefKeys.ACTION_SELECT_APP_OPENED));
    }

    void show(String message) {
        // Dismissing any earlier dialog first means repeated calls never stack dialogs.
        hide();
        dialog = ProgressDialog.show(activity, "", message);
    }

    private void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Called when the screen goes away. */
    void release() {
        activity.unregisterReceiver(this);
        hide();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast matching the filter closes the dialog; the intent's contents are not
        // looked at.
        hide();
    }
}
