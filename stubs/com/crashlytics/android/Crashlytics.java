/*
 * Stand-in for the Crashlytics crash-reporting kit, which is not served by any registry the build
 * reaches. It keeps only the members the app calls and sends nothing anywhere.
 */
package com.crashlytics.android;

public class Crashlytics {

	public Crashlytics() {
	}

	public static void logException(Throwable throwable) {
	}
}
