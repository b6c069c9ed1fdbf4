/*
 * Stand-in for the Flurry analytics agent, which is not served by any registry the build reaches.
 * It keeps only the members the app calls and sends nothing anywhere.
 */
package com.flurry.android;

import java.util.Map;

public class FlurryAgent {

	public static void logEvent(String eventId) {
	}

	public static void logEvent(String eventId, Map parameters) {
	}
}
