/*
 * Turns a tap on the set-up screen's show-line row into an animated flip of showLineSwitch to the
 * opposite of the stored SHOW_LINE preference.
 */
package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class ShowLineClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    ShowLineClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        // This toggles from the stored pref, not the switch state. A missing key counts as on, so
        // the first click turns it off.
        boolean enabled = Prefs.getBoolean(PrefKeys.SHOW_LINE, true);
        activity.showLineSwitch.setCheckedAnimated(!enabled);
    }
}
