/*
 * Checks how the notification, lock-mode and pocket-mode switches depend on each other.
 * Notifications need listener access, granted here by writing the enabled-listeners secure setting
 * and resuming. Lock mode needs notifications and pocket mode needs lock mode, so turning one off
 * also clears the ones that depend on it, both on screen and in the stored flags. Turning a switch
 * on without what it needs is refused with a toast. The select-apps row shows a progress dialog
 * that closes on the picker's opened broadcast.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.SelectAppActivity;
import com.brinedor.locker.service.LockerNotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationSetActivityTest {

    @Test
    public void notificationsNeedAccessThenLockModeOffersDisplaySettings() {
        ActivityController<NotificationSetActivity> controller =
                Robolectric.buildActivity(NotificationSetActivity.class).setup();
        NotificationSetActivity activity = controller.get();

        // No access yet: the switch sends the user to grant it and stores nothing.
        activity.notificationToggle.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        assertFalse(Prefs.getBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, false));

        // Granted in the settings: coming back reads it.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/" + LockerNotificationListener.class.getName());
        // Pausing and resuming makes the screen read the access setting again; the flag and the
        // switch only become true after this.
        controller.pause().resume();
        assertTrue(Prefs.getBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, false));
        assertTrue(activity.notificationToggle.isChecked());

        activity.lockModeToggle.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog button's click handling run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Lock mode off takes pocket mode with it.
        activity.pocketModeToggle.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, false));
        activity.lockModeToggle.performClick();
        assertFalse(activity.pocketModeToggle.isChecked());
        assertFalse(Prefs.getBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, false));

        // Notifications off take lock mode and pocket mode with them.
        activity.lockModeToggle.performClick();
        activity.pocketModeToggle.performClick();
        // Both dependent switches are on again before notifications go off, so the checks below
        // prove the cascade clears them.
        activity.notificationToggle.performClick();
        assertFalse(activity.lockModeToggle.isChecked());
        // A default of true makes these checks fail if the key were missing, so they prove false
        // was actually stored.
        assertFalse(Prefs.getBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, true));
        assertFalse(Prefs.getBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, true));

        // Select apps: progress until the picker reports that it is open.
        activity.findViewById(R.id.rel_select_app).performClick();
        assertEquals(SelectAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is read right after the click, so it is the progress dialog that row
        // shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Sending the opened action by hand plays the picker's part; idling delivers it so the
        // dialog can close.
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_SELECT_APP_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }

    /**
     * On a fresh screen neither prerequisite holds, so pocket mode and lock mode both refuse to
     * turn on, each with its own toast, and lock mode stores nothing.
     */
    @Test
    public void modesRefusedWithoutWhatTheyNeed() {
        NotificationSetActivity activity = Robolectric.buildActivity(NotificationSetActivity.class).setup().get();
        activity.pocketModeToggle.performClick();
        assertFalse(activity.pocketModeToggle.isChecked());
        assertEquals(activity.getString(R.string.pocket_mode_tip), ShadowToast.getTextOfLatestToast());

        activity.lockModeToggle.performClick();
        assertFalse(activity.lockModeToggle.isChecked());
        assertFalse(Prefs.getBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, false));
        assertEquals(activity.getString(R.string.open_notification_first), ShadowToast.getTextOfLatestToast());
    }
}
