/*
 * Checks the main screen's three tiles and its usage-access tip. openedAfterTap clicks a tile,
 * advances the main looper by 100 ms and reads the next activity started. withoutUsageAccess puts
 * a usage-access settings screen on the device and sets the usage-stats app op to ignored before
 * building the activity, which makes the tip appear. The tip tests start from that state and check
 * what cancel and OK do.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.activity.AccessTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String openedAfterTap(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        // Main-looper time is advanced before reading, so that a start posted with a delay has
        // been recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAfterATap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the default environment the tip stays hidden; withoutUsageAccess sets up the
        // conditions under which it appears.
        assertEquals(View.GONE, main.findViewById(R.id.rel_tip).getVisibility());
        assertEquals(AppLockThemesActivity.class.getName(), openedAfterTap(main, R.id.lin_click_theme));
        assertEquals(AppLockedActivity.class.getName(), openedAfterTap(main, R.id.lin_click_apps));
        assertEquals(AppLockSetUpActivity.class.getName(), openedAfterTap(main, R.id.lin_click_setting));
    }

    /** Usage access that the device offers and the user has not given: the tip shows. */
    private MainActivity withoutUsageAccess() {
        // Both the settings screen and the app op are set before the activity is built, because
        // the tip's visibility is checked right after setup.
        ComponentName settings = new ComponentName("com.android.settings", "UsageAccess");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings,
                new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for this app's uid and package means usage access has not been given.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_tip).getVisibility());
        return main;
    }

    @Test
    public void tipCancelHidesIt() {
        MainActivity main = withoutUsageAccess();
        // Cancel only has to hide the tip; this test does not check whether anything is started.
        main.findViewById(R.id.txt_cacel).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rel_tip).getVisibility());
    }

    @Test
    public void tipOkOpensUsageAccessThenItsTip() {
        MainActivity main = withoutUsageAccess();
        main.findViewById(R.id.txt_ok).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rel_tip).getVisibility());
        // OK starts the settings intent at once. The tip screen follows only after main-looper
        // time passes, which is why 500 ms are idled before the second start is read.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessTipActivity.class.getName(), tip.getComponent().getClassName());
        // Both the extra's key and its value are compared as literals, so renaming either one in
        // the activity breaks this test.
        assertEquals("openUsageAccess", tip.getStringExtra("tipKey"));
    }
}
