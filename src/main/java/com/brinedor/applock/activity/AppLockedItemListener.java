package com.brinedor.applock.activity;

import com.brinedor.applock.LockedAppAdapter;
import com.brinedor.locker.notification.reminder.AppInfo;

/**
 * A toggle in the search results is stored like one in the main list, then the locked list is
 * refreshed. The app passed in is not used.
 */
class AppLockedItemListener implements LockedAppAdapter.AppLockItemListener{
	final AppLockedActivity activity;
	
	AppLockedItemListener(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AppInfo app) {
		activity.saveLockedApps();
		// 刷新
		activity.refreshLockedList();
	}

}
