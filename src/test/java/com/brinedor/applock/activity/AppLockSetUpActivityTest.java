/*
 * Drives the app lock settings screen under Robolectric by clicking its rows and checking what
 * each click leaves behind. The effects are read from Prefs, from the started and stopped service
 * queues and started activity queue of the shadow application, from dialogs and toasts, and from
 * the shadow device policy manager. open() builds a fully set up activity, touched() drains one
 * service queue, and pressKey() builds a fresh number pad to read the haptic feedback a key press
 * gives under the current stored vibration setting.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.AppLockUnistalledService;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.Utils.CustomToast;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetUpActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * switches show what is stored; each call makes a new instance, so a second open() shows what
     * the first one wrote.
     */
    private AppLockSetUpActivity open() {
        return Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
    }

    /** Whether AppLockService was started (or stopped) since the last look. */
    private boolean touched(boolean started) {
        boolean found = false;
        // The loop pops every queued intent instead of stopping at the first match, so the queue
        // is empty afterwards and the next call only sees starts or stops made since; |= keeps a
        // match once seen.
        for (Intent i; (i = started ? shadowOf(app).getNextStartedService()
                : shadowOf(app).getNextStoppedService()) != null; ) {
            found |= AppLockService.class.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    @Test
    public void appLockSwitchStopsAndRestartsTheServiceAndStaysOff() {
        AppLockSetUpActivity activity = open();
        SwitchButton lock = activity.findViewById(R.id.switch_view);
        assertTrue(lock.isChecked());
        // The row layout is clicked, not the switch, showing that the whole row toggles the lock.
        activity.findViewById(R.id.switch_layout).performClick();
        // The default passed is the opposite of the expected value, so the assertion can only pass
        // if a value was actually written; the same pattern is used throughout.
        assertFalse(Prefs.getBoolean(PrefKeys.APP_LOCK_ENABLED, true));
        assertTrue(touched(false));
        // A new activity reads the stored flag, so its switch starting unchecked proves the off
        // state survives a recreation.
        assertFalse(((SwitchButton) open().findViewById(R.id.switch_view)).isChecked());
        // This time the switch itself, in the first activity, is clicked to turn the lock back on
        // and start the service again.
        lock.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.APP_LOCK_ENABLED, false));
        assertTrue(touched(true));
        assertEquals("Version v1.0", ((TextView) activity.findViewById(R.id.version_number)).getText().toString());
    }

    @Test
    public void rowsFlipTheirStoredSwitches() {
        AppLockSetUpActivity activity = open();
        activity.findViewById(R.id.installed_notify_layout).performClick();
        assertTrue(Prefs.getBoolean("OPEN_INSTALLED_NOTIFY", false));
        activity.findViewById(R.id.installed_notify_layout).performClick();
        assertFalse(Prefs.getBoolean("OPEN_INSTALLED_NOTIFY", true));
        // With the vibration setting untouched, a key press gives VIRTUAL_KEY feedback; after the
        // vibration row stores false, the same press records none and pressKey returns -1.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, pressKey(activity));
        activity.findViewById(R.id.vibration_layout).performClick();
        assertFalse(Prefs.getBoolean("ClickPasswordVibrate", true));
        assertEquals(-1, pressKey(activity));
        activity.findViewById(R.id.install_uninstall_layout).performClick();
        assertTrue(Prefs.getBoolean("PREVENT_INSTALL_UNINSTALL", false));
        activity.findViewById(R.id.rl_show_line).performClick();
        assertFalse(Prefs.getBoolean(PrefKeys.SHOW_LINE, true));
    }

    @Test
    public void vendorAndStoreRowsOpenTheirScreensThenTheirTips() {
        // The brand must be set before open(), because the brand-specific block is shown or hidden
        // while the activity is set up.
        ShadowBuild.setBrand("Xiaomi");
        AppLockSetUpActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xiaomi_total_layout).getVisibility());
        activity.findViewById(R.id.xiaomi_boot_start_layout).performClick();
        assertEquals("com.miui.securitycenter", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The tip screen is posted with a delay, so the main looper is advanced 500 ms before the
        // second started activity, carrying tipKey, appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("bootStartAccess", shadowOf(app).getNextStartedActivity().getStringExtra("tipKey"));
        activity.findViewById(R.id.best_reputation).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // The toast after the store intent also comes from delayed work, hence the one-second
        // advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.getLatestToast() instanceof CustomToast);
    }

    @Test
    public void uninstallPreventionAddsAndRemovesTheDeviceAdmin() {
        // The controller is kept so the same activity can later be taken through a stop and
        // restart cycle.
        ActivityController<AppLockSetUpActivity> controller = Robolectric.buildActivity(AppLockSetUpActivity.class).setup();
        AppLockSetUpActivity activity = controller.get();
        activity.findViewById(R.id.uninstall_prevention_layout).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(app, AppLockUnistalledService.class);
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow marks the admin active as if the system prompt had been accepted; no result
        // is delivered to the activity.
        shadowOf(dpm).setActiveAdmin(admin);
        // Cycling the lifecycle makes the activity check the admin state again, so the switch now
        // shows checked.
        controller.pause().stop().restart().start().resume();
        SwitchButton prevention = activity.findViewById(R.id.uninstall_prevention_view);
        assertTrue(prevention.isChecked());

        prevention.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 is the dialog's negative button; cancelling leaves both the switch and the
        // active admin unchanged.
        dialog.findViewById(android.R.id.button2).performClick();
        assertTrue(prevention.isChecked());
        assertTrue(dpm.isAdminActive(admin));
        prevention.performClick();
        // button1 is the positive button; confirming removes the admin, unchecks the switch and
        // dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(prevention.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The haptic feedback a number-pad key press gives. */
    private int pressKey(AppLockSetUpActivity activity) {
        // A new number pad is built on each call so nothing from an earlier pad carries over; its
        // key is found by the tag "1".
        View key = new AppLockNumberTotalView(activity).findViewWithTag("1");
        key.performClick();
        return shadowOf(key).lastHapticFeedbackPerformed();
    }
}
