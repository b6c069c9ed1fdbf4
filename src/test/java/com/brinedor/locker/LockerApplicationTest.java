/*
 * Checks what LockerApplication.onCreate writes on a first start and on a later one. newInstall
 * clears the locker_prefs store and the record of started services before each test. install
 * registers an activity with a single intent filter, and nextService reads the next service start.
 * The test installs launchable apps and a call-button app, runs onCreate, then checks the package
 * lists, the phone app and the services started. It then changes the installed apps, marks the
 * guide done and runs onCreate again.
 */
package com.brinedor.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.service.LockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LockerApplicationTest {

	private LockerApplication app;
	private ShadowPackageManager pm;

	@Before
	public void newInstall() {
		app = (LockerApplication) RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		// The store as a fresh install has it.
		app.getSharedPreferences("locker_prefs", 0).edit().clear().commit();
		// Services that the application's own startup recorded during test setup are dropped, so
		// nextService sees only the starts from the explicit onCreate calls.
		shadowOf(app).clearStartedServices();
	}

	private void install(String pkg, String action, String category) {
		ComponentName activity = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(action);
		if (category != null) {
			filter.addCategory(category);
		}
		pm.addIntentFilterForActivity(activity, filter);
	}

	private void installLaunchable(String pkg) {
		install(pkg, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	private String nextService() {
		Intent intent = shadowOf(app).getNextStartedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void startWritesPackageListsOnceAndStartsServices() throws Exception {
		installLaunchable("com.tencent.mm");
		installLaunchable("com.android.mms");
		installLaunchable("com.whatsapp");
		installLaunchable("com.android.contacts");
		// The dialer answers ACTION_CALL_BUTTON in the default category, not the launcher one, so
		// it counts as the phone app and is not launchable.
		install("com.android.dialer", Intent.ACTION_CALL_BUTTON, Intent.CATEGORY_DEFAULT);

		app.onCreate();

		assertEquals(";com.tencent.mm;com.android.mms;com.whatsapp;",
				Prefs.getString(PrefKeys.LOCKED_PACKAGES, null));
		assertEquals("com.android.mms;com.android.dialer;", Prefs.getString(PrefKeys.TRUSTED_PACKAGES, null));
		assertEquals("com.android.contacts;com.android.mms;com.tencent.mm;",
				Prefs.getString(PrefKeys.CONTACT_PACKAGES, null));
		// Compared as a set, so only membership is checked; com.android.contacts is launchable but
		// is not expected in this list.
		assertEquals(new HashSet<>(Arrays.asList("com.tencent.mm", "com.android.mms", "com.whatsapp")),
				new HashSet<>(Arrays.asList(Prefs.getString(PrefKeys.LAUNCHER_PACKAGES, null).split(";"))));
		assertEquals("com.android.dialer", Prefs.getString("TELPackName", null));
		assertEquals(LockerService.class.getName(), nextService());
		// AppLockService is not started while InitSet is unset.
		assertNull("no app lock before the guide is done", nextService());

		// Second start: new apps are installed and the guide has been finished.
		installLaunchable("com.facebook.katana");
		installLaunchable("com.adobe.reader");
		install("com.other.dialer", Intent.ACTION_CALL_BUTTON, Intent.CATEGORY_DEFAULT);
		// The first dialer is removed and another is added, yet TELPackName below still holds the
		// first one, so a later start does not replace the stored phone app.
		pm.removePackage("com.android.dialer");
		Prefs.putBoolean("InitSet", true);

		app.onCreate();

		// The locked, trusted and launcher lists keep their first-start contents; neither new app
		// enters them.
		assertEquals(";com.tencent.mm;com.android.mms;com.whatsapp;",
				Prefs.getString(PrefKeys.LOCKED_PACKAGES, null));
		assertEquals("com.android.mms;com.android.dialer;", Prefs.getString(PrefKeys.TRUSTED_PACKAGES, null));
		assertEquals(3, Prefs.getString(PrefKeys.LAUNCHER_PACKAGES, null).split(";").length);
		assertEquals("com.android.dialer", Prefs.getString("TELPackName", null));
		// The contact list is extended on this start: one of the two new apps is appended after
		// the existing entries.
		assertEquals("com.android.contacts;com.android.mms;com.tencent.mm;com.adobe.reader;",
				Prefs.getString(PrefKeys.CONTACT_PACKAGES, null));
		assertEquals(LockerService.class.getName(), nextService());
		// With InitSet true, the app lock service is started after the locker service.
		assertEquals(AppLockService.class.getName(), nextService());
	}
}
