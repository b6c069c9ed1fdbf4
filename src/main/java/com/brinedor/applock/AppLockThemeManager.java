package com.brinedor.applock;

import android.content.Context;

import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app lock's password themes: the built-in number, pattern and custom themes shipped in
 * assets (applock_themes/themes.json, fromType 1), plus those downloaded, looked up by theme id.
 */
public class AppLockThemeManager {

    static final String ASSET_THEMES = "applock_themes/themes.json";

    private static AppLockThemeManager instance;

    /** The shape of applock/themes.json. */
    static class Themes {
        List<AppLockNumThemeInfo> number = new ArrayList<AppLockNumThemeInfo>();
        List<AppLockPatternThemeInfo> pattern = new ArrayList<AppLockPatternThemeInfo>();
        List<AppLockCustomThemeInfo> custom = new ArrayList<AppLockCustomThemeInfo>();
    }

    final Themes themes;

    AppLockThemeManager(Context context) {
        Themes loaded = null;
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(ASSET_THEMES), "UTF-8");
            loaded = new Gson().fromJson(reader, Themes.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        themes = loaded != null ? loaded : new Themes();
    }

    public static synchronized AppLockThemeManager getInstance() {
        if (instance == null) {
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

    public AppLockPatternThemeInfo getPatternThemeInfo(int themeId) {
        return getPatternTheme(themeId);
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
        if (Prefs.getInt(PrefKeys.PASSWORD_STYLE, 0) != 0) return null;
        return getNumberTheme(Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, 0));
    }
}
