/*
 * Sends each app picked in SortAppsCustomizeView to the selection activity's toggleApp, the same
 * method a bubble tap reaches through SelectAppBubbleListener.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.SortAppsCustomizeView;

/**
 * 选择App状态改变监听
 */
class SelectAppItemListener implements SortAppsCustomizeView.SortAppsItemListener{
	final SelectAppForLockedActivity activity;
	
	SelectAppItemListener(SelectAppForLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemPicked(AppInfo appInfo) {
		activity.toggleApp(appInfo);
	}

}
