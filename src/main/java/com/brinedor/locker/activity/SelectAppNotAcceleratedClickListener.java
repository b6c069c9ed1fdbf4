/*
 * Shows a processing message on the setup screen, then starts SelectAppForNotAcceleratedActivity;
 * this listener never hides the message.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

class SelectAppNotAcceleratedClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    SelectAppNotAcceleratedClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        activity.showProgress(activity.getResources().getString(R.string.processing_tip));

        Intent intent = new Intent(activity, SelectAppForNotAcceleratedActivity.class);

        activity.startActivity(intent);


    }
}
