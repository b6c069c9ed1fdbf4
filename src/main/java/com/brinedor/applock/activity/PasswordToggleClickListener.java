/*
 * Toggles the activity's menu on each click, with menuShown as the only record of its state.
 * PasswordDisableClickListener also clears that flag, so each of them must set the flag alongside
 * its animation for the next toggle to go the right way.
 */
package com.brinedor.applock.activity;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {
    final AppLockPasswordDetailsActivity activity;

    PasswordToggleClickListener(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // Each click animates menuLayout to the opposite state and flips menuShown to match.
        if (activity.menuShown) {
            activity.animateView(false, activity.menuLayout);
            activity.menuShown = false;
        } else {
            activity.animateView(true, activity.menuLayout);
            activity.menuShown = true;
        }
    }
}
