/*
 * Stand-in for the Fabric SDK host, which is not served by any registry the build reaches. It keeps
 * only the member the app calls and starts no kit and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
