/*
 * Wraps a call to openLockedApps on the menu listener's activity in a Runnable, so the call can
 * run later.
 */
package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the locked apps screen.
 */
class MainOpenLockedAppsRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainOpenLockedAppsRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openLockedApps();
	}

}
