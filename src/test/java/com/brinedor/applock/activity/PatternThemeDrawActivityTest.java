/*
 * Opens the pattern drawing screen with the intent its own start method builds, then draws four
 * strokes: one too short, a first pattern, a different confirmation and a matching confirmation.
 * The hint is checked after the first three strokes. At the end the test checks that the screen
 * finishes with RESULT_OK, that the encrypted pattern, style and theme id are stored, and that the
 * success toast appears.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.LockerKeyStore;
import com.brinedor.locker.Utils.PasswordEncryptor;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternThemeDrawActivityTest {

    @Test
    public void drawTwiceStoresTheEncryptedPatternWithStyleAndTheme() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken from what start actually launched rather than built here, so the
        // test follows any change to its extras.
        PatternThemeDrawActivity.start(caller, 1, false, 1, 2, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PatternThemeDrawActivity activity = Robolectric.buildActivity(PatternThemeDrawActivity.class, intent).setup().get();

        // The three-cell stroke is rejected and does not become the first pattern; the next
        // stroke, with four cells, does.
        PadInput.draw(activity.patternView, 0, 1, 2);
        assertEquals(activity.getString(R.string.least_four), activity.tipsText.getText().toString());
        PadInput.draw(activity.patternView, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.again_draw), activity.tipsText.getText().toString());
        PadInput.draw(activity.patternView, 0, 3, 6, 7);
        assertEquals(activity.getString(R.string.diff_again_draw), activity.tipsText.getText().toString());
        // After the mismatch the first pattern is still kept, so drawing it again confirms it.
        PadInput.draw(activity.patternView, 0, 1, 2, 5);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The expected value is built the way the stored one is: cells 0, 1, 2 and 5 become the
        // digit string "0125", which is encrypted with the key named PASSWORD_KEY, and the output
        // has its spaces and line breaks removed.
        String expected = PasswordEncryptor.encrypt(LockerKeyStore.getKey("PASSWORD_KEY"), "0125").replace(" ", "").replace("\n", "");
        assertEquals(expected, Prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(1, Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1));
        assertEquals(2, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));
        assertEquals(activity.getString(R.string.set_pattern_password_success), ShadowToast.getTextOfLatestToast());
    }
}
