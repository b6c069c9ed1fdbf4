/*
 * Wraps a single private SharedPreferences file in static getters and setters, so any code can
 * read or write a setting without holding a Context. Each call fetches the file through the
 * application context.
 */
package com.brinedor.locker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinedor.locker.LockerApplication;

/**
 * The app's one preference store: static reads and writes over a single SharedPreferences file,
 * reached through the application's context.
 */
public class Prefs {

	private static final String FILE_NAME = "locker_prefs";

	private static SharedPreferences prefs() {
		// This needs LockerApplication to have its context set before the first call.
		Context context = LockerApplication.getAppContext();
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// apply() makes the value visible to later reads at once and writes it to disk in the
		// background. As a result, no write failure is reported here.
		prefs().edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
