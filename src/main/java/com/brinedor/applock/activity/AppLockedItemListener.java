package com.brinedor.applock.activity;

import com.brinedor.applock.LockedAppAdapter;
import com.brinedor.locker.notification.reminder.AppInfo;

/**
 * Any item change triggers a full refresh of the locked list. The app passed in is not used.
 */
class AppLockedItemListener implements LockedAppAdapter.AppLockItemListener{
	final AppLockedActivity activity;
	
	AppLockedItemListener(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AppInfo app) {
		// 刷新
		activity.refreshLockedList();
	}

}
