/*
 * Runs the first-launch guide through its screens, then calls the application's onCreate again, as
 * at the next start, and checks which services it starts. A second splash launch must lead to the
 * main screen, whose password prompt carries the look picked on the lock-mode screen. After the
 * settings switch turns app lock off, a further onCreate starts only LockerService. Recorded
 * starts are shared state in the shadow application, so the helpers drain them before each check.
 */
package com.brinedor.locker.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.activity.AppLockNotificationActivity;
import com.brinedor.applock.activity.AppLockPasswordDetailsActivity;
import com.brinedor.applock.activity.AppLockSetUpActivity;
import com.brinedor.applock.activity.AppLockSettingLockActivity;
import com.brinedor.applock.activity.DefaultToSelectActivity;
import com.brinedor.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.applock.activity.MainActivity;
import com.brinedor.applock.activity.SplashActivity;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What one screen stores under its own constant is what another screen, or the next start, reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMeetTest {

	private final LockerApplication app = (LockerApplication) RuntimeEnvironment.getApplication();

	/**
	 * Drains every recorded service start and joins their simple class names with single spaces,
	 * in start order. Calling it only to drain throws away starts made by earlier steps.
	 */
	private String startedServices() {
		StringBuilder names = new StringBuilder();
		for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
			String name = i.getComponent().getClassName();
			names.append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
		}
		return names.toString().trim();
	}

	/**
	 * Pops recorded activity starts until one targets the given class and returns it, or null when
	 * none are left; starts skipped on the way are lost.
	 */
	private Intent started(Class<?> activity) {
		for (Intent i; (i = shadowOf((Application) app).getNextStartedActivity()) != null; ) {
			if (activity.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void guideLockModeAndSwitchReachTheNextStartAndThePrompt() {
		// The first launch's splash stores its defaults and opens the guide; its last screen
		// stores "InitSet".
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash moves on only after main-looper time passes, so 400 ms is advanced before
		// looking for the guide start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNotNull(started(GuideSetupPasswordActivity.class));
		Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup();
		Robolectric.buildActivity(DefaultToSelectActivity.class).setup();
		Robolectric.buildActivity(AppLockNotificationActivity.class).setup().get()
				.findViewById(R.id.btn_go_covermain).performClick();
		// The lock-mode screen picks look 2.
		Robolectric.buildActivity(AppLockSettingLockActivity.class).setup().get()
				.findViewById(R.id.rl_lock_mode_2).performClick();
		// Service and activity starts made by the guide screens are drained so that the onCreate
		// check below sees only its own.
		startedServices();
		while (shadowOf((Application) app).getNextStartedActivity() != null) {
			// drop what the guide started
		}

		app.onCreate();
		// The expected string lists LockerService before AppLockService, in the order
		// startedServices joins them.
		assertEquals(LockerService.class.getSimpleName() + " " + AppLockService.class.getSimpleName(),
				startedServices());

		// The next launch goes from the splash to the main screen, which asks for the password in
		// the look the lock-mode screen chose.
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent main = started(MainActivity.class);
		assertNotNull(main);
		Robolectric.buildActivity(MainActivity.class, main).setup();
		Intent prompt = started(AppLockPasswordDetailsActivity.class);
		assertNotNull(prompt);
		// A default of -1 makes a missing extra fail instead of matching.
		assertEquals(2, prompt.getIntExtra("PASSWORD_SHOW_THEME_ID", -1));

		// The settings switch turns app lock off; the next start leaves AppLockService alone.
		Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get()
				.findViewById(R.id.switch_layout).performClick();
		startedServices();
		app.onCreate();
		assertEquals(LockerService.class.getSimpleName(), startedServices());
	}
}
