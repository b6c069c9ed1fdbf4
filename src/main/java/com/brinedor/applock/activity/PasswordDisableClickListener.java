/*
 * Hides the activity's menu on click by animating menuLayout out and clearing menuShown. Unlike
 * PasswordToggleClickListener, it never shows the menu, even when the menu is already hidden.
 */
package com.brinedor.applock.activity;

import android.view.View;

class PasswordDisableClickListener implements View.OnClickListener {
    final AppLockPasswordDetailsActivity activity;

    PasswordDisableClickListener(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.animateView(false, activity.menuLayout);
        activity.menuShown = false;
    }
}
