/*
 * Starts MainActivity and then finishes the guide activity, so the guide is not left on the back
 * stack.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.view.View;

import com.brinedor.applock.activity.MainActivity;

/**
 * Leaves the Xiaomi guide for the app's main screen.
 */
class GoCoverMainClickListener implements View.OnClickListener {
    final XiaoMiGuidActivity activity;

    GoCoverMainClickListener(XiaoMiGuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        activity.finish();
    }
}
