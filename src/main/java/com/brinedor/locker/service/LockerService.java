/*
 * Keeps the lock screen's theme and wallpaper in public static fields and re-reads them from
 * ThemeManager on each change broadcast. start and stopLocker are the entry points, and
 * updateLockState picks one from the LOCKER_ENABLED preference, which defaults to on. The receiver
 * is registered in onCreate and removed in onDestroy, so it lives exactly as long as the service.
 */
package com.brinedor.locker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.activity.LockScreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;

/**
 * The lock-screen service. While the lock screen is enabled and a lock-screen theme is current,
 * each time the screen turns off it shows LockScreenActivity. It keeps what the lock screen shows
 * (theme, wallpaper) and re-reads it when the password, the theme or the wallpaper changes.
 */
public class LockerService extends Service {

	/**
	 * Null when no theme is current, which stops screen-off from showing the lock screen.
	 */
	public static ThemeLayout currentTheme;
	public static String wallpaperPath;

	private BroadcastReceiver receiver;

	public static void start(Context context) {
		Intent intent = new Intent(context, LockerService.class);
		try {
			// A foreground service, as on Android 8+ a background one is stopped soon after the app
			// leaves the screen, and with it the screen-off receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		} catch (RuntimeException e) {
			// Not allowed from every background state; the app starts it again the next time it
			// comes up in front.
			e.printStackTrace();
		}
	}

	/** Stops the service and closes the lock screen if it is showing. */
	public static void stopLocker(Context context) {
		context.stopService(new Intent(context, LockerService.class));
		LockScreenActivity.close();
	}

	public static void updateLockState(Context context) {
		if (Prefs.getBoolean(PrefKeys.LOCKER_ENABLED, true)) {
			start(context);
		} else {
			stopLocker(context);
		}
	}

	/**
	 * Called from onCreate and for every broadcast the receiver takes other than screen-off.
	 */
	static void reload() {
		currentTheme = ThemeManager.getInstance().getCurrentTheme();
		wallpaperPath = ThemeManager.getInstance().getWallpaperPath();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		reload();
		receiver = new LockerReceiver();
		IntentFilter filter = new IntentFilter();
		// SCREEN_OFF is delivered only to receivers registered at runtime, so this receiver has to
		// live in a running component such as this service.
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(PrefKeys.ACTION_PASSWORD_CHANGED);
		filter.addAction(PrefKeys.ACTION_THEME_APPLIED);
		filter.addAction(PrefKeys.WALLPAPER_CHANGED_ACTION);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// On Android 8+, a service started with startForegroundService must call startForeground
		// soon after. Creating a channel that already exists changes nothing, so doing it on every
		// start is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel("locker",
					getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
			startForeground(2, new Notification.Builder(this, "locker")
					.setSmallIcon(android.R.drawable.ic_lock_lock)
					.setContentTitle(getString(R.string.app_name)).build());
		}
		// Restarted by the system after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Paired with the register in onCreate, so no receiver outlives the service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static class LockerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// Both are checked at screen-off time, so disabling the lock or clearing the theme
				// takes effect at the next screen-off.
				if (Prefs.getBoolean(PrefKeys.LOCKER_ENABLED, true) && currentTheme != null) {
					LockScreenActivity.show(context);
				}
			} else {
				reload();
				// The password type is read at each unlock, as choosing none stores type 0 with no
				// broadcast; the wallpaper view itself announces each load, so only a new theme
				// rebuilds a lock screen that is showing.
				if (PrefKeys.ACTION_THEME_APPLIED.equals(intent.getAction())) {
					LockScreenActivity.refresh();
				}
			}
		}
	}
}
