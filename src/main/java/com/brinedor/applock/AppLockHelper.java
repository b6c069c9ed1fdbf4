/*
 * A static hook for the theme screens: notifyThemeChanged only makes LockSettings re-read the
 * stored preferences.
 */
package com.brinedor.applock;

/**
 * Tells the running app lock about changes made on the theme screens.
 */
public class AppLockHelper {

    /** The active password theme changed: the lock re-reads its settings and shows it next time. */
    public static void notifyThemeChanged() {
        LockSettings.reload();
    }
}
