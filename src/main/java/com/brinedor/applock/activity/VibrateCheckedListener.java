package com.brinedor.applock.activity;

import android.widget.CompoundButton;

import com.brinedor.locker.config.Prefs;

class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    VibrateCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Saved under the same key the vibrate click listener reads, keeping both in step.
        Prefs.putBoolean("ClickPasswordVibrate", z);
        if (z) {
            // 1 is HapticFeedbackConstants.LONG_PRESS, and flags 3 ignore both view and global
            // haptic settings. Feedback fires only when turning on.
            activity.vibrationSwitch.performHapticFeedback(1, 3);
        }
    }
}
