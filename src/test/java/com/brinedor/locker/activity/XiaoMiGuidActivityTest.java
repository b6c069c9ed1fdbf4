/*
 * Checks the guide screen's two actions. The auto-start row opens the registered auto-start
 * management component and, half a second later, the access tip with the boot-start key. The
 * go-main text opens the main screen and finishes the guide.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiGuidActivityTest {

    @Test
    public void autoStartRowShowsItsTipThenGoMainLeaves() {
        XiaoMiGuidActivity activity = Robolectric.buildActivity(XiaoMiGuidActivity.class).setup().get();
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // The component is added to the package manager so that it resolves; the row's intent to
        // it is then recorded as the next start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(autoStart);

        activity.findViewById(R.id.rel_auto_start).performClick();
        assertEquals(autoStart, shadowOf(activity).getNextStartedActivity().getComponent());
        // The tip starts only once 500 ms of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("bootStartAccess", tip.getStringExtra("tipKey"));

        activity.findViewById(R.id.txt_go_covermain).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
