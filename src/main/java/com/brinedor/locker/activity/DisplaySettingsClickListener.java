/*
 * Dialog button handler for the notification settings screen: it opens the system display settings
 * with a scale-in transition, then closes the dialog.
 */
package com.brinedor.locker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cm.security.smart.applock.du.battery.speed.R;

class DisplaySettingsClickListener implements DialogInterface.OnClickListener {
    final NotificationSetActivity activity;

    DisplaySettingsClickListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(DialogInterface dialog, int which) {

        try {

            Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);

            // Requests a new task for the system settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);

            activity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
        } catch (Exception e) {

            e.printStackTrace();

        }

        // This sits outside the try, so the dialog still closes when startActivity throws, for
        // example when no activity handles the intent.
        dialog.dismiss();
    }
}
