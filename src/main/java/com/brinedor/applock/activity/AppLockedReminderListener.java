/*
 * Item listener for the locked-app list: every selection, whatever app is passed in, makes the
 * owning activity save its whole locked-app set.
 */
package com.brinedor.applock.activity;

import com.brinedor.applock.LockedAppAdapter;
import com.brinedor.locker.notification.reminder.AppInfo;

class AppLockedReminderListener implements
		LockedAppAdapter.AppLockItemListener {
	final AppLockedActivity activity;

	AppLockedReminderListener(AppLockedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AppInfo app) {
		activity.saveLockedApps();
	}
}
