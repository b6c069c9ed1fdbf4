/*
 * Exercises the themes list and theme details screens against a local ThemeServer that serves the
 * feed and theme files from a stub folder. Before each test, the server is started, its address is
 * stored under THEME_SERVER, and the AppLockThemeManager singleton is cleared so no themes from an
 * earlier test remain. Work that finishes off the main thread is waited for with await(), which
 * polls a condition while idling the main looper so posted results get delivered. themesWithFeed()
 * builds the list and waits for the feed, and details() opens the details screen for one
 * ThemeLayout.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.LockSettings;
import com.brinedor.applock.download.NumThemeDownloader;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.activity.WallpaperThemeFramgent;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.wallpaper.WallpaperFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** The themes screen and theme details, with the feed served by the stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppLockThemesActivityTest {
    private ThemeServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        LockerApplication.initialized = true;
        resetThemeManager();
        server = new ThemeServer(new File("stubs/themeserver/themes"));
        // The server is started on port 0 and the address it returns is stored, so the app's feed
        // and download requests reach this server.
        address = server.start(0);
        Prefs.putString(PrefKeys.THEME_SERVER, address);
    }

    /** A new AppLockThemeManager, as after a restart. */
    private static void resetThemeManager() throws Exception {
        // Reflection sets the static instance field to null, so the next getInstance() builds a
        // new manager; the download test relies on this to show that a theme is reloaded from
        // disk.
        java.lang.reflect.Field manager = AppLockThemeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls up to 200 times with 25 ms sleeps, about five seconds in all, and idles
        // the main looper each pass so callbacks posted by background threads run; the final
        // assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ThemeLayout theme(AppLockThemesActivity activity, int themeId) {
        // Themes are matched by their rows field; the result is null when no theme has that value.
        for (ThemeLayout theme : activity.themes) if (theme.rows == themeId) return theme;
        return null;
    }

    private AppLockThemesActivity themesWithFeed() throws InterruptedException {
        AppLockThemesActivity activity = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        await(new BooleanSupplier() {
            // Feed theme 201 appearing in the list is taken as the sign that the feed has loaded.
            @Override public boolean getAsBoolean() { return theme(activity, 201) != null; }
        });
        return activity;
    }

    private static AppLockThemeDetailsActivity details(ThemeLayout theme) {
        Intent intent = new Intent().putExtra(AppLockThemeDetailsActivity.EXTRA_THEME, theme);
        return Robolectric.buildActivity(AppLockThemeDetailsActivity.class, intent).setup().get();
    }

    private static String action(AppLockThemeDetailsActivity activity) {
        return activity.actionText.getText().toString();
    }

    @Test
    public void themesListShowsBuiltInAndFeedThemesAndATapOpensDetails() throws Exception {
        AppLockThemesActivity activity = themesWithFeed();
        int builtIn = AppLockThemeManager.getInstance().getBuiltInThemes().size();
        // The feed adds exactly two themes, 101 and 201, to the built-in ones.
        assertEquals(builtIn + 2, activity.themes.size());
        assertTrue(theme(activity, 101).description.startsWith(address + "/applocker/theme/"));

        // The adapter shows two themes per row, so index / 2 picks the row and index % 2 the
        // column; index 5, for example, is row 2, column 1.
        int row = activity.themes.indexOf(theme(activity, 101)) / 2;
        ViewGroup rowView = (ViewGroup) activity.adapter.getView(row, null, activity.themeListView);
        int column = activity.themes.indexOf(theme(activity, 101)) % 2;
        rowView.getChildAt(column).findViewById(R.id.img_thumb).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockThemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details intent carries the whole ThemeLayout as a serializable extra, not just its
        // id.
        assertEquals(101, ((ThemeLayout) next.getSerializableExtra(AppLockThemeDetailsActivity.EXTRA_THEME)).rows);
    }

    @Test
    public void theTabsSwapInTheLockScreenThemesAndWallpapersLists() throws Exception {
        AppLockThemesActivity activity = themesWithFeed();
        activity.findViewById(R.id.tab_lock_screen_themes).performClick();
        // A tab switch commits a fragment transaction that runs later, so the looper is idled
        // before the frame is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_frame) instanceof WallpaperThemeFramgent);
        assertEquals(View.GONE, activity.themeListView.getVisibility());
        activity.findViewById(R.id.tab_wallpapers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_frame) instanceof WallpaperFragment);
        activity.findViewById(R.id.tab_password_themes).performClick();
        // Returning to the password themes shows the list and hides the frame without an idle.
        assertEquals(View.VISIBLE, activity.themeListView.getVisibility());
        assertEquals(View.GONE, activity.fragmentFrame.getVisibility());
    }

    @Test
    public void withoutTheFeedTheBuiltInThemesStillShow() throws Exception {
        // A wrong path under the same server makes the feed request fail.
        Prefs.putString(PrefKeys.THEME_SERVER, address + "/none");
        AppLockThemesActivity activity = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        // The fixed sleep gives the failing request time to finish; afterwards only the built-in
        // themes remain, so a failed feed neither clears nor adds any.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppLockThemeManager.getInstance().getBuiltInThemes().size(), activity.themes.size());
    }

    @Test
    public void usingAThemeOfTheActiveTypeMakesItActive() {
        // Style 0 and theme id 0 make built-in theme 1 usable but not active, so its button reads
        // use_it; using it stores id 1 in Prefs and LockSettings, broadcasts ACTION_THEME_CHANGED
        // and shows a success toast.
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 0);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, 0);
        AppLockThemeDetailsActivity activity = details(AppLockThemeManager.getInstance().getBuiltInThemes().get(1));
        assertEquals(activity.getString(R.string.use_it), action(activity));
        activity.actionText.performClick();
        assertEquals(1, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));
        assertEquals(1, LockSettings.passwordThemeId);
        assertEquals(PrefKeys.ACTION_THEME_CHANGED, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(activity.getString(R.string.succ_use_pass_theme), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usingAThemeOfAnotherTypeOpensPasswordSetting() throws Exception {
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 0);
        ThemeLayout pattern = null;
        for (ThemeLayout theme : AppLockThemeManager.getInstance().getBuiltInThemes()) {
            // The first built-in theme whose width field is 1 is taken; later matches are ignored.
            if (theme.width == 1 && pattern == null) pattern = theme;
        }
        AppLockThemeDetailsActivity activity = details(pattern);
        assertNotEquals(AppLockThemeManager.getInstance().getBuiltInThemes().get(0).thumbnail, pattern.thumbnail);
        activity.getAssets().open(pattern.thumbnail.replace("assets://", "")).close();
        activity.actionText.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatternThemeDrawActivity.class.getName(), next.getComponent().getClassName());
        // Using this theme starts PatternThemeDrawActivity with the theme's rows as
        // PASSWORD_SHOW_THEME_ID, while the stored PASSWORD_STYLE stays 0.
        assertEquals(pattern.rows, next.getIntExtra("PASSWORD_SHOW_THEME_ID", -1));
        assertEquals(0, Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1));
    }

    @Test
    public void aFeedThemeDownloadsFromTheStandInCanThenBeUsedAndItsCacheCleared() throws Exception {
        ThemeLayout feedTheme = theme(themesWithFeed(), 101);
        AppLockThemeDetailsActivity activity = details(feedTheme);
        assertEquals(activity.getString(R.string.download), action(activity));
        activity.actionText.performClick();
        // The download runs off the main thread, so the test waits until the button label turns to
        // use_it; by then the progress bar is hidden at 100 and the background image is in the
        // files folder.
        await(new BooleanSupplier() {
            @Override public boolean getAsBoolean() { return action(activity).equals(activity.getString(R.string.use_it)); }
        });
        assertEquals(View.INVISIBLE, activity.downloadProgressView.getVisibility());
        assertEquals(100, activity.downloadProgressView.getProgress());
        assertEquals(-16121, AppLockThemeManager.getInstance().getNumberTheme(101).numberInfo.pressedColor);
        assertTrue(new File(activity.getFilesDir(), "applock_themes/bg_101.png").isFile());
        assertEquals(101, activity.numThemeInfo.themeId);
        // After the reset, a new manager reads the same pressedColor for theme 101, so the
        // download was saved where a fresh manager finds it.
        resetThemeManager();
        assertEquals(-16121, AppLockThemeManager.getInstance().getNumberTheme(101).numberInfo.pressedColor);

        // With style 0 stored, the same button now applies theme 101 instead of downloading it.
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 0);
        activity.actionText.performClick();
        assertEquals(101, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));

        File cache = NumThemeDownloader.getInstance().getThemeDir(101);
        assertTrue(new File(cache, "conf.json").isFile());
        activity.findViewById(R.id.details_clear_cache).performClick();
        // The negative button keeps the theme's cache folder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cache.exists());
        activity.findViewById(R.id.details_clear_cache).performClick();
        // The positive button deletes the whole cache folder, yet the manager still returns theme
        // 101, so the installed theme does not depend on the cache.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NumThemeDownloader.getInstance().getCacheDir().exists());
        assertNotNull(AppLockThemeManager.getInstance().getNumberTheme(101));
    }

    @Test
    public void aFailedDownloadReturnsToDownload() throws Exception {
        // A theme 102 whose zip path on the server the test expects to fail to download.
        ThemeLayout missing = new ThemeLayout();
        missing.rows = 102;
        missing.description = address + "/applocker/theme/theme_102.zip";
        AppLockThemeDetailsActivity activity = details(missing);
        List<String> labels = new ArrayList<String>();
        // The watcher records every label set on the button, so the exact sequence downloading,
        // then download, can be checked once two changes have arrived.
        activity.actionText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { labels.add(s.toString()); }
        });
        activity.actionText.performClick();
        await(new BooleanSupplier() {
            @Override public boolean getAsBoolean() { return labels.size() == 2; }
        });
        assertEquals(Arrays.asList(activity.getString(R.string.downloading), activity.getString(R.string.download)), labels);
        assertEquals(View.INVISIBLE, activity.downloadProgressView.getVisibility());
        assertFalse(AppLockThemeManager.getInstance().isNumThemeDownloaded(missing));
    }
}
