package com.brinedor.locker.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.brinedor.locker.theme.ThemeDownloadManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;

/**
 * App-level helpers: installed packages, the store page, screen bars and design rects.
 */
public class AppUtils {

    private static final String MARKET_PACKAGE = "com.android.vending";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The label of an installed app, or its package name when it has none. */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            if (label != null) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the package name
        }
        return packageName;
    }

    /** This app's store page; the store app and a browser both open it. */
    public static String getAppStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /** Opens a store link in the Play Store app; true when it opened. */
    public static boolean openInMarket(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(MARKET_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens a link in whatever browser handles it; true when it opened. */
    public static boolean openInBrowser(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the device draws a soft navigation bar (no hardware menu and back keys). */
    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /** A rect from its left, top, width and height (design units). */
    public static RectF makeRect(float left, float top, float width, float height) {
        return new RectF(left, top, left + width, top + height);
    }

    /** A rect of the given width and height centred on (centerX, centerY). */
    public static RectF makeCenteredRect(float centerX, float centerY, float width, float height) {
        return new RectF(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
    }

    /** True while this theme is downloading, so a second download is not started. */
    public static boolean isThemeDownloading(ThemeLayout theme, Context context) {
        return ThemeDownloadManager.getInstance().isDownloading(theme);
    }
}
