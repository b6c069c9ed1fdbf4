/*
 * On a click, sends the user from the guide screen to the system's notification access settings,
 * with no follow-up step.
 */
package com.brinedor.locker.activity;

import android.view.View;

import com.brinedor.locker.Utils.NotificationPermissionUtils;

class OpenNotificationSettingsListener implements View.OnClickListener {
    final XiaoMiGuidActivity activity;

    OpenNotificationSettingsListener(XiaoMiGuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationPermissionUtils.openNotificationAccessSettings(activity);
    }
}
