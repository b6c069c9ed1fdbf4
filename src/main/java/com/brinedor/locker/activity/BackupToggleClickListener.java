/*
 * On a click, reads the saved password through AppUtils and passes it to AppUtils.verifyPassword,
 * but only while the setup activity reports security as enabled; otherwise the click does nothing.
 */
package com.brinedor.locker.activity;

import android.view.View;

import com.brinedor.locker.Utils.AppUtils;

class BackupToggleClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    BackupToggleClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        String backPwd = AppUtils.getPassword(activity);

        if (activity.isSecurityEnabled()) {

            AppUtils.verifyPassword(backPwd, activity);


        }
    }
}
