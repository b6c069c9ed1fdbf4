/*
 * Wraps a call to openThemes on the menu listener's activity in a Runnable, so it can run later.
 */
package com.brinedor.applock.activity;

/**
 * Deferred menu action: opens the themes screen.
 */
class MainOpenThemesRunnable implements Runnable{
	final MainActivity.MenuClickListener owner;
	
	MainOpenThemesRunnable(MainActivity.MenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.openThemes();
	}

}
