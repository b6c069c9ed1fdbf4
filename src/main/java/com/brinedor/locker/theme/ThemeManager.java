/*
 * Holds two theme lists: downloaded themes, stored in the disk cache as one JSON string, and eight
 * built-in presets created in code. The constructor reads the saved list and then builds the
 * presets; addTheme inserts or replaces a downloaded theme and writes the whole list back. Lookups
 * match themes by their rows value, and getCurrentTheme uses the id and preset flag kept in Prefs
 * to parse the chosen theme's conf.json from assets or from the cache.
 */
package com.brinedor.locker.theme;

import android.util.Log;

import com.brinedor.locker.Utils.cache.ObjectSerializer;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;

public class ThemeManager {

    /*
     * 单例
     * */
    private static ThemeManager instance = null;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public ThemeManager() {
        // Both lists exist before loadArchive runs, so a missing archive or a syntax error leaves
        // myThemes as an empty list.
        myThemes = new ArrayList<ThemeLayout>();
        presetThemes = new ArrayList<ThemeLayout>();

        loadArchive();

        // Gson yields null for a stored JSON null, so an empty list is put back.
        if (myThemes == null) {
            myThemes = new ArrayList<ThemeLayout>();
        }

        loadPresets();
    }

    /**
     * Insertion order 0, 4, 8, 1, 2, 5, 6, 7 is the order getPresetThemes returns; there is no
     * preset 3.
     */
    private void loadPresets() {
        presetThemes.add(ThemePresets.createTheme0());
        presetThemes.add(ThemePresets.createTheme4());
        presetThemes.add(ThemePresets.createTheme8());
        presetThemes.add(ThemePresets.createTheme1());
        presetThemes.add(ThemePresets.createTheme2());
        presetThemes.add(ThemePresets.createTheme5());
        presetThemes.add(ThemePresets.createTheme6());
        presetThemes.add(ThemePresets.createTheme7());
    }


    private ArrayList<ThemeLayout> myThemes = null;
    private ArrayList<ThemeLayout> presetThemes = null;

    /**
     * Both getters hand out the live lists, so a caller's changes change the manager's state.
     */
    public ArrayList<ThemeLayout> getPresetThemes() {
        return presetThemes;
    }

    public ArrayList<ThemeLayout> getMyThemes() {
        return myThemes;
    }


    private void loadArchive() {
        Object archived = deserialize(CACHE_KEY);
        if (archived != null) {
            try {
                String json = (String) archived;
                Gson gson = new Gson();

                // If parsing throws, the assignment never happens and the empty list from the
                // constructor stays.
                myThemes = gson.fromJson(json, new ThemeListType(this).getType());

                if (myThemes != null) {
                    Log.v("CallThemeManager", "CallThemeManagerunArchiveMagThemeInfos size:" + myThemes.size());
                }
            } catch (JsonSyntaxException e) {
                Log.v("CallThemeManager", "CallThemeManagerunarchive error:" + e.toString());
            }
        }
    }

    /**
     * A null or empty key gives null; any exception from the cache read is logged and also gives
     * null.
     */
    private Object deserialize(String key) {
        Object data = null;

        if (key != null && key.length() != 0) {
            try {
                if (ThemeFileUtils.getCache() != null) {
                    data = ThemeFileUtils.getCache().get(key, new ObjectSerializer());
                }
            } catch (Exception e) {
                Log.v("CallThemeManager", "CallThemeManagerdeserializeAblumCacheObject error:" + e.toString());
            }

            if (data == null) {
                Log.v("CallThemeManager", "CallThemeManagerdeserializeAblumCacheObject is null");
            }
        }
        return data;
    }

    public void updateTheme(ThemeLayout theme) {
        // Replaces the first entry whose rows match; a theme not in the list is ignored.
        if (theme != null && myThemes != null && myThemes.size() > 0) {
            for (int i = 0; i < myThemes.size(); i++) {
                ThemeLayout themeLayout = myThemes.get(i);
                if (themeLayout.rows == theme.rows) {
                    myThemes.set(i, theme);
                    break;
                }

            }
        }
    }

