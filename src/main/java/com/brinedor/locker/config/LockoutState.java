/*
 * Keeps the lockout's start time in Prefs, so the seconds left can be worked out at any time from
 * the clock. Writers call begin(), and TimerHelper polls secondsLeft() once a second.
 */
package com.brinedor.locker.config;

/**
 * The lockout after too many wrong passwords: begin() stores when it started, so the countdown
 * goes on where it was when the password screen opens again.
 */
public class LockoutState {

	/** How long a lockout lasts, in seconds. */
	private static final int LOCKOUT_SECONDS = 30;

	private static final String KEY_LOCKOUT_STARTED_AT = "LOCKOUT_STARTED_AT";

	public static void begin() {
		// The time is stored as a string and parsed back in secondsLeft.
		Prefs.putString(KEY_LOCKOUT_STARTED_AT, String.valueOf(System.currentTimeMillis()));
	}

	/** The whole seconds of the lockout still to wait, 0 once it is over or never began. */
	public static int secondsLeft() {
		// With no stored start, "0" makes the elapsed time the whole clock value, so the result is
		// 0.
		long startedAt = Long.parseLong(Prefs.getString(KEY_LOCKOUT_STARTED_AT, "0"));
		long left = LOCKOUT_SECONDS * 1000L - (System.currentTimeMillis() - startedAt);
		// Rounds up: 29,001 ms left gives (29001 + 999) / 1000 = 30, and 1 ms left still shows 1.
		return left <= 0 ? 0 : (int) ((left + 999) / 1000);
	}
}
