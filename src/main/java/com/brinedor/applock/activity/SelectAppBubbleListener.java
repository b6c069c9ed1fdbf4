/*
 * Passes a bubble tap from BubbleView to the selection activity's toggleApp, reaching the activity
 * through the enclosing AppListAdapter's activity field.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.BubbleView;

class SelectAppBubbleListener implements BubbleView.BubbleItemListener{
	final SelectAppForLockedActivity.AppListAdapter owner;
	
	SelectAppBubbleListener(SelectAppForLockedActivity.AppListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onBubbleSelected(AppInfo item) {
		owner.activity.toggleApp(item);
	}

}
