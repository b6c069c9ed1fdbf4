/*
 * Keeps the lock-mode switch consistent with the notification and pocket-mode preferences:
 * switching it on is stored only when notifications are already enabled, and switching it off also
 * turns pocket mode off.
 */
package com.brinedor.locker.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class LockModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSetActivity activity;

    LockModeSwitchListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            boolean isNotificationOpen = Prefs.getBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, false);

            // Otherwise a toast explains the refusal and the switch is reset. setChecked(false)
            // calls this listener again through the off branch, which stores false.
            if (isNotificationOpen) {

                Prefs.putBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, isChecked);


                activity.onLockModeEnabled();

            } else {

                Toast.makeText(activity, R.string.open_notification_first, Toast.LENGTH_LONG).show();

                activity.lockModeToggle.setChecked(false);
            }

        } else {

            Prefs.putBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, isChecked);

            // Pocket mode depends on lock mode, so an enabled pocket switch is unchecked and its
            // preference cleared. This step is skipped when the toggle is null.
            if (activity.pocketModeToggle != null) {
                if (Prefs.getBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, false)) {
                    activity.pocketModeToggle.setChecked(false);

                    Prefs.putBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, false);
                }
            }

        }
    }
}
