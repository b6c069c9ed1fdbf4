/*
 * Flips the vibration switch from the stored ClickPasswordVibrate value. An unset value reads
 * true, so the first click with nothing saved turns vibration off.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.Prefs;

class VibrateToggleClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    VibrateToggleClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        boolean enabled = Prefs.getBoolean("ClickPasswordVibrate", true);
        activity.vibrationSwitch.setCheckedAnimated(!enabled);
    }
}
