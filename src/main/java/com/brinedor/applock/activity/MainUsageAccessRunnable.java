/*
 * Runs after the delay set by MainUsageAccessClickListener and starts AccessTipActivity from the
 * main activity with the key "openUsageAccess".
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.activity.AccessTipActivity;

class MainUsageAccessRunnable implements Runnable{
	final MainUsageAccessClickListener owner;
	
	MainUsageAccessRunnable(MainUsageAccessClickListener owner){
		this.owner =owner;
	}
	
	@Override
	public void run() {
		AccessTipActivity.start(owner.activity, "openUsageAccess");

	}

}
