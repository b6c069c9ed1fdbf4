/*
 * Drives the access-tip screen once per tip key. Each pass calls start from a plain caller
 * activity and builds the tip screen from the recorded intent. It then compares the shown text
 * with the expected string and requires that a tap on the root view finishes the screen.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessTipActivityTest {

    @Test
    public void eachKeyShowsItsTipAndATapClosesIt() {
        String[] keys = {"openUsageAccess", "openWindowAccess", "bootStartAccess"};
        // tips[i] is the string expected for keys[i], so both arrays must keep the same order and
        // length.
        int[] tips = {R.string.access_tip_usage, R.string.access_tip_window, R.string.access_tip_boot_start};
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < keys.length; i++) {
            AccessTipActivity.start(caller, keys[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own start call recorded.
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertEquals(AccessTipActivity.class.getName(), started.getComponent().getClassName());

            AccessTipActivity tip = Robolectric.buildActivity(AccessTipActivity.class, started).setup().get();
            TextView text = tip.findViewById(R.id.access_tip_text);
            assertEquals(caller.getString(tips[i]), text.getText().toString());
            assertFalse(tip.isFinishing());
            tip.findViewById(R.id.access_tip_root).performClick();
            assertTrue(tip.isFinishing());
        }
    }
}
