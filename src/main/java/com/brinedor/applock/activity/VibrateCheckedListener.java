/*
 * Saves the password-vibration switch under ClickPasswordVibrate on every change, and gives a
 * long-press haptic pulse when the switch turns on. VibrateToggleClickListener reads the same key
 * with a default of true.
 */
package com.brinedor.applock.activity;

import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;

import com.brinedor.locker.config.Prefs;

class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    VibrateCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Prefs.putBoolean("ClickPasswordVibrate", isChecked);
        if (isChecked) {
            // Feedback fires only when turning on, whatever the view and global haptic settings.
            activity.vibrationSwitch.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
