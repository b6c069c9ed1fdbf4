/*
 * Checks the guide's last screen, which asks for usage access before the app lock can start. The
 * first test denies access through the shadow AppOpsManager and follows the row to system settings
 * and the tip. It sees the finish button refused, then grants access and sees the finish start the
 * service and the main screen and close the earlier guide screens. The second test repeats the
 * finish with those screens' instance fields cleared.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.activity.AccessTipActivity;
import com.brinedor.locker.config.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockNotificationActivityTest {

    @Test
    public void usageAccessRowOpensSettingsAndTipAndFinishNeedsTheAccess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GuideTestSupport.addUsageAccessSettings(app);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With MODE_IGNORED the app lacks usage access.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Both guide screens are built first so the test can later check that the finish closes
        // them; started services are cleared after the first one, so only the finish's service is
        // seen later.
        GuideSetupPasswordActivity guide = Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        DefaultToSelectActivity select = Robolectric.buildActivity(DefaultToSelectActivity.class).setup().get();
        AppLockNotificationActivity activity = Robolectric.buildActivity(AppLockNotificationActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rel_set_window).getVisibility());

        activity.findViewById(R.id.rel_set_notification).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The tip screen appears only after the looper advances, so 500 ms pass before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("openUsageAccess", tip.getStringExtra("tipKey"));

        // Without access, the finish shows a toast and keeps the screen open.
        activity.findViewById(R.id.btn_go_covermain).performClick();
        assertEquals(activity.getString(R.string.usage_access_open), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.btn_go_covermain).performClick();
        // Once access is allowed, the finish stores InitSet, starts AppLockService and
        // MainActivity, and closes all three screens.
        assertTrue(Prefs.getBoolean("InitSet", false));
        assertEquals(AppLockService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing() && select.isFinishing() && guide.isFinishing());
    }

    @Test
    public void finishWorksWhenTheEarlierGuideScreensAreGone() {
        // As after the process was recreated on this screen.
        DefaultToSelectActivity.instance = null;
        // With no earlier screens to close, the finish still opens the main screen.
        GuideSetupPasswordActivity.instance = null;
        AppLockNotificationActivity activity = Robolectric.buildActivity(AppLockNotificationActivity.class).setup().get();
        activity.findViewById(R.id.btn_go_covermain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
