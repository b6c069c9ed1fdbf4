/*
 * Wraps a call to openSetUp on the menu listener's activity in a Runnable, so it can run later.
 */
package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the set-up screen.
 */
class MainOpenSetUpRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainOpenSetUpRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openSetUp();
	}

}
