/*
 * Reuses the locked-apps picker and changes only the preference key its chosen apps are stored
 * under.
 */
package com.brinedor.locker.notification.reminder;

import com.brinedor.applock.activity.SelectAppForLockedActivity;
import com.brinedor.locker.config.PrefKeys;

/**
 * The app picker for notifications on the lock screen: the locked-apps picker storing its own
 * list.
 */
public class SelectAppActivity extends SelectAppForLockedActivity {

    @Override
    protected String selectedAppsKey() {
        return PrefKeys.KEY_NOTIFICATION_APPS;
    }
}
