/*
 * Toggles the security option. When it is enabled, the state is refreshed only after the stored
 * password verifies; when it is disabled, the stored password is set again and the state refreshed
 * at once.
 */
package com.brinedor.locker.activity;

import android.view.View;

import com.brinedor.locker.Utils.AppUtils;

class SecurityToggleClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    SecurityToggleClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        String oldPwd = AppUtils.getPassword(activity);

        if (activity.isSecurityEnabled()) {

            if (AppUtils.verifyPassword(oldPwd, activity)) {

                SetUpActivity.refreshSecurityState(activity);

            }

        } else {
            AppUtils.setPassword(oldPwd, activity);

            SetUpActivity.refreshSecurityState(activity);
        }
    }
}
