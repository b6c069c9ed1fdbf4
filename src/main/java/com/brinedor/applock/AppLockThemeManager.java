/*
 * Holds every password theme in one in-memory Themes object. The constructor parses the asset
 * JSON, then appends each number_/pattern_ JSON file saved in the files dir's themes folder.
 * Lookups scan a list by theme id and return the first match or null. The save methods replace the
 * in-memory entry and write the JSON and a background copy, so the next start rebuilds the same
 * lists. getBuiltInThemes maps the asset entries and PasswordStyleManager's styles to ThemeLayout
 * rows for the themes list.
 */
package com.brinedor.applock;

import android.content.Context;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.download.NumThemeDownloader;
import com.brinedor.applock.download.PatternThemeDownloader;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.custom.PasswordStyle;
import com.brinedor.locker.custom.PasswordStyleManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The app lock's password themes: the built-in number, pattern and custom themes shipped in
 * assets (applock_themes/themes.json, fromType 1), plus those downloaded, looked up by theme id.
 */
public class AppLockThemeManager {

    static final String ASSET_THEMES = "applock_themes/themes.json";

    private static AppLockThemeManager instance;

    /** The shape of applock_themes/themes.json. */
    static class Themes {
        /**
         * Field names must match the JSON keys number, pattern and custom; Gson fills them by
         * name, and a key absent from the file keeps its empty list.
         */
        List<AppLockNumThemeInfo> number = new ArrayList<AppLockNumThemeInfo>();
        List<AppLockPatternThemeInfo> pattern = new ArrayList<AppLockPatternThemeInfo>();
        List<AppLockCustomThemeInfo> custom = new ArrayList<AppLockCustomThemeInfo>();
    }

    final Themes themes;

