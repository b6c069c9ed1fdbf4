/*
 * Follows a lock-mode choice from the settings screen through the mode picker and on into the next
 * password prompt. The intent queued by the settings row is replayed into a new
 * AppLockSettingLockActivity, whose choice is checked both in Prefs and in its check marks.
 * MainActivity is then launched, and the intent it queues becomes the prompt that is inspected.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRowOpensLockModesAndAChoiceIsStoredAndMarked() {
        // Style 2 is stored beforehand, yet the picker still opens with mode 0 marked, as the next
        // assertions show.
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 2);
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        settings.findViewById(R.id.app_lock_mode_layout).performClick();
        AppLockSettingLockActivity modes = Robolectric.buildActivity(AppLockSettingLockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.img_lock_mode_0).getVisibility());
        modes.findViewById(R.id.rl_lock_mode_2).performClick();
        // Picking row 2 writes 2 both as the lock mode and as the password theme id, and moves the
        // check mark from row 0 to row 2.
        assertEquals(2, Prefs.getInt(PrefKeys.KEY_LOCK_MODE, 0));
        assertEquals(2, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, 0));
        assertEquals(View.INVISIBLE, modes.findViewById(R.id.img_lock_mode_0).getVisibility());
        assertEquals(View.VISIBLE, modes.findViewById(R.id.img_lock_mode_2).getVisibility());
        // The back image finishes the picker rather than starting another screen.
        modes.findViewById(R.id.img_lock_mode_back).performClick();
        assertEquals(true, modes.isFinishing());

        // The next prompt: the custom style has no look 2, so its digits go on the number pad's.
        Prefs.putBoolean("InitSet", true);
        // With InitSet stored and initialized cleared, setting up MainActivity queues the password
        // prompt, whose intent builds the prompt activity below.
        LockerApplication.initialized = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLockPasswordDetailsActivity prompt = Robolectric.buildActivity(AppLockPasswordDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(AppLockNumberTotalView.class,
                ((ViewGroup) prompt.findViewById(R.id.fra_content)).getChildAt(0).getClass());
    }
}
