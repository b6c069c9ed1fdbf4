/*
 * On a click, opens the auto-start settings for the setup activity, then posts
 * DelayedStartRunnable with this listener to run 500 ms later; any exception from either step is
 * printed and swallowed.
 */
package com.brinedor.locker.activity;

import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

class DelayedStartClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    DelayedStartClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {

        try {

            ClickSimulator.openAutoStartSettings(activity);

            new Handler().postDelayed(new DelayedStartRunnable(this), 500);


        } catch (Exception e) {

            e.printStackTrace();

        }

    }
}
