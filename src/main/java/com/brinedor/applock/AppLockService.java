/*
 * Polls UsageStatsManager every CHECK_INTERVAL on the main thread. A self-reposting
 * ForegroundWatcher runs checkForeground, which replays each move-to-front event since the
 * previous poll into onForeground, and that opens the password screen for a locked package newly
 * in front. The locked list is a cached preference string that LockedListReceiver refreshes, and
 * LockSettings supplies the prompt's style and theme. onCreate seeds the cache, the query start
 * and the watcher before any poll, and onDestroy cancels the watcher and both receivers.
 */
package com.brinedor.applock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockPasswordDetailsActivity;
import com.brinedor.applock.activity.UserInstallAppActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

/**
 * While app lock is on, watches which app is in front and asks for the password when a locked
 * app comes to the front from another app. It also offers to lock apps installed while it runs.
 */
public class AppLockService extends Service {

    /**
     * Poll period in milliseconds: a locked app in front is noticed about this long after it
     * arrives, at most.
     */
    static final long CHECK_INTERVAL = 500;
    /** While "PREVENT_INSTALL_UNINSTALL" is on, these count as locked apps. */
    static final String[] INSTALLERS = {"com.android.packageinstaller",
            "com.google.android.packageinstaller"};

    /**
     * Main-looper handler: the watcher and both receivers run on the main thread, so
     * lockedPackages and the last* fields are only touched from that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable watcher = new ForegroundWatcher();
    private final BroadcastReceiver lockedListReceiver = new LockedListReceiver();
    private final BroadcastReceiver installReceiver = new InstallReceiver();

    /**
     * Semicolon-delimited package list as isLocked matches it; empty until onCreate reads the
     * preference.
     */
    private String lockedPackages = "";
    private long lastQueryTime;
    /**
     * Package and class of the latest foreground event; null before the first one, so that first
     * event always counts as a change.
     */
    private String lastPackage;
    private String lastClass;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppLockService.class);
        // Any exception from starting is only printed, so callers never learn that the lock did
        // not start.
        try {
            // From Android O a background start needs startForegroundService, which obliges
            // onStartCommand to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AppLockService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lockedPackages = Prefs.getString(PrefKeys.LOCKED_PACKAGES, "");
        LockSettings.reload();
        registerReceiver(lockedListReceiver, new IntentFilter("SelectAppForLockDone"));
        IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        installFilter.addDataScheme("package");
        registerReceiver(installReceiver, installFilter);
        // Starting the window now means events from before the service started are never replayed.
        lastQueryTime = System.currentTimeMillis();
        handler.post(watcher);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id must match the one given to the builder below; creating a channel
            // that already exists does not add a second one.
            nm.createNotificationChannel(new NotificationChannel("app_lock",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new Notification.Builder(this, "app_lock")
                    .setSmallIcon(android.R.drawable.ic_lock_lock)
                    .setContentTitle(getString(R.string.app_name)).build());
        }
        // START_STICKY lets the system recreate the service after it is killed; this method never
        // reads the intent, so a null one does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without removing the pending callback the watcher would keep reposting itself after the
        // service is gone.
        handler.removeCallbacks(watcher);
        unregisterReceiver(lockedListReceiver);
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Feeds every activity that came to the front since the last check to onForeground. */
    void checkForeground() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Advancing lastQueryTime right after the query makes consecutive windows meet end to
        // start, so each event is handled once.
        UsageEvents events = usm.queryEvents(lastQueryTime, now);
        lastQueryTime = now;
        // One Event object is reused: getNextEvent overwrites it on every call.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                onForeground(event.getPackageName(), event.getClassName());
            }
        }
    }

    /**
     * A locked package asks when it replaces another package in front, but not when it is
     * uncovered by the password screen that just let it through.
     */
    void onForeground(String packageName, String className) {
        // Example: launcher then locked app A prompts; A's next activity does not (same package);
        // password screen then A does not, because lastClass is the password activity.
        boolean changed = !packageName.equals(lastPackage);
        boolean fromPasswordScreen = AppLockPasswordDetailsActivity.class.getName().equals(lastClass);
        // Stored before the check, so even an event that prompts becomes the baseline for the next
        // one.
        lastPackage = packageName;
        lastClass = className;
        if (changed && !fromPasswordScreen && isLocked(packageName)) {
            showPasswordScreen();
        }
    }

    boolean isLocked(String packageName) {
        // Every entry, first and last included, needs a ';' on both sides: ";a.b;c.d;" matches
        // "c.d" but not "c". This app's own package never counts, so the password screen cannot
        // prompt for itself.
        if (lockedPackages.contains(";" + packageName + ";") && !packageName.equals(getPackageName())) {
            return true;
        }
        // The installers ignore the stored list: with this preference on, an installer in front
        // prompts even though it was never selected.
        if (Prefs.getBoolean("PREVENT_INSTALL_UNINSTALL", false)) {
            for (String installer : INSTALLERS) {
                if (installer.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the password screen in validate mode, in the style and theme LockSettings holds. */
    private void showPasswordScreen() {
        Intent intent = new Intent(this, AppLockPasswordDetailsActivity.class);
        intent.putExtra("PASSWORD_STYLE_ID", LockSettings.passwordStyle);
        intent.putExtra("PASSWORD_SHOW_THEME_ID", LockSettings.passwordThemeId);
        intent.putExtra("PASSWORD_VALIDATEMODE", true);
        intent.putExtra("FROM_ASSETS", true);
        intent.putExtra("IS_GO_HOME", true);
        // NEW_TASK is required to start an activity from a service; MULTIPLE_TASK and
        // EXCLUDE_FROM_RECENTS keep each prompt in a task of its own that stays out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    private class ForegroundWatcher implements Runnable {
        @Override
        public void run() {
            // A failed poll is printed and the loop still reposts, so one exception never stops
            // the watching.
            try {
                checkForeground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposting from run keeps a single pending callback, which is what onDestroy's
            // removeCallbacks cancels.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    }

    /** The screens broadcast "SelectAppForLockDone" after they store a new locked list. */
    private class LockedListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the broadcast's arrival matters; the list itself is re-read from preferences.
            lockedPackages = Prefs.getString(PrefKeys.LOCKED_PACKAGES, "");
        }
    }

    /** With "OPEN_INSTALLED_NOTIFY" on, offers to lock each newly installed app. */
    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_REPLACING is set when an installed app is updated, so only fresh installs ask.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    || !Prefs.getBoolean("OPEN_INSTALLED_NOTIFY", false)) {
                return;
            }
            Intent ask = new Intent(context, UserInstallAppActivity.class);
            // A package: URI's scheme-specific part is the package name.
            ask.putExtra("pkg", intent.getData().getSchemeSpecificPart());
            // Needed because this context is not an activity.
            ask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(ask);
        }
    }
}