    public void addTheme(ThemeLayout theme) {
        if (theme != null) {
            // Only themes with width 0 are stored; presets, which have width 1, and any other
            // width change nothing.
            if (theme.width == 0) {
                if (myThemes != null) {
                    if (!containsTheme(theme.rows)) {
                        // New themes go to the front at index 0; a known rows value is replaced in
                        // place, keeping its position.
                        myThemes.add(0, theme);
                    } else {
                        updateTheme(theme);
                    }
                }

                // The whole list is written after every add or replace.
                saveToDisk();
            } else {
                if (theme.width == 1) {
                }
            }
        }
    }

    public void saveToDisk() {
        if (myThemes != null) {
            if (ThemeFileUtils.getCache() != null) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(myThemes);
                    // Any exception while converting or writing is dropped, so callers get no sign
                    // that the save failed.
                    ThemeFileUtils.getCache().put(CACHE_KEY, json, new ObjectSerializer());
                } catch (Exception e) {
                }
            }
        }
    }

    public boolean containsTheme(int rows) {
        boolean found = false;

        // Linear scan that expects myThemes to be non-null, which the constructor ensures.
        for (int i = 0; i < myThemes.size(); i++) {
            ThemeLayout theme = myThemes.get(i);
            if (theme.rows == rows) {
                found = true;
                break;
            }
        }

        return found;
    }

    public boolean isPreset(int rows) {
        boolean found = false;

        for (int i = 0; i < presetThemes.size(); i++) {
            ThemeLayout theme = presetThemes.get(i);
            if (theme.rows == rows) {
                found = true;
                break;
            }
        }

        return found;
    }

    public ThemeLayout findMyTheme(int rows) {
        ThemeLayout theme = null;

        for (int i = 0; i < myThemes.size(); i++) {
            theme = myThemes.get(i);
            if (theme.rows == rows) {
                return theme;
            }
        }

        return null;
    }

    public ThemeLayout findPresetTheme(int rows) {
        ThemeLayout theme = null;

        for (int i = 0; i < presetThemes.size(); i++) {
            theme = presetThemes.get(i);
            if (theme.rows == rows) {
                return theme;
            }
        }

        return null;
    }

    public ThemeLayout getCurrentTheme() {
        ThemeLayout ret = null;

        // With no saved id, -1 is looked up; with no preset flag, the downloaded list is searched.
        int id = Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1);
        int isPreset = Prefs.getInt(PrefKeys.CURRENT_THEME_IS_PRESET, 0);

        ThemeLayout theme;
        if (isPreset == 1) {
            theme = ThemeManager.getInstance().findPresetTheme(id);
        } else {
            theme = ThemeManager.getInstance().findMyTheme(id);
        }

        if (theme != null) {
            // Type 1 themes, such as presets, read conf.json from assets, so id 4 gives
            // theme_4/conf.json; others read it from the theme's cache folder only if that file
            // exists, else null is returned.
            if (theme.type == 1) {
                String fileName = "theme_" + String.valueOf(id) + "/conf.json";
                ret = ThemeInfoParser.parseThemeFromAsset(fileName);
            } else {
                String fileName = ThemeLayout.themeName(id) + "/" + "conf.json";
                boolean exists = ThemeFileUtils.themeFileExists(fileName);
                if (exists) {
                    String path = ThemeFileUtils.getFilePath(fileName);
                    ret = ThemeInfoParser.parseThemeFromFile(path);
                }
            }
        }

        return ret;
    }

    /**
     * Fallback order: wallpaper.jpg in the cache, then mag_save_image.jpg in the current theme's
     * cache folder, then the bundled asset path, which is returned without a check.
     */
    public String getWallpaperPath() {
        String path = ThemeFileUtils.getCache().getPath() + "/" + "wallpaper.jpg";

        if (!new File(path).exists()) {
            ThemeLayout theme = getCurrentTheme();
            if (theme != null) {
                path = ThemeFileUtils.getCache().getPath() + "/" + ThemeLayout.themeName(theme.rows) + "/mag_save_image.jpg";
            }
        }

        if (!new File(path).exists()) {
            path = "assets://wapper/wapper2.jpg";
        }

        return path;
    }

    /**
     * Disk cache key under which the downloaded list is stored as JSON.
     */
    private static final String CACHE_KEY = "kMyInfoFileName";
}
