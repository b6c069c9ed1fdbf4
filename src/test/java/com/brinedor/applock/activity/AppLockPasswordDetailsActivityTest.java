/*
 * Tests the password screen in its two roles: checking a code before the app can be used, and
 * setting a new code from the settings screen. Helpers open it the way the app does, from
 * MainActivity on return or from the settings row, and pull the pad view and prompt text out of
 * it. awaitPrompt lets the lockout countdown run. Number, pattern and custom pads are covered,
 * along with the lockout, back to home, and a theme id that has no theme.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.views.AppLockCustomTotalView;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.applock.views.AppLockPatternTotalView;
import com.brinedor.applock.views.AppLockPatternView;
import com.brinedor.locker.LockerApplication;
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
public class AppLockPasswordDetailsActivityTest {

    /**
     * Skips the caller's other started activities until it reaches the password screen's intent;
     * the caller must have started that screen, or the queue runs out and the loop hits a null
     * intent.
     */
    private static AppLockPasswordDetailsActivity openFrom(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(AppLockPasswordDetailsActivity.class.getName())) {
            intent = shadowOf(caller).getNextStartedActivity();
        }
        return Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, intent).setup().get();
    }

    /** The prompt on return: the main screen resumes after the app was in the background. */
    private static AppLockPasswordDetailsActivity promptOnReturn() {
        // Fills in the style and theme only when a test has not stored its own.
        if (Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1) == -1) {
            // The style and theme the splash stores on a new install.
            Prefs.putInt(PrefKeys.PASSWORD_STYLE, 0);
            Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, 0);
        }
        Prefs.putBoolean("InitSet", true);
        // MainActivity is built with InitSet true and initialized false, the state these tests
        // treat as a return.
        LockerApplication.initialized = false;
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The settings screen's "update password" row, for the stored style and theme. */
    private static AppLockPasswordDetailsActivity updatePassword(int style, int themeId) {
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, style);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, themeId);
        LockerApplication.initialized = true;
        AppLockSetUpActivity setUp = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        setUp.findViewById(R.id.update_password_layout).performClick();
        return openFrom(setUp);
    }

    private static View pad(AppLockPasswordDetailsActivity activity) {
        // The activity puts the pad it chose as the first child of fra_content.
        return ((FrameLayout) activity.findViewById(R.id.fra_content)).getChildAt(0);
    }

    private static String prompt(AppLockPasswordDetailsActivity activity) {
        return activity.promptText.getText().toString();
    }

    /** Lets the countdown timer's messages arrive until the prompt reads text. */
    private static void awaitPrompt(AppLockPasswordDetailsActivity activity, String text) throws InterruptedException {
        // Runs up to 60 rounds of a 50 ms real sleep and an idle, about 3 s in all, so both
        // wall-clock time and posted messages advance; the assert fails if the text never came.
        for (int i = 0; i < 60 && !prompt(activity).equals(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, prompt(activity));
    }

    @Test
    public void validateModeLocksOutAfterWrongCodesThenAcceptsTheRightOne() throws Exception {
        Prefs.putString(PrefKeys.PASSWORD, "1234");
        AppLockPasswordDetailsActivity activity = promptOnReturn();
        assertEquals(activity.getString(R.string.present_password), prompt(activity));
        PadInput.assertKeysOnScreen(pad(activity));

        // One wrong code shows password_wrong and keeps the screen open; four more, five in all,
        // turn on LOCKED_OUT and start a countdown that first reads 30.
        PadInput.type(pad(activity), "1111");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.password_wrong), prompt(activity));
        for (int i = 0; i < 4; i++) PadInput.type(pad(activity), "1111");
        assertTrue(Prefs.getBoolean(PrefKeys.LOCKED_OUT, false));
        awaitPrompt(activity, activity.getString(R.string.after_to_enter, "30"));

        // A right code during the lockout is ignored.
        PadInput.type(pad(activity), "1234");
        assertFalse("input is refused during the lockout", activity.isFinishing());

        // Setting the stored start to "0" makes the lockout look long over, so the next tick ends
        // it and clears LOCKED_OUT.
        Prefs.putString("LOCKOUT_STARTED_AT", "0");
        awaitPrompt(activity, activity.getString(R.string.present_password));
        assertFalse(Prefs.getBoolean(PrefKeys.LOCKED_OUT, true));

        PadInput.type(pad(activity), "1234");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void validatePatternPadComparesTheDrawingEncryptedLikeTheStoredOne() {
        // The stored pattern is "0125" encrypted with the key, with spaces and line breaks
        // removed; the screen must turn the drawing into the same form for it to match.
        Prefs.putString(PrefKeys.PASSWORD, PasswordEncryptor.encrypt(LockerKeyStore.getKey("PASSWORD_KEY"), "0125")
                .replace(" ", "").replace("\n", ""));
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 1);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, 1);
        AppLockPasswordDetailsActivity activity = promptOnReturn();
        // The pattern view is the second child of patternTotalView; cells 0,1,2,4 give "0124",
        // which fails, and cells 0,1,2,5 give "0125", which opens.
        PadInput.draw((AppLockPatternView) activity.patternTotalView.getChildAt(1), 0, 1, 2, 4);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.draw_password_unsuccess), activity.patternTotalView.promptText.getText().toString());
        PadInput.draw((AppLockPatternView) activity.patternTotalView.getChildAt(1), 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backFromThePromptGoesHome() {
        AppLockPasswordDetailsActivity activity = promptOnReturn();
        LockerApplication.initialized = true;
        // initialized is set true first so the test can see back reset it to false while starting
        // the home screen.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(LockerApplication.initialized);
    }

    @Test
    public void setModeStoresANumberOrCustomPasswordAndHandsPatternsOver() {
        // Number style 0 with theme 1: the first entry asks for the code again, and the second
        // stores the code as typed and keeps the style and theme.
        AppLockPasswordDetailsActivity number = updatePassword(0, 1);
        PadInput.type(pad(number), "2580");
        assertEquals(number.getString(R.string.enter_password_again), prompt(number));
        PadInput.type(pad(number), "2580");
        assertTrue(number.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(number).getResultCode());
        assertEquals("2580", Prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(0, Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1));
        assertEquals(1, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));
        assertEquals(number.getString(R.string.set_number_password_success), ShadowToast.getTextOfLatestToast());

        // Custom style 2 with theme 3 uses the custom pad and stores its code the same way.
        AppLockPasswordDetailsActivity custom = updatePassword(2, 3);
        assertTrue(pad(custom) instanceof AppLockCustomTotalView);
        PadInput.type(pad(custom), "9630");
        PadInput.type(pad(custom), "9630");
        assertEquals("9630", Prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(2, Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1));
        assertEquals(3, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));
        assertEquals(custom.getString(R.string.set_custom_password_success), ShadowToast.getTextOfLatestToast());

        // Nothing is drawn for pattern style 1: the screen finishes at once and opens
        // PatternThemeDrawActivity with theme id 2.
        AppLockPasswordDetailsActivity pattern = updatePassword(1, 2);
        assertTrue(pattern.isFinishing());
        Intent next = shadowOf(pattern).getNextStartedActivity();
        assertEquals(PatternThemeDrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PASSWORD_SHOW_THEME_ID", -1));
    }

    @Test
    public void aThemeIdWithoutItsThemeStillGetsAPad() {
        // No password theme has id 7: number and custom styles ask on the plain number pad.
        for (int style = 0; style <= 2; style += 2) {
            // The loop runs style 0 and then style 2, skipping 1; each screen starts straight from
            // an intent that carries the style and theme extras.
            Intent intent = new Intent().putExtra("PASSWORD_STYLE_ID", style).putExtra("PASSWORD_SHOW_THEME_ID", 7);
            assertTrue(pad(Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, intent).setup().get()) instanceof AppLockNumberTotalView);
        }
        // The pattern style, in validate mode, falls back to the pattern pad instead.
        Intent pattern = new Intent().putExtra("PASSWORD_STYLE_ID", 1).putExtra("PASSWORD_SHOW_THEME_ID", 7)
                .putExtra("PASSWORD_VALIDATEMODE", true);
        assertTrue(pad(Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, pattern).setup().get()) instanceof AppLockPatternTotalView);
    }
}
