package com.brinedor.applock.activity;

import com.brinedor.applock.AppLockListAdapter;
import com.brinedor.locker.notification.reminder.AppInfo;

/**
 * Saves the whole locked-app list whenever any single item is changed.
 */
class AppLockedReminderListener implements
		AppLockListAdapter.AppLockItemListener {
	final AppLockedActivity activity;

	AppLockedReminderListener(AppLockedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(AppInfo appRun) {
		activity.saveLockedApps();
	}
}