    AppLockThemeManager(Context context) {
        Themes loaded = null;
        try {
            // Decoded as UTF-8 explicitly rather than with the platform default.
            Reader reader = new InputStreamReader(context.getAssets().open(ASSET_THEMES), "UTF-8");
            loaded = new Gson().fromJson(reader, Themes.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unparsable asset file leaves all three lists empty, and the downloaded
        // themes are still loaded.
        themes = loaded != null ? loaded : new Themes();
        // Downloaded themes are appended after the assets, so a lookup for an id found in both
        // returns the asset entry.
        loadDownloadedThemes(context);
    }

    public static synchronized AppLockThemeManager getInstance() {
        if (instance == null) {
            // Built with the application context so the singleton does not hold on to an activity.
            instance = new AppLockThemeManager(LockerApplication.getAppContext());
        }
        return instance;
    }

    public AppLockNumThemeInfo getNumberTheme(int themeId) {
        for (AppLockNumThemeInfo info : themes.number) {
            if (info.themeId == themeId) return info;
        }
        return null;
    }

    public AppLockPatternThemeInfo getPatternTheme(int themeId) {
        for (AppLockPatternThemeInfo info : themes.pattern) {
            if (info.themeId == themeId) return info;
        }
        return null;
    }

    public AppLockCustomThemeInfo getCustomTheme(int themeId) {
        for (AppLockCustomThemeInfo info : themes.custom) {
            if (info.themeId == themeId) return info;
        }
        return null;
    }

    /**
     * The number theme of the stored password theme when the stored style is the number style (0),
     * else null.
     */
    public AppLockNumThemeInfo getCurrentNumThemeInfo() {
        // Example: stored style 1 gives null even when a number theme with the stored id exists;
        // style 0 and theme id 7 give number theme 7, or null if there is none.
        if (Prefs.getInt(PrefKeys.PASSWORD_STYLE, 0) != 0) return null;
        return getNumberTheme(Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, 0));
    }

    /**
     * Keeps a downloaded number theme: its info as number_<id>.json and its background, from the
     * downloader's folder, as bg_<id>.png in the themes folder, where the password screens find it.
     */
    public void saveNumTheme(AppLockNumThemeInfo info) {
        // Dropping the entry with the same id first keeps one entry per id in the list after the
        // save.
        themes.number.remove(getNumberTheme(info.themeId));
        themes.number.add(info);
        // The downloader must already have unpacked into its theme dir, since saveDownloaded
        // copies bg.png from there.
        saveDownloaded("number_", info.themeId, info, NumThemeDownloader.getInstance().getThemeDir(info.themeId));
    }

    public void savePatternTheme(AppLockPatternThemeInfo info) {
        themes.pattern.remove(getPatternTheme(info.themeId));
        themes.pattern.add(info);
        saveDownloaded("pattern_", info.themeId, info, PatternThemeDownloader.getInstance().getThemeDir(info.themeId));
    }

    /** Themes are matched by the list's ThemeLayout rows, the feed's theme id. */
    public boolean isNumThemeDownloaded(ThemeLayout theme) {
        // rows carries the theme id (see builtInTheme), so built-in asset themes also count as
        // downloaded.
        return getNumberTheme(theme.rows) != null;
    }

    public boolean isPatternThemeDownloaded(ThemeLayout theme) {
        return getPatternTheme(theme.rows) != null;
    }

    /** Photo themes are the built-in photo keypad styles. */
    public boolean isPhotoThemeDownloaded(ThemeLayout theme) {
        // Example: a feed photo theme whose id no style has is reported as not here.
        for (PasswordStyle style : PasswordStyleManager.getInstance().getStyles()) {
            if (style.id == theme.rows) return true;
        }
        return false;
    }

    /**
     * The built-in themes as the themes list shows them: rows the id, width the type (0 number,
     * 1 pattern, 2 photo), type 1 (from assets) and the background, pattern preview or style image as
     * thumbnail.
     */
    public ArrayList<ThemeLayout> getBuiltInThemes() {
        ArrayList<ThemeLayout> list = new ArrayList<ThemeLayout>();
        // Only fromType 1 entries, the asset ones, are listed; downloaded entries in the same
        // lists are skipped.
        for (AppLockNumThemeInfo info : themes.number) {
            if (info.fromType == 1) list.add(builtInTheme(info.themeId, 0, R.string.number_theme_title, "assets://" + AppLockCommWallpaperView.THEME_DIR + "/bg_" + info.themeId + ".png"));
        }
        for (AppLockPatternThemeInfo info : themes.pattern) {
            if (info.fromType == 1) list.add(builtInTheme(info.themeId, 1, R.string.pattern_theme_title, "assets://" + AppLockCommWallpaperView.THEME_DIR + "/pattern_preview_" + info.themeId + ".png"));
        }
        for (PasswordStyle style : PasswordStyleManager.getInstance().getStyles()) {
            list.add(builtInTheme(style.id, 2, R.string.photo_theme_title, style.imagePath));
        }
        return list;
    }

    private static ThemeLayout builtInTheme(int themeId, int themeType, int title, String image) {
        ThemeLayout theme = new ThemeLayout();
        // The theme id is passed as the format argument of the title string.
        theme.title = LockerApplication.getAppContext().getString(title, themeId);
        theme.rows = themeId;
        theme.width = themeType;
        theme.type = 1;
        // folder and thumbnail carry the same image, so a screen that falls back from thumbnail to
        // folder still finds it.
        theme.folder = image;
        theme.thumbnail = image;
        return theme;
    }

    private void saveDownloaded(String prefix, int themeId, Object info, File packDir) {
        File dir = new File(LockerApplication.getAppContext().getFilesDir(), AppLockCommWallpaperView.THEME_DIR);
        dir.mkdirs();
        try {
            // A pack without bg.png skips the copy, and the JSON is still written; any IO failure
            // is printed and leaves whatever was written up to that point.
            copy(new File(packDir, "bg.png"), new File(dir, "bg_" + themeId + ".png"));
            // The name prefix is how loadDownloadedThemes tells number files from pattern files on
            // the next start.
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, prefix + themeId + ".json")), "UTF-8");
            new Gson().toJson(info, writer);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDownloadedThemes(Context context) {
        // listFiles returns null when the folder does not exist yet, e.g. before the first save.
        File[] files = new File(context.getFilesDir(), AppLockCommWallpaperView.THEME_DIR).listFiles();
        if (files == null) return;
        for (File file : files) {
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                // Every file is opened, but only number_/pattern_ names are parsed; bg_<id>.png
                // and the rest are just closed, and a file that fails to parse is printed and
                // skipped.
                if (file.getName().startsWith("number_")) {
                    themes.number.add(new Gson().fromJson(reader, AppLockNumThemeInfo.class));
                } else if (file.getName().startsWith("pattern_")) {
                    themes.pattern.add(new Gson().fromJson(reader, AppLockPatternThemeInfo.class));
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        // A missing source copies nothing and creates no target file.
        if (!from.isFile()) return;
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        out.close();
    }
}
