package com.brinedor.applock.activity;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {
    final AppLockPasswordDetailsActivity activity;

    PasswordToggleClickListener(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // passwordPending mirrors whether menuLayout is shown, so each click animates to the
        // opposite state and flips the flag to match.
        if (activity.passwordPending) {
            activity.animateView(false, activity.menuLayout);
            activity.passwordPending = false;
        } else {
            activity.animateView(true, activity.menuLayout);
            activity.passwordPending = true;
        }
    }
}
