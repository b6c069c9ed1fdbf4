/*
 * The two checks read secure settings that hold colon-separated flattened component names such as
 * "com.a/com.a.Listener:com.b/com.b.S". Each check looks for this package followed by a slash. The
 * opener picks the notification-listener settings from API 18, where listeners exist, and the
 * accessibility settings before that.
 */
package com.brinedor.locker.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether this app may read notifications (notification listener, or an accessibility service on
 * old releases), and the settings screen that grants it.
 */
public class NotificationPermissionUtils {

    public static boolean isNotificationListenerEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Null when nothing is enabled. The slash keeps a package named com.a from matching an
        // entry of com.ab/com.ab.S.
        return flat != null && flat.contains(context.getPackageName() + "/");
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return flat != null && flat.contains(context.getPackageName() + "/");
    }

    public static void openNotificationAccessSettings(Context context) {
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
                : Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An ActivityNotFoundException from startActivity is not caught here and reaches the
        // caller.
        context.startActivity(intent);
    }
}
