package com.brinedor.applock.activity;

import android.os.Handler;
import android.view.View;

import com.brinedor.locker.Utils.ClickSimulator;

/**
 * Triggers the window-access action on the clicked view, then shows a tip.
 */
class WindowAccessClickListener implements View.OnClickListener {
	final AppLockSetUpActivity activity;

	WindowAccessClickListener(AppLockSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		try {
			ClickSimulator.openFloatWindowSettings(view);

            // Tip appears 500 ms later on the main thread. If openFloatWindowSettings throws, no tip is
            // shown.
            new Handler().postDelayed(new WindowAccessTipRunnable(this), 500);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
