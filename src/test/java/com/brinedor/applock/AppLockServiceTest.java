/*
 * Feeds foreground events to the shadow UsageStatsManager and checks which activities the app-lock
 * service starts. Each test begins with the service created and com.locked as the only locked
 * package. bringToFront is the one probe, and it returns the next started activity or null.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockPasswordDetailsActivity;
import com.brinedor.applock.activity.UserInstallAppActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    private Application app;
    /**
     * Kept so a test can destroy the service.
     */
    private ServiceController<AppLockService> service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        // The list format wraps each package in semicolons, which is why later checks look for
        // ";com.fresh;".
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.locked;");
        service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
        // Clears anything started during creation, so each test sees only activities the service
        // starts later.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Puts the given package and activity in front, then lets the service look. */
    private Intent bringToFront(String pkg, String cls) throws InterruptedException {
        // The sleeps keep this event's timestamp apart from the previous event and from the moment
        // the service next reads.
        Thread.sleep(2);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setClass(cls).setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        Thread.sleep(2);
        // One second of looper time lets work due in that span run; if nothing started, the result
        // is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontOpensThePasswordScreen() throws Exception {
        assertNull(bringToFront("com.free", "com.free.Main"));
        Intent prompt = bringToFront("com.locked", "com.locked.Main");
        assertEquals(AppLockPasswordDetailsActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("PASSWORD_VALIDATEMODE", false));
        assertTrue(prompt.getBooleanExtra("IS_GO_HOME", false));
    }

    @Test
    public void askedAgainFromAnotherAppButNotWhenThePasswordScreenCloses() throws Exception {
        // Adds the app itself to the list, and the broadcast makes the running service take up the
        // new list.
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.locked;" + app.getPackageName() + ";");
        app.sendBroadcast(new Intent("SelectAppForLockDone"));
        // Lock mode 2 is loaded through LockSettings.reload before the service looks.
        Prefs.putInt(PrefKeys.KEY_LOCK_MODE, 2);
        LockSettings.reload();
        assertEquals(2, bringToFront("com.locked", "com.locked.Main").getIntExtra("PASSWORD_SHOW_THEME_ID", 0));
        // With no code typed, nothing starts when the password screen comes to front, then the
        // locked app again, then another of its activities; com.locked prompts again only after a
        // switch to com.free.
        assertNull(bringToFront(app.getPackageName(), AppLockPasswordDetailsActivity.class.getName()));
        assertNull(bringToFront("com.locked", "com.locked.Main"));
        assertNull(bringToFront("com.locked", "com.locked.Other"));
        assertNull(bringToFront("com.free", "com.free.Main"));
        assertTrue(bringToFront("com.locked", "com.locked.Main") != null);
    }

    @Test
    public void listChangesAndInstallerLockApplyAtOnce() throws Exception {
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.free;");
        // The stored list now names only com.free, but without the broadcast the service still
        // uses its old list.
        assertTrue(bringToFront("com.locked", "com.locked.Main") != null);
        app.sendBroadcast(new Intent("SelectAppForLockDone"));
        assertTrue(bringToFront("com.free", "com.free.Main") != null);
        // The installer prompts only once PREVENT_INSTALL_UNINSTALL is on, and that setting takes
        // effect without any broadcast.
        assertNull(bringToFront("com.android.packageinstaller", "x.Install"));
        Prefs.putBoolean("PREVENT_INSTALL_UNINSTALL", true);
        assertNull(bringToFront("com.locked", "com.locked.Main"));
        assertTrue(bringToFront("com.android.packageinstaller", "x.Install") != null);
        // After destroy, even the newly locked com.free starts nothing.
        service.destroy();
        assertNull(bringToFront("com.free", "com.free.Main"));
    }

    @Test
    public void newInstallAsksToLockItAndOkLocksIt() throws Exception {
        Prefs.putBoolean("OPEN_INSTALLED_NOTIFY", true);
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.fresh"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fresh")));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the broadcast, and the service then starts the ask screen.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInstallAppActivity.class.getName(), ask.getComponent().getClassName());
        UserInstallAppActivity activity = Robolectric.buildActivity(UserInstallAppActivity.class, ask).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.txt_title)).getText().toString().contains("Fresh"));
        // OK stores the package and finishes the screen; after idling, com.fresh prompts without
        // the test sending SelectAppForLockDone.
        activity.findViewById(R.id.txt_ok).performClick();
        assertTrue(Prefs.getString(PrefKeys.LOCKED_PACKAGES, "").contains(";com.fresh;"));
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bringToFront("com.fresh", "com.fresh.Main") != null);
    }

    @Test
    public void newInstallIsNotOfferedWhenTheSettingIsOff() {
        // The first broadcast comes with the setting off, the second with it on but marked as
        // replacing; one null check covers both, because any started activity would still be
        // queued.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fresh")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fresh"));
        replaced.putExtra(Intent.EXTRA_REPLACING, true);
        Prefs.putBoolean("OPEN_INSTALLED_NOTIFY", true);
        app.sendBroadcast(replaced);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static android.content.pm.PackageInfo newPackage(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Fresh";
        return info;
    }
}
