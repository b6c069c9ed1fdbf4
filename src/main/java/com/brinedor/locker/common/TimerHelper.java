/*
 * Counts a lockout down by polling LockoutState on a timer rather than counting ticks itself. This
 * way each message reflects the stored start time, even if ticks are late.
 */
package com.brinedor.locker.common;

import android.os.Handler;

import com.brinedor.locker.config.LockoutState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the lockout countdown: once a second the handler gets a message whose what is the seconds
 * left, and finally one whose what is 0.
 */
public class TimerHelper {

	/**
	 * Zero delay sends the first count at once, then one every 1000 ms on the timer's thread; the
	 * handler's looper carries them to its thread.
	 */
	public static void schedule(Timer timer, final Handler handler) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				int left = LockoutState.secondsLeft();
				handler.sendEmptyMessage(left);
				// Only this task is cancelled; the Timer passed in stays the caller's to cancel.
				if (left <= 0) {
					cancel();
				}
			}
		}, 0, 1000);
	}
}
