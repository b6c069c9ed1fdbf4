/*
 * On a click, opens the floating-window settings from the clicked view, then posts
 * DelayedClickRunnable with this listener to run 500 ms later; any exception from either step is
 * printed and swallowed.
 */
package com.brinedor.locker.activity;

import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

class DelayedClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    DelayedClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            ClickSimulator.openFloatWindowSettings(v);

            new Handler().postDelayed(new DelayedClickRunnable(this), 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
