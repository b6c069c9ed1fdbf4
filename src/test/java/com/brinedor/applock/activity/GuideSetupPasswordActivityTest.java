/*
 * Drives the password guide through its whole flow on the number pad. The user enters a first
 * code, then a confirmation that does not match, then a partly typed code that a touch on the
 * reset text clears, and then a matching pair. After each stage the test checks the prompt text.
 * It also checks that every pad key can be reached on screen, that the confirmed code ends up in
 * Prefs and that the app selection screen is started next.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideSetupPasswordActivityTest {

    @Test
    public void codeConfirmedAfterAMismatchAndAResetIsStoredAndAppSelectionOpens() {
        GuideSetupPasswordActivity activity = Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup().get();
        assertEquals(activity.getString(R.string.enter_password), activity.tipsText.getText().toString());
        PadInput.assertKeysOnScreen(activity.numberTotalView);

        PadInput.type(activity.numberTotalView, "1234");
        assertEquals(activity.getString(R.string.enter_password_again), activity.tipsText.getText().toString());
        PadInput.type(activity.numberTotalView, "5678");
        assertEquals(activity.getString(R.string.password_not_match), activity.tipsText.getText().toString());

        PadInput.type(activity.numberTotalView, "12");
        long t = SystemClock.uptimeMillis();
        // The reset view gets a raw down and up pair instead of performClick, so the input goes
        // through the view's touch handling as a finger's would; both events share one timestamp.
        activity.resetText.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.resetText.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(activity.getString(R.string.reset_passcode), activity.tipsText.getText().toString());

        PadInput.type(activity.numberTotalView, "4321");
        PadInput.type(activity.numberTotalView, "4321");
        // Only the last matching pair counts: the abandoned "12" and the mismatched "1234"/"5678"
        // leave nothing in the stored code.
        assertEquals("4321", Prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(DefaultToSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
