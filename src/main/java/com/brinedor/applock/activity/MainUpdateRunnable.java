package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the locked apps screen.
 */
class MainUpdateRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainUpdateRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openLockedApps();
	}

}
