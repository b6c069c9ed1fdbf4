/*
 * Close-button handler that finishes the notification activity and uses the slide-left-in and
 * slide-right-out pair. The pair is set after finish() so it applies to this exit.
 */
package com.brinedor.applock.activity;

import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

class NotificationCloseListener implements View.OnClickListener {
	final AppLockNotificationActivity activity;

	NotificationCloseListener(AppLockNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
