/*
 * Sets up the device as the guide tests need it, using Robolectric's package manager and main
 * looper. installLaunchable adds a labelled package with a Main activity that answers
 * MAIN/LAUNCHER, so launcher queries list it. addUsageAccessSettings adds an activity that
 * resolves the usage-access settings action. awaitBackground alternates sleeping with draining the
 * main looper until a condition holds.
 */
package com.brinedor.applock.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.shadows.ShadowPackageManager;

/** Apps on the device as the guide sees them. */
final class GuideTestSupport {

    /**
     * The label goes in nonLocalizedLabel, so the package's label loads without a string resource;
     * the activity is always named as the package plus ".Main".
     */
    static void installLaunchable(Context context, String pkg, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Gives the device a usage-access settings screen, so the guide requires that access. */
    static void addUsageAccessSettings(Context context) throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        pm.addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The default category is needed because implicit starts and resolveActivity match only
        // filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(settings, filter);
    }

    /** Waits for a background load to hand its result to the main thread. */
    static void awaitBackground(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Gives up silently after 100 rounds, about 3 seconds of sleep, so a condition that never
        // holds shows up as a later failed assertion rather than a hang. The sleep lets the
        // background thread run, and idling the main looper then runs whatever it posted back.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
