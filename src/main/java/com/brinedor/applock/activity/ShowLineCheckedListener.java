/*
 * Saves each checked-state change of the set-up screen's show-line switch as the SHOW_LINE
 * preference. It writes the new value straight through on every call, without comparing it to what
 * is stored.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class ShowLineCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppLockSetUpActivity activity;

    ShowLineCheckedListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This stores SHOW_LINE, the key ShowLineClickListener reads with default true, so the
        // two stay in step.
        Prefs.putBoolean(PrefKeys.SHOW_LINE, isChecked);
    }
}
