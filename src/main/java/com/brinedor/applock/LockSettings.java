/*
 * A static cache of the two password preferences, read when the service builds a prompt; both stay
 * 0 until the first reload.
 */
package com.brinedor.applock;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

/**
 * What the running app lock reads about its password: its style (0 number, 1 pattern, 2 custom)
 * and its theme id. reload() re-reads them after a password, a theme or a lock mode is saved.
 */
public class LockSettings {
    public static int passwordStyle = 0;
    public static int passwordThemeId = 0;

    public static synchronized void reload() {
        // With nothing stored, the defaults give the number style with theme 0.
        passwordStyle = Prefs.getInt(PrefKeys.PASSWORD_STYLE, 0);
        passwordThemeId = Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, 0);
    }
}
