/*
 * Holds the key names that Prefs is read and written under, and the broadcast actions the screens
 * exchange. Many constants are aliases assigned from another constant, so different names can
 * reach the same stored value. Two constants are not keys: the recommended package list and the
 * shared app list.
 */
package com.brinedor.locker.config;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.ArrayList;

/**
 * Every preference key and broadcast action the app names. Names that the screens use for one
 * value hold one string, so that what one screen writes is what another reads.
 */
public class PrefKeys {

	/**
	 * Every action below is built from this prefix.
	 */
	private static final String ACTION_PREFIX = "com.brinedor.locker.";

	// App lock: the password, its style (0 number, 1 pattern, 2 custom/photo) and the look of
	// the password screen (the lock mode picks among the built-in looks).
	public static final String PASSWORD = "PASSWORD";
	/**
	 * The lock screen's PasswordDetailActivity validates against KEY_PASSWORD, so it reads the
	 * same stored value as PASSWORD.
	 */
	public static final String KEY_PASSWORD = PASSWORD;
	public static final String PASSWORD_STYLE = "PASSWORD_STYLE";
	public static final String KEY_PASSWORD_STYLE = PASSWORD_STYLE;
	/**
	 * PASSWORD_TYPE names the app lock's style key. It is not the lock screen's KEY_PASSWORD_TYPE
	 * further down, which is a separate entry with other meanings for its numbers.
	 */
	public static final String PASSWORD_TYPE = PASSWORD_STYLE;
	public static final String KEY_ACTIVE_THEME_TYPE = PASSWORD_STYLE;
	public static final String PASSWORD_THEME_ID = "PASSWORD_THEME_ID";
	public static final String KEY_LOCK_THEME_ID = PASSWORD_THEME_ID;
	public static final String KEY_ACTIVE_THEME_ID = PASSWORD_THEME_ID;
	/**
	 * The lock mode, the theme id and the password mode all share one stored value, so writing any
	 * of them changes the others.
	 */
	public static final String LOCK_MODE = PASSWORD_THEME_ID;
	public static final String KEY_LOCK_MODE = PASSWORD_THEME_ID;
	public static final String KEY_PASSWORD_MODE = PASSWORD_THEME_ID;
	public static final String APP_LOCK_ENABLED = "APP_LOCK_ENABLED";
	public static final String KEY_APP_LOCK_ENABLED = APP_LOCK_ENABLED;
	public static final String KEY_LOCK_ENABLED = APP_LOCK_ENABLED;
	public static final String LOCKED_OUT = "LOCKED_OUT";
	/**
	 * The timer switch reads and writes the same entry as LOCKED_OUT.
	 */
	public static final String KEY_TIMER_ENABLED = LOCKED_OUT;
	public static final String SHOW_LINE = "SHOW_LINE";
	public static final String KEY_SHOW_LINE = SHOW_LINE;
	public static final String KEY_INIT_DEFAULTS = "KEY_INIT_DEFAULTS";

	// Package lists, ";pkg;pkg;" for the locked apps.
	public static final String LOCKED_PACKAGES = "LOCKED_PACKAGES";
	/**
	 * The selected-apps key and the locked list are one entry, which is why the not-accelerated
	 * picker overrides its key.
	 */
	public static final String KEY_SELECTED_APPS = LOCKED_PACKAGES;
	public static final String LOCKED_PACKAGES_INITIALIZED = "LOCKED_PACKAGES_INITIALIZED";
	public static final String LAUNCHER_PACKAGES = "LAUNCHER_PACKAGES";
	public static final String LAUNCHER_PACKAGES_INITIALIZED = "LAUNCHER_PACKAGES_INITIALIZED";
	public static final String TRUSTED_PACKAGES = "TRUSTED_PACKAGES";
	public static final String TRUSTED_PACKAGES_INITIALIZED = "TRUSTED_PACKAGES_INITIALIZED";
	public static final String CONTACT_PACKAGES = "CONTACT_PACKAGES";
	/** Not a key: the apps offered for locking first, in the locked-list format. */
	public static final String RECOMMENDED_PACKAGES = ";com.tencent.mobileqq;com.tencent.mm;com.android.mms;"
			+ "jp.naver.line.android;com.facebook.katana;com.whatsapp;";

