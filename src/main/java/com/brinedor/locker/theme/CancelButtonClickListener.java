/*
 * Click listener that holds the details activity and sends every click to its onBackPressed, so
 * the icon and the Back key close the screen the same way.
 */
package com.brinedor.locker.theme;

import android.view.View;

/**
 * The details screen's cancel icon: closes the screen the way Back does.
 */
class CancelButtonClickListener implements View.OnClickListener {
    final ThemeDetailsActivity activity;

    CancelButtonClickListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
