/*
 * On a click, opens the auto-start settings screen, then posts AutoStartRunnable with this
 * listener to run 500 ms later; an exception from either step is printed and swallowed.
 */
package com.brinedor.locker.activity;

import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

class AutoStartClickListener implements View.OnClickListener {
    /**
     * The guide activity that owns the row, which the delayed runnable reaches through this field.
     */
    final XiaoMiGuidActivity activity;

    AutoStartClickListener(XiaoMiGuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            ClickSimulator.openAutoStartSettings(activity);
            new Handler().postDelayed(new AutoStartRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
