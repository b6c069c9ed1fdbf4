/*
 * Cancel listener that holds the details activity and, when the dialog is cancelled, calls its
 * dismissProgressDialog and nothing else.
 */
package com.brinedor.locker.theme;

import android.content.DialogInterface;

/**
 * Cancelling the download dialog closes it; the download itself goes on.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ThemeDetailsActivity activity;

    ProgressCancelListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissProgressDialog();
    }
}
