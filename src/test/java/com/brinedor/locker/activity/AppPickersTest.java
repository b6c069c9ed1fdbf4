/*
 * Exercises three app-picker screens against one fake launcher app. Each test builds a picker,
 * finds that app's row in the sort view's adapter and clicks it. It then checks that the choice
 * lands in that picker's own preference key as a semicolon-delimited entry, while the
 * locked-package list stays untouched. The not-accelerated picker also has its slide-in panel
 * checked.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.SelectAppActivity;
import com.brinedor.locker.notification.reminder.SortAppsCustomizeView;
import com.brinedor.locker.quickstart.QuickStartSelectAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppPickersTest {

    private static final String MAIL = "com.example.mail";

    /**
     * Registers a launcher activity for MAIL so that pickers listing launchable apps show one
     * known row. The locked list is seeded so that a picker writing there by mistake makes the
     * last assertion fail.
     */
    @Before
    public void installLauncherApp() {
        ComponentName main = new ComponentName(MAIL, MAIL + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.whatsapp;");
    }

    /**
     * Walks all adapter rows because they can include non-app items; only AppInfo rows are
     * compared by package name. The matching row's view is built with a throwaway parent and
     * clicked. A missing row fails the test instead of passing silently.
     */
    private void pick(Activity picker) {
        SortAppsCustomizeView sort = (SortAppsCustomizeView) picker.findViewById(R.id.foto_sort_customize_pane_content);
        SortAppsCustomizeView.SortAppListAdapter adapter = sort.getAppListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof AppInfo && MAIL.equals(((AppInfo) row).getPackageName())) {
                adapter.getView(i, null, new FrameLayout(picker)).performClick();
                return;
            }
        }
        throw new AssertionError(MAIL + " not offered");
    }

    @Test
    public void eachPickerStoresItsOwnChoice() {
        Activity quick = Robolectric.buildActivity(QuickStartSelectAppActivity.class).setup().get();
        boolean opened = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The quick-start picker must announce its opening with a broadcast; the |= keeps
            // opened true once any recorded broadcast matches.
            opened |= PrefKeys.ACTION_SELECT_APP_OPENED.equals(sent.getAction());
        }
        assertTrue(opened);
        pick(quick);
        assertTrue(Prefs.getString(PrefKeys.KEY_QUICK_START_APPS, "").contains(";" + MAIL + ";"));

        pick(Robolectric.buildActivity(SelectAppActivity.class).setup().get());
        assertTrue(Prefs.getString(PrefKeys.KEY_NOTIFICATION_APPS, "").contains(";" + MAIL + ";"));
        // After both picks the locked list still holds exactly its seeded value.
        assertEquals(";com.whatsapp;", Prefs.getString(PrefKeys.LOCKED_PACKAGES, ""));
    }

    @Test
    public void notAcceleratedPanelSlidesIn() {
        SelectAppForNotAcceleratedActivity picker =
                Robolectric.buildActivity(SelectAppForNotAcceleratedActivity.class).setup().get();
        pick(picker);
        assertTrue(Prefs.getString(PrefKeys.KEY_NOT_ACCELERATED_APPS, "").contains(";" + MAIL + ";"));

        picker.openerView.performClick();
        assertEquals(View.VISIBLE, picker.panelView.getVisibility());
        // Advancing the clock by one second lets the slide run to its end, after which the opener
        // is hidden and the mask shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.openerView.getVisibility());
        assertEquals(View.VISIBLE, picker.maskView.getVisibility());
    }
}
