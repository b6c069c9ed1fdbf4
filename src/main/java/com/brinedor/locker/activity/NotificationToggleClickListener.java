/*
 * Click handler for the notification row. When notifications were on or access is already granted,
 * it flips the stored preference and the switch; otherwise it opens the access settings.
 */
package com.brinedor.locker.activity;

import android.os.Build;
import android.view.View;

import com.brinedor.locker.Utils.NotificationPermissionUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class NotificationToggleClickListener implements View.OnClickListener {
    final NotificationSetActivity activity;

    NotificationToggleClickListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        boolean oldState = Prefs.getBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, false);

        boolean perState = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            perState = NotificationPermissionUtils.isNotificationListenerEnabled(activity);

        } else {

            perState = NotificationPermissionUtils.isAccessibilityServiceEnabled(activity);
        }

        // Holds the old preference; both writes below store its negation.
        activity.wasNotificationEnabled = oldState;


        // Example: with the preference off and access granted, true is stored and the switch is
        // checked. With the preference on, false is stored whatever the access state.
        if (oldState || perState) {

            Prefs.putBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, !activity.wasNotificationEnabled);

            // Through the switch's listener, so turning off also turns lock mode off.
            activity.notificationToggle.setChecked(!activity.wasNotificationEnabled);

        } else {

            // With the preference off and no access, nothing is stored; the flag records that
            // settings were opened to get access.
            activity.isRequestingPermission = true;

            NotificationPermissionUtils.openNotificationAccessSettings(activity);

        }
    }
}
