/*
 * Lets pocket mode be switched on only while lock mode is stored as enabled; switching it off is
 * always stored.
 */
package com.brinedor.locker.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class PocketModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSetActivity activity;

    PocketModeCheckListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Read from preferences rather than from the lock switch, so it reflects what
        // LockModeSwitchListener last stored.
        boolean isLockOn = Prefs.getBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, false);


        if (isChecked) {

            if (isLockOn) {

                Prefs.putBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, isChecked);

            } else {

                // Unchecking calls this listener again with false, which stores false. The toast
                // then tells the user why.
                activity.pocketModeToggle.setChecked(false);

                Toast.makeText(activity, R.string.pocket_mode_tip, Toast.LENGTH_SHORT).show();

            }

        } else {

            Prefs.putBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, isChecked);

        }
    }
}
