/*
 * Covers the locker settings screen. Security turns off only after the password screen returns OK
 * for that row; the backup row asks for the same check but changes nothing. Once security is off,
 * its row leads to choosing a new password. The other rows are checked for what they open: a
 * temperature-unit dialog, a feedback page with device query parameters, the overlay-permission
 * settings followed by a delayed tip, and the quick-start picker behind a progress dialog.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockSetUpActivity;
import com.brinedor.applock.activity.TWebRedirectViewActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.quickstart.QuickStartSelectAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    /**
     * setup takes the activity through create, start and resume, so its views and switch states
     * are ready when the test reads them.
     */
    private ActivityController<SetUpActivity> open() {
        return Robolectric.buildActivity(SetUpActivity.class).setup();
    }

    @Test
    public void securityTurnsOffOnlyAfterTheRightPassword() {
        // A stored number password of type 1 is what makes the security switch start checked.
        Prefs.putString(PrefKeys.KEY_PASSWORD, "1234");
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 1);
        ActivityController<SetUpActivity> controller = open();
        SetUpActivity activity = controller.get();
        assertTrue(activity.securitySwitch.isChecked());

        // Backup only asks: a right entry leaves security on.
        activity.findViewById(R.id.rel_backup).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordDetailActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(1, Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0));

        activity.findViewById(R.id.rel_security).performClick();
        ask = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        // Pausing and resuming makes the screen read the stored type again, which the OK result
        // has set to 0, before the switch is checked.
        controller.pause().resume();
        assertEquals(0, Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0));
        assertFalse(activity.securitySwitch.isChecked());

        // Off: turning it on again goes to choosing a password.
        activity.findViewById(R.id.rel_security).performClick();
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appSettingsRowOpensIt() {
        Activity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        // Starts made while the settings screen was set up are cleared, so the next started
        // activity is the one the row click makes.
        shadowOf(settings).clearNextStartedActivities();
        settings.findViewById(R.id.locker_set_up_layout).performClick();
        assertEquals(SetUpActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SetUpActivity activity = open().get();
        activity.findViewById(R.id.rel_temperature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_fahrenheit).performClick();
        // Picking Fahrenheit updates the unit label on the screen and closes the dialog.
        assertEquals("°F", ((TextView) activity.findViewById(R.id.txt_temperature_unit)).getText().toString());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.rel_feedback).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TWebRedirectViewActivity.class.getName(), web.getComponent().getClassName());
        // The pattern fixes the query layout: app version 1.0, model and OS version as free text,
        // and a 32-character lowercase hex id.
        assertTrue(web.getStringExtra("webUriString").matches(
                "http://[^?]+\\?appversion=1\\.0&model=[^&]+&osversion=[^&]+&fotouuid=[0-9a-f]{32}"));

        // The floating-window screen first, its tip half a second later.
        ComponentName overlay = new ComponentName("com.android.settings", "Overlay");
        // Adding an activity with a filter for the overlay-permission action and the package
        // scheme makes that intent resolvable, so the row can start it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(overlay);
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(overlay, filter);
        activity.findViewById(R.id.rel_float_window).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // The tip starts 500 ms after the settings screen, so the clock is advanced by that much;
        // its tipKey extra names which tip it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("openWindowAccess", shadowOf(activity).getNextStartedActivity().getStringExtra("tipKey"));

        // The progress shown for the picker lasts until the picker reports that it is open.
        activity.findViewById(R.id.rel_quick_start).performClick();
        assertEquals(QuickStartSelectAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_SELECT_APP_OPENED));
        // Idling the main looper delivers the queued broadcast so the receiver can dismiss the
        // dialog.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }
}
