package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the set-up screen.
 */
class MainReloadRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainReloadRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openSetUp();
	}

}
