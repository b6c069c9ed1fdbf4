package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the themes screen.
 */
class MainRefreshRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainRefreshRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openThemes();
	}

}
