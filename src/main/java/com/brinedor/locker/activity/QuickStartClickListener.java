/*
 * Shows a processing message on the setup screen, then starts QuickStartSelectAppActivity; this
 * listener never hides the message itself.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.quickstart.QuickStartSelectAppActivity;

class QuickStartClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    QuickStartClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(activity.getResources().getString(R.string.processing_tip));

        Intent intent = new Intent(activity, QuickStartSelectAppActivity.class);
        activity.startActivity(intent);

    }
}
