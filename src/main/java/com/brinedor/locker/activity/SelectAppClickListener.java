/*
 * Shows a processing message on the notification settings screen, then starts the reminder
 * SelectAppActivity; this listener never hides the message itself.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.notification.reminder.SelectAppActivity;

class SelectAppClickListener implements View.OnClickListener {
    final NotificationSetActivity activity;

    SelectAppClickListener(NotificationSetActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        activity.showProgress(activity.getResources().getString(R.string.processing_tip));

        Intent intent = new Intent(activity, SelectAppActivity.class);

        activity.startActivity(intent);

    }
}
