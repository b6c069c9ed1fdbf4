/*
 * onCreate loads the three switch states from Prefs and gives each switch and row its own
 * listener, built with this activity. The fields are package-private, so those listener classes in
 * this package can reach them, while onLockModeEnabled and showProgress offer them actions to
 * call. isRequestingPermission ties the activity to the access settings: when it is set, the next
 * onResume clears it, stores the real grant state and updates the switch. progress is created in
 * onCreate and released in onDestroy.
 */
package com.brinedor.locker.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.NotificationPermissionUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.switchbutton.SwitchButton;

/**
 * Notifications on the lock screen (needs this app's notification access), lock mode (needs
 * notifications), pocket mode (needs lock mode) and the apps whose notifications show.
 */
public class NotificationSetActivity extends FullscreenActivity {

    SwitchButton notificationToggle;
    SwitchButton lockModeToggle;
    SwitchButton pocketModeToggle;
    /**
     * The notification preference as loaded in onCreate; onResume does not update it.
     */
    boolean wasNotificationEnabled;
    /**
     * Cleared on the first onResume after it is set, so the grant state is read once per trip to
     * the settings.
     */
    boolean isRequestingPermission;
    private PickerProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_set);
        notificationToggle = (SwitchButton) findViewById(R.id.switch_notification);
        lockModeToggle = (SwitchButton) findViewById(R.id.switch_lock_mode);
        pocketModeToggle = (SwitchButton) findViewById(R.id.switch_pocket_mode);
        wasNotificationEnabled = Prefs.getBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, false);
        notificationToggle.setChecked(wasNotificationEnabled);
        lockModeToggle.setChecked(Prefs.getBoolean(PrefKeys.KEY_LOCK_MODE_ENABLED, false));
        pocketModeToggle.setChecked(Prefs.getBoolean(PrefKeys.KEY_POCKET_MODE_ENABLED, false));
        notificationToggle.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        lockModeToggle.setOnCheckedChangeListener(new LockModeSwitchListener(this));
        pocketModeToggle.setOnCheckedChangeListener(new PocketModeCheckListener(this));
        findViewById(R.id.rel_notification).setOnClickListener(new NotificationToggleClickListener(this));
        findViewById(R.id.rel_select_app).setOnClickListener(new SelectAppClickListener(this));
        progress = new PickerProgress(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the access settings: notifications are on exactly when access was granted.
        if (isRequestingPermission) {
            isRequestingPermission = false;
            boolean granted = NotificationPermissionUtils.isNotificationListenerEnabled(this);
            Prefs.putBoolean(PrefKeys.KEY_NOTIFICATION_ENABLED, granted);
            // The stored value and the switch both follow the actual grant, whatever the switch
            // showed before the user left.
            notificationToggle.setCheckedSilently(granted);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy while the activity it belongs to is still valid.
        progress.release();
        super.onDestroy();
    }

    /** Lock mode is on: offers the display settings. */
    void onLockModeEnabled() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.display_settings_tip)
                .setPositiveButton(R.string.go_to_settings, new DisplaySettingsClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shown until the picker that was started reports that it is open. */
    void showProgress(String message) {
        progress.show(message);
    }
}
