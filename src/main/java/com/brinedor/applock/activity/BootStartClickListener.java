/*
 * Click handler that opens the device's auto-start settings, then posts the boot-start access tip
 * to run 500 ms later on the current thread's looper.
 */
package com.brinedor.applock.activity;

import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

class BootStartClickListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	BootStartClickListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onClick(View v) {
		try {
			ClickSimulator.openAutoStartSettings(this.activity);

            // Only reached when opening the settings did not throw, so a failure there shows no
            // tip.
            new Handler().postDelayed(new BootStartAccessTipRunnable(this), 500);

        } catch (Exception e) {
			e.printStackTrace();
		}
	}
}
