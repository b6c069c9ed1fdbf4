/*
 * Reacts to the password-type picker on SetPasswordActivity. Pattern and number open
 * PasswordDetailActivity with 2 and 1 under REQUEST_SET_PASSWORD; none is stored directly.
 */
package com.brinedor.locker.activity;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.PasswordTypeHeaderView;

class PasswordTypeCallback implements PasswordTypeHeaderView.OnPasswordTypeListener {
    final SetPasswordActivity activity;

    PasswordTypeCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternSelected() {
        PasswordDetailActivity.start(activity, 2, false, SetPasswordActivity.REQUEST_SET_PASSWORD);
    }

    @Override
    public void onNumberSelected() {
        PasswordDetailActivity.start(activity, 1, false, SetPasswordActivity.REQUEST_SET_PASSWORD);
    }

    @Override
    public void onNoneSelected() {
        // Type 0 is written without opening any screen, and the activity redraws its password
        // state at once.
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        activity.refreshPasswordState();
    }
}
