/*
 * Forwards a tap on the theme details screen to the activity's confirmClearCache, which owns the
 * confirmation; the tapped view is ignored.
 */
package com.brinedor.applock.activity;

import android.view.View;

/**
 * The clear-cache button on theme details: asks first.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final AppLockThemeDetailsActivity activity;

    ClearCacheClickListener(AppLockThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmClearCache();
    }
}
