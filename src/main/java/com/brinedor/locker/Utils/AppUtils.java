/*
 * Stateless helpers that mostly wrap PackageManager lookups, view intents, system resources and
 * the lock screen's password preferences. Link opening funnels through openLink, which either pins
 * the intent to the store app or leaves the choice to the system. The password helpers read
 * KEY_PASSWORD and KEY_PASSWORD_TYPE from Prefs and start the password activities for a result.
 * Callers must therefore handle REQUEST_VERIFY_PASSWORD and REQUEST_SET_PASSWORD in
 * onActivityResult.
 */
package com.brinedor.locker.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.brinedor.locker.activity.PasswordDetailActivity;
import com.brinedor.locker.activity.SetPasswordActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeDownloadManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;

/**
 * App-level helpers: installed packages, the store page, screen bars and design rects.
 */
public class AppUtils {

    /**
     * The package that openInMarket pins its intents to.
     */
    private static final String MARKET_PACKAGE = "com.android.vending";

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names count as not installed without asking PackageManager.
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
        // Also returned when the package is not installed.
        return packageName;
    }

    /** This app's store page; the store app and a browser both open it. */
    public static String getAppStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /** Opens a store link in the Play Store app; true when it opened. */
    public static boolean openInMarket(String url, Context context) {
        return openLink(url, MARKET_PACKAGE, context);
    }

    /** Opens a link in whatever browser handles it; true when it opened. */
    public static boolean openInBrowser(String url, Context context) {
        return openLink(url, null, context);
    }

    private static boolean openLink(String url, String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null package lets the system choose any handler, while a set one limits the intent to
        // that app; if the store app is missing, this ends in ActivityNotFoundException and false.
        intent.setPackage(packageName);
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; the result is 0 when the
        // system does not define it.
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
        // Example: (10, 20, 30, 40) gives left 10, top 20, right 40, bottom 60.
        return new RectF(left, top, left + width, top + height);
    }

    /** A rect of the given width and height centred on (centerX, centerY). */
    public static RectF makeCenteredRect(float centerX, float centerY, float width, float height) {
        // Example: centre (100, 100) with size 40 x 20 gives 80, 90, 120, 110.
        return new RectF(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
    }

    /** True while this theme is downloading, so a second download is not started. */
    public static boolean isThemeDownloading(ThemeLayout theme, Context context) {
        // Delegates to the shared ThemeDownloadManager instance.
        return ThemeDownloadManager.getInstance().isDownloading(theme);
    }

    /** Request code of the password screen verifyPassword opens. */
    public static final int REQUEST_VERIFY_PASSWORD = 102;
    /** Request code of the password-type screen setPassword opens. */
    public static final int REQUEST_SET_PASSWORD = 103;

    /** The lock screen's stored password, "" when none. */
    public static String getPassword(Context context) {
        return Prefs.getString(PrefKeys.KEY_PASSWORD, "");
    }

    /**
     * Asks for the lock screen's password: with a password and type stored it opens the password
     * screen in validate mode, whose RESULT_OK comes back to the activity under
     * REQUEST_VERIFY_PASSWORD, and returns false; with none there is nothing to ask and it
     * returns true.
     */
    public static boolean verifyPassword(String password, Activity activity) {
        int type = Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        // Type 0 counts as no password type set and an empty password counts as none, so either
        // one lets the caller go on at once.
        if (TextUtils.isEmpty(password) || type == 0) {
            return true;
        }
        // The true argument asks PasswordDetailActivity for validate mode; the caller must wait
        // for the result instead of going on.
        PasswordDetailActivity.start(activity, type, true, REQUEST_VERIFY_PASSWORD);
        return false;
    }

    /** Opens the screen that chooses and sets the lock screen's password. */
    public static void setPassword(String password, Activity activity) {
        // The outcome comes back to the activity's onActivityResult under REQUEST_SET_PASSWORD.
        activity.startActivityForResult(new Intent(activity, SetPasswordActivity.class), REQUEST_SET_PASSWORD);
    }
}
