package com.brinedor.applock.activity;

import android.view.View;

import com.brinedor.locker.config.Prefs;

class InstalledNotifyClickListener implements View.OnClickListener {
    final AppLockSetUpActivity activity;

    InstalledNotifyClickListener(AppLockSetUpActivity appLockSetUpActivity) {
        this.activity = appLockSetUpActivity;
    }

    @Override
    public void onClick(View view) {
        // This toggles from the stored pref, which defaults to false as the switch does, so the
        // first click with no saved value turns notify on.
        boolean enabled = Prefs.getBoolean("OPEN_INSTALLED_NOTIFY", false);
        activity.installedNotifySwitch.setCheckedAnimated(!enabled);
    }
}
