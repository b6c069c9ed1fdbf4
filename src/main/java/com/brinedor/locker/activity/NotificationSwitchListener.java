/*
 * Handles the notification switch. It checks for notification-listener access, or accessibility
 * access on older releases, then either sends the user to grant access or stores the new switch
 * state.
 */
package com.brinedor.locker.activity;

import android.os.Build;
import android.widget.CompoundButton;

import com.brinedor.locker.Utils.NotificationPermissionUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSetActivity activity;

    NotificationSwitchListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        boolean perState = false;

        // JELLY_BEAN_MR2 is API 18, the first release with notification listener services. Older
        // devices are checked through the accessibility service instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            perState = NotificationPermissionUtils.isNotificationListenerEnabled(activity);

        } else {

            perState = NotificationPermissionUtils.isAccessibilityServiceEnabled(activity);
        }

        // The switch has already flipped when this runs, so the state before the change is the
        // negation of isChecked.
        activity.wasNotificationEnabled = !isChecked;

        // When switching on without access, the preference is left as it was.
        // isRequestingPermission is set before the settings screen opens.
        if (isChecked && !perState) {

            activity.isRequestingPermission = true;

            NotificationPermissionUtils.openNotificationAccessSettings(activity);

        } else {

            Prefs.putBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, isChecked);

        }

        // Turning notifications off also unchecks lock mode, whose listener stores that and clears
        // pocket mode. That toggle may be null if it has not been created.
        if (!isChecked && activity.lockModeToggle != null) {

            activity.lockModeToggle.setChecked(false);

        }
    }
}
