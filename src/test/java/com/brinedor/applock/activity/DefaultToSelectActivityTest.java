/*
 * Tests the guide step that offers apps to lock. When recommended apps are installed, only those
 * are listed and they start locked; when none is installed, every launcher app is listed unlocked.
 * loadedList waits through GuideTestSupport.awaitBackground until the list has an adapter, since
 * the list is filled in the background.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultToSelectActivityTest {

    /** The app list, once its background load has filled it. */
    private static ListView loadedList(DefaultToSelectActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.lv_select);
        GuideTestSupport.awaitBackground(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    @Test
    public void recommendedAppsArePreLockedAndTheChoiceEndsTheGuide() throws Exception {
        GuideTestSupport.installLaunchable(RuntimeEnvironment.getApplication(), "com.whatsapp", "WhatsApp");
        GuideTestSupport.installLaunchable(RuntimeEnvironment.getApplication(), "com.tencent.mm", "WeChat");
        GuideTestSupport.installLaunchable(RuntimeEnvironment.getApplication(), "com.adobe.reader", "Reader");
        // The password step is set up first and the started services are then cleared, so the
        // service check below sees only what this screen starts.
        Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        DefaultToSelectActivity activity = Robolectric.buildActivity(DefaultToSelectActivity.class).setup().get();
        ListView list = loadedList(activity);

        // Of the three installed apps only two are listed, so the third is left out when
        // recommended apps exist.
        assertEquals(2, list.getAdapter().getCount());
        AppInfo first = (AppInfo) list.getAdapter().getItem(0);
        assertEquals("WeChat", first.getLabel());
        // The sortKey is the label's first letter, "W" here; a label starting with a digit, such
        // as "1Notes", gets "#".
        assertEquals("W", first.sortKey);
        assertTrue(first.isLocked());
        Button next = (Button) activity.findViewById(R.id.btn_down);
        // The button shows the number of locked entries, here 2 because both listed apps start
        // locked.
        assertEquals(activity.getString(R.string.complete_set) + " ( 2 ) ", next.getText().toString());

        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        list.getAdapter().getView(1, null, list).performClick();
        // After both rows are unlocked the count drops to 0, and the button then only shows a
        // toast instead of finishing the guide.
        assertEquals(activity.getString(R.string.complete_set) + " ( 0 ) ", next.getText().toString());
        next.performClick();
        assertEquals(activity.getString(R.string.toast_defauletselect), ShadowToast.getTextOfLatestToast());

        // The row view kept from the first click locks the first app again, so only that package
        // is stored when the guide completes.
        row.performClick();
        next.performClick();
        assertEquals(";com.tencent.mm;", Prefs.getString(PrefKeys.LOCKED_PACKAGES, null));
        // Completing the guide stores InitSet, starts AppLockService, opens MainActivity and
        // finishes this screen.
        assertTrue(Prefs.getBoolean("InitSet", false));
        assertEquals(AppLockService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoRecommendedAppInstalledEveryLauncherAppIsOfferedUnlocked() throws Exception {
        GuideTestSupport.installLaunchable(RuntimeEnvironment.getApplication(), "com.adobe.reader", "Reader");
        // Neither app counts as recommended, so both are listed unlocked and "1Notes" sorts ahead
        // of "Reader".
        GuideTestSupport.installLaunchable(RuntimeEnvironment.getApplication(), "org.example.notes", "1Notes");
        DefaultToSelectActivity activity = Robolectric.buildActivity(DefaultToSelectActivity.class).setup().get();
        ListView list = loadedList(activity);

        assertEquals(2, list.getAdapter().getCount());
        AppInfo first = (AppInfo) list.getAdapter().getItem(0);
        assertEquals("1Notes", first.getLabel());
        assertEquals("#", first.sortKey);
        assertFalse(first.isLocked());
    }
}
