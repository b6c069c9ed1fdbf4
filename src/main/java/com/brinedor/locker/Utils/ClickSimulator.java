/*
 * Each public method builds a preferred vendor intent and a standard Android fallback and passes
 * both to startFirst. startFirst starts the first intent that some activity can resolve. When the
 * context is not an Activity, each intent gets FLAG_ACTIVITY_NEW_TASK, which starting an activity
 * from such a context requires. When no intent resolves, an ActivityNotFoundException naming the
 * first intent is thrown.
 */
package com.brinedor.locker.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system (or MIUI) permission screens that the guides point the user at. Each method
 * throws when no screen can be opened, so callers show no tip then.
 */
public class ClickSimulator {

    /** The floating-window (draw over other apps) permission screen of this app. */
    public static void openFloatWindowSettings(View view) {
        Context context = view.getContext();
        Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The vendor permission editor takes this app's package name as an extra.
        miui.putExtra("extra_pkgname", context.getPackageName());
        // Fallback is the standard overlay-permission screen for this package, addressed by a
        // package: URI.
        Intent standard = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        startFirst(context, miui, standard);
    }

    /** The auto-start (boot start) permission screen, or this app's details screen. */
    public static void openAutoStartSettings(Activity activity) {
        Intent miui = new Intent();
        miui.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        startFirst(activity, miui, details);
    }

    private static void startFirst(Context context, Intent... intents) {
        for (Intent intent : intents) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Resolving first avoids the exception startActivity throws for an unhandled intent,
            // so the next candidate gets tried instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        }
        // Reached only when no candidate resolved; intents[0] is the preferred one.
        throw new ActivityNotFoundException("no settings screen for " + intents[0]);
    }
}
