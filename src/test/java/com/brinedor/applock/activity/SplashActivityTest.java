/*
 * Checks where the splash screen leads: to the password guide on a fresh install, and to the main
 * screen once the InitSet preference is true. nextScreen builds the splash, lets 400 ms of
 * main-looper time pass, then builds whichever activity the splash started and checks that it
 * stays open.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Starts the splash as the launcher does, waits out its animation and opens the screen it starts. */
	private Activity nextScreen() throws Exception {
		// The test application must be LockerApplication, so that the app's own startup runs
		// before the splash.
		assertTrue(RuntimeEnvironment.getApplication() instanceof LockerApplication);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(type, next).setup().get();
		// An activity that finished at once would have passed control on again; this assertion
		// catches that.
		assertFalse(shown.isFinishing());
		return shown;
	}

	@Test
	public void newInstallGoesToThePasswordGuide() throws Exception {
		assertTrue(nextScreen() instanceof GuideSetupPasswordActivity);
	}

	@Test
	public void afterTheGuideGoesToTheMainScreen() throws Exception {
		Prefs.putBoolean("InitSet", true);
		assertTrue(nextScreen() instanceof MainActivity);
	}
}
