/*
 * Adds the activity's package to the static installedPackages list unless it is already present,
 * then saves the selection and closes the activity with a scale-in transition.
 */
package com.brinedor.applock.activity;

import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

class UserInstallAppClickListener implements View.OnClickListener {
    final UserInstallAppActivity activity;

    UserInstallAppClickListener(UserInstallAppActivity userInstallAppActivity) {
        this.activity = userInstallAppActivity;
    }

    @Override
    public void onClick(View view) {
        // The contains check keeps each package listed once, even if this is clicked again.
        if (!UserInstallAppActivity.installedPackages.contains(activity.packageName)) {
            UserInstallAppActivity.installedPackages.add(activity.packageName);
        }
        activity.saveSelectedApps();
        activity.finish();
        activity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }
}
