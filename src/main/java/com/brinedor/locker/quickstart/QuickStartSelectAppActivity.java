/*
 * Reuses the locked-apps picker and changes only the preference key its chosen apps are stored
 * under.
 */
package com.brinedor.locker.quickstart;

import com.brinedor.applock.activity.SelectAppForLockedActivity;
import com.brinedor.locker.config.PrefKeys;

/**
 * The app picker for the lock screen's quick start: the locked-apps picker storing its own list.
 */
public class QuickStartSelectAppActivity extends SelectAppForLockedActivity {

    @Override
    protected String selectedAppsKey() {
        return PrefKeys.KEY_QUICK_START_APPS;
    }
}
