/*
 * Before Lollipop usage access does not exist, so it is reported as not required and as already
 * held. From Lollipop on, isUsageAccessRequired asks whether any activity handles the usage-access
 * settings action. hasUsageAccess asks AppOpsManager for the GET_USAGE_STATS op of this app's uid
 * and package.
 */
package com.brinedor.locker.Utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage-access checks: whether the device has the usage-access setting (and so needs it to see
 * the foreground app), and whether this app has been granted it.
 */
public class DeviceUtils {

    public static boolean isUsageAccessRequired(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // A device with no usage-access screen is treated as not needing the access.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and every other mode read as not
        // granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
