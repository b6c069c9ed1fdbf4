package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	private Intent nextScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof LockerApplication);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void newInstallGoesToThePasswordGuide() {
		assertEquals(GuideSetupPasswordActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void afterTheGuideGoesToTheMainScreen() {
		Prefs.putBoolean("InitSet", true);
		assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
	}
}
