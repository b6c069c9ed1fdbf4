/*
 * Exercises LockerService and the LockScreenActivity it opens. screenOff starts the service, sends
 * a screen-off broadcast and returns whatever activity that started, or null. The tests then drive
 * the lock screen by sliding, by its bottom bar and by service broadcasts. All settings live in
 * Prefs: setUp selects preset theme 0, and each test changes values before the screen-off, because
 * the service reads them when the broadcast arrives. Views are reached through find, which matches
 * either a view's class or the class of its tag.
 */
package com.brinedor.locker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.locker.activity.LockScreenActivity;
import com.brinedor.locker.activity.PasswordDetailActivity;
import com.brinedor.locker.activity.SetUpActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TSlideTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

    /**
     * The application whose shadow records broadcasts and started activities for all the checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Preset theme 0 is the current lock-screen theme.
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, 0);
        // 1 marks the current theme id as a preset.
        Prefs.putInt(PrefKeys.CURRENT_THEME_IS_PRESET, 1);
    }

    private Intent screenOff() {
        // The service is created and started before the broadcast is sent, so it is running when
        // the screen-off arrives.
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        // Earlier starts are cleared, so the intent returned is the one caused by this broadcast
        // and not by setUp or a previous call.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, and idling it runs the receiver before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started, which the disabled and no-theme test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private LockScreenActivity showLockScreen() {
        Intent started = screenOff();
        assertNotNull(started);
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
    }

    /** The first view of the type, or with a tag of the type, under view. */
    private static View find(View view, Class<?> type) {
        // Depth-first: a view is tested before its children, and children in index order, so the
        // first match in that order wins; matching on the tag lets the quick-start icon be found
        // by its Intent tag.
        if (type.isInstance(view) || type.isInstance(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void slide(Activity activity) {
        View slider = find(activity.getWindow().getDecorView(), TSlideTextView.class);
        long now = SystemClock.uptimeMillis();
        // Down at x 0 and up at x 5000 200 ms later, a drag far past the slider's width that
        // counts as a full slide.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 5000, 5, 0));
    }

    @Test
    public void screenOffShowsLockScreenAndSlideWithoutPasswordUnlocks() {
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 1);
        LockScreenActivity activity = showLockScreen();
        // Choosing "none" stores type 0 and sends no broadcast.
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        // The type was changed to 0 after the lock screen opened, so the slide goes by the value
        // at the moment of the slide and finishes without asking for a password.
        slide(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberPasswordIsValidatedBeforeUnlocking() {
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 1);
        LockScreenActivity activity = showLockScreen();
        // With type 1 the slide does not unlock; it starts PasswordDetailActivity for a result
        // instead.
        slide(activity);
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult validate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PasswordDetailActivity.class.getName(), validate.intent.getComponent().getClassName());
        assertEquals(1, validate.intent.getIntExtra("PASSWORD_TYPE", 0));
        assertTrue(validate.intent.getBooleanExtra("PASSWORD_VALIDATEMODE", false));
        // A cancelled check keeps the lock screen open; only RESULT_OK below finishes it.
        shadowOf(activity).receiveResult(validate.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(validate.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomBarOpensCameraAtOnceAndQuickStartAppAndSettingsAfterUnlocking() {
        // The quick-start list is a ';'-delimited string, here holding only this app's package.
        Prefs.putString(PrefKeys.KEY_QUICK_START_APPS, ";" + app.getPackageName() + ";");
        LockScreenActivity activity = showLockScreen();
        TBottomActionView bar = (TBottomActionView) find(activity.getWindow().getDecorView(), TBottomActionView.class);
        // The camera opens straight away through the secure still-image action, while the lock
        // screen stays open.
        bar.getCameraView().performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        bar.getToolsView().performClick();
        // Idling lets the tools panel lay out its icons before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View icon = find(activity.getWindow().getDecorView(), Intent.class);
        int[] at = new int[2];
        // at is filled with the window x and y, so at[1] plus the height is the icon's bottom
        // edge.
        icon.getLocationInWindow(at);
        // The quick start icons show above the slide text, not over it.
        assertTrue(at[1] + icon.getHeight() <= find(activity.getWindow().getDecorView(), TSlideTextView.class).getTop());
        icon.performClick();
        // Unlike the camera, opening a quick-start app finishes the lock screen.
        assertTrue(activity.isFinishing());
        assertEquals(app.getPackageName(), shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A fresh screen-off gives a new lock screen, because the first one has already finished.
        LockScreenActivity again = showLockScreen();
        ((TBottomActionView) find(again.getWindow().getDecorView(), TBottomActionView.class)).getSettingView().performClick();
        assertTrue(again.isFinishing());
        assertEquals(SetUpActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noLockScreenWhenDisabledOrWithoutTheme() {
        Prefs.putBoolean(PrefKeys.LOCKER_ENABLED, false);
        // With the locker disabled no activity is started; below, an enabled locker with theme id
        // -1 starts none either.
        assertNull(screenOff());
        Prefs.putBoolean(PrefKeys.LOCKER_ENABLED, true);
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, -1);
        assertNull(screenOff());
    }

    @Test
    public void themeAppliedIsReReadAndStopLockerClosesIt() {
        LockScreenActivity activity = showLockScreen();
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, 1);
        // The applied broadcast makes the service read the theme again; rows holds the id in these
        // tests (details sets rows to the id), so 1 shows that theme 1 was loaded.
        app.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LockerService.currentTheme.rows);
        // Stopping the locker also finishes the lock screen it had shown.
        LockerService.stopLocker(app);
        assertTrue(activity.isFinishing());
    }
}