	// Lock screen.
	public static final String LOCKER_ENABLED = "LOCKER_ENABLED";
	/** The lock screen's own password type: 0 none, 1 number, 2 pattern. */
	public static final String KEY_PASSWORD_TYPE = "KEY_PASSWORD_TYPE";
	public static final String KEYPAD_STYLE = "KEYPAD_STYLE";
	public static final String KEY_NOTIFICATION_ENABLED = "KEY_NOTIFICATION_ENABLED";
	public static final String KEY_LOCK_MODE_ENABLED = "KEY_LOCK_MODE_ENABLED";
	public static final String KEY_POCKET_MODE_ENABLED = "KEY_POCKET_MODE_ENABLED";
	public static final String CURRENT_THEME_ID = "CURRENT_THEME_ID";
	/**
	 * The selected theme and the current theme are one stored id.
	 */
	public static final String SELECTED_THEME_ID = CURRENT_THEME_ID;
	public static final String CURRENT_THEME_IS_PRESET = "CURRENT_THEME_IS_PRESET";

	// Broadcast actions and extras.
	public static final String ACTION_PASSWORD_THEME_CHANGED = ACTION_PREFIX + "PASSWORD_THEME_CHANGED";
	/**
	 * The three theme-changed names are one action, so a receiver for any of them gets all three
	 * senders.
	 */
	public static final String ACTION_LOCK_THEME_CHANGED = ACTION_PASSWORD_THEME_CHANGED;
	public static final String ACTION_THEME_CHANGED = ACTION_PASSWORD_THEME_CHANGED;
	/**
	 * This action's string is not the one THEME_DOWNLOADED_ACTION builds, so a receiver registered
	 * for one does not get broadcasts sent with the other.
	 */
	public static final String ACTION_THEME_DOWNLOADED = ACTION_PREFIX + "APPLOCK_THEME_DOWNLOADED";
	/**
	 * Sent when an app picker opens; PickerProgress listens for it to close its dialog.
	 */
	public static final String ACTION_SELECT_APP_OPENED = ACTION_PREFIX + "SELECT_APP_OPENED";
	public static final String ACTION_PASSWORD_CHANGED = ACTION_PREFIX + "PASSWORD_CHANGED";
	public static final String ACTION_THEME_LIST_CHANGED = ACTION_PREFIX + "THEME_LIST_CHANGED";
	public static final String ACTION_THEME_UPDATED = ACTION_PREFIX + "THEME_UPDATED";
	public static final String ACTION_THEME_APPLIED = ACTION_PREFIX + "THEME_APPLIED";
	public static final String ACTION_THEME_ICON_UPDATED = ACTION_PREFIX + "THEME_ICON_UPDATED";
	public static final String THEME_DOWNLOADED_ACTION = ACTION_PREFIX + "THEME_DOWNLOADED";
	public static final String EXTRA_THEME_ID = "EXTRA_THEME_ID";
	public static final String WALLPAPER_CHANGED_ACTION = ACTION_PREFIX + "WALLPAPER_CHANGED";
	public static final String WALLPAPER_BLUR_RADIUS = "WALLPAPER_BLUR_RADIUS";
	public static final String KEY_NOTIFICATION_APPS = "KEY_NOTIFICATION_APPS";
	public static final String KEY_QUICK_START_APPS = "KEY_QUICK_START_APPS";
	public static final String KEY_NOT_ACCELERATED_APPS = "KEY_NOT_ACCELERATED_APPS";
	public static final String DEVICE_UUID = "DEVICE_UUID";
	/** Scheme and host (e.g. http://127.0.0.1:8090) put in place of the theme feeds' own; empty keeps them. */
	public static final String THEME_SERVER = "THEME_SERVER";
	/** Not a key: the launcher apps the app-choice screen lists, shared by its views. */
	public static ArrayList<AppInfo> allApps;
}
