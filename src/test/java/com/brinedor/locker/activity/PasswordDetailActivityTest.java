/*
 * Drives the password screen through its view tree: number keys are found by type and clicked by
 * value, and patterns are drawn as touch sequences on the grid. The tests cover entering a number
 * or pattern twice to store it and validating against the stored value. They also cover a mismatch
 * restarting confirmation, a too-short pattern being refused, and the password never appearing in
 * the log. The extras PASSWORD_TYPE (1 number, 2 pattern) and PASSWORD_VALIDATEMODE choose what
 * the screen does.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.PadInput;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.lockpatterns.LockNumberButton;
import com.brinedor.locker.views.lockpatterns.LockPatternTotalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PasswordDetailActivityTest {

    /**
     * Depth-first walk that adds every view of the given type under view, view itself included, to
     * found and returns that same list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * For each character in order, clicks every number key whose value equals it; a character with
     * no matching key is skipped without failing.
     */
    private static void type(Activity activity, String digits) {
        List<LockNumberButton> keys = find(activity.getWindow().getDecorView(), LockNumberButton.class, new ArrayList<LockNumberButton>());
        for (char c : digits.toCharArray()) {
            for (LockNumberButton key : keys) {
                if (key.getValue().equals(String.valueOf(c))) key.performClick();
            }
        }
    }

    /** Draws the cells (row * 3 + column) on the pattern grid. */
    private static void draw(Activity activity, String cells) {
        // The second child of the first pattern view is taken as the touch grid, so this depends
        // on that child order.
        View grid = ((ViewGroup) find(activity.getWindow().getDecorView(), LockPatternTotalView.class,
                new ArrayList<LockPatternTotalView>()).get(0)).getChildAt(1);
        // Each cell is a third of the grid width, and cell c sits at column c % 3 and row c / 3.
        // For c = 5 the touch lands at (2.5, 1.5) cell widths, the centre of the right middle
        // cell.
        float cell = grid.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '0';
            // Only the first cell gets a down event and the rest are moves, so the whole string is
            // one continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (c % 3 + 0.5f) * cell, (c / 3 + 0.5f) * cell, 0));
        }
        int last = cells.charAt(cells.length() - 1) - '0';
        // The stroke ends with an up event at the last cell's centre; every event shares one
        // timestamp.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * cell, (last / 3 + 0.5f) * cell, 0));
    }

    private static void assertNotLogged(String password) {
        // Fails, quoting the message, if any captured log line contains the password text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(password));
    }

    private static Activity open(int type, boolean validate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordDetailActivity.class)
                .putExtra("PASSWORD_TYPE", type).putExtra("PASSWORD_VALIDATEMODE", validate);
        return Robolectric.buildActivity(PasswordDetailActivity.class, intent).setup().get();
    }

    @Test
    public void numberChosenInSetPasswordIsEnteredTwiceStoredAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        SetPasswordActivity chooser = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        chooser.findViewById(R.id.password_type_number).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        // Choosing the number type starts the password screen for a result with request code 101,
        // in set mode rather than validate mode.
        assertEquals(101, request.requestCode);
        assertFalse(request.intent.getBooleanExtra("PASSWORD_VALIDATEMODE", true));

        Activity detail = Robolectric.buildActivity(PasswordDetailActivity.class, request.intent).setup().get();
        // The first entry alone must not finish the screen; only a matching second entry stores
        // the password.
        type(detail, "1397");
        assertFalse(detail.isFinishing());
        type(detail, "1397");
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("1397", Prefs.getString(PrefKeys.KEY_PASSWORD, null));
        assertEquals(1, Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0));
        assertEquals(app.getString(R.string.set_number_password_success), ShadowToast.getTextOfLatestToast());
        // The password-changed action is the first broadcast recorded in this test.
        assertEquals(PrefKeys.ACTION_PASSWORD_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNotLogged("1397");

        // Handing the result back to the chooser marks the number type selected. Choosing none
        // then sets the type to 0 but leaves the stored digits in place.
        shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(chooser.findViewById(R.id.password_type_number).isSelected());
        chooser.findViewById(R.id.password_type_none).performClick();
        assertEquals(0, Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, -1));
        assertEquals("1397", Prefs.getString(PrefKeys.KEY_PASSWORD, null));
        assertTrue(chooser.findViewById(R.id.password_type_none).isSelected());
    }

    @Test
    public void numberValidateStaysOnWrongEntryAndReturnsOkOnRightOne() {
        Prefs.putString(PrefKeys.KEY_PASSWORD, "2580");
        Activity activity = open(1, true);
        // A held key ("1") grows and draws pressed; let go, it shrinks back and enters its digit.
        View key = find(activity.getWindow().getDecorView(), LockNumberButton.class, new ArrayList<LockNumberButton>()).get(0);
        int width = key.getLayoutParams().width;
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(key.getLayoutParams().width > width);
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(width, key.getLayoutParams().width);
        // 111 is wrong against the stored 2580, so the screen stays open and no OK result is set.
        type(activity, "111");
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        type(activity, "2580");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void patternIsDrawnTwiceThenValidated() {
        Activity activity = open(2, false);
        draw(activity, "0124");
        draw(activity, "0124");
        assertTrue(activity.isFinishing());
        assertEquals("0124", Prefs.getString(PrefKeys.KEY_PASSWORD, null));
        assertEquals(2, Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0));
        assertNotLogged("0124");

        Activity check = open(2, true);
        // 0125 differs from the stored 0124 only in its last cell, and that near miss must still
        // be rejected.
        draw(check, "0125");
        assertFalse(check.isFinishing());
        draw(check, "0124");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void confirmationMismatchStartsOverAndShortPatternIsRefused() {
        Activity number = open(1, false);
        PadInput.assertKeysOnScreen(number.getWindow().getDecorView());
        type(number, "1234");
        // 1234 then 4321 do not match, so confirmation starts over. The next 4321 is a fresh first
        // entry, and only the fourth entry, matching it, finishes with 4321 stored.
        type(number, "4321");
        type(number, "4321");
        assertFalse(number.isFinishing());
        type(number, "4321");
        assertTrue(number.isFinishing());
        assertEquals("4321", Prefs.getString(PrefKeys.KEY_PASSWORD, null));

        Activity pattern = open(2, false);
        // Three cells drawn twice the same way still do not finish the screen, so a pattern that
        // short is refused.
        draw(pattern, "012");
        draw(pattern, "012");
        assertFalse(pattern.isFinishing());
    }
}
