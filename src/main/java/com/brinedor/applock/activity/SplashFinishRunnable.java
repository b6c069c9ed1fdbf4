/*
 * Wraps finishing the splash activity in a Runnable so it can be scheduled, for example as a
 * delayed Handler post.
 */
package com.brinedor.applock.activity;

class SplashFinishRunnable implements Runnable{
	final SplashActivity activity;
	
	SplashFinishRunnable(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();
	}

}
