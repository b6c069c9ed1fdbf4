/*
 * Resolves and loads theme files kept in a disk cache named theme. Paths are the cache path plus a
 * relative name, existence checks accept only regular files, and loadThemeImage picks between app
 * assets, a file under a theme's cache folder and a plain path.
 */
package com.brinedor.locker.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.Utils.cache.DiskCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ThemeFileUtils {
    public static String getCachePath() {
        return cache.getPath();
    }

    public static String getFilePath(String fileName) {
        String path = null;

        // An empty or null name yields null rather than the bare cache path.
        if (!TextUtils.isEmpty(fileName)) {
            String basePath = getCachePath();
            path = basePath + "/" + fileName;
        }

        return path;
    }

    /*
     * 单例
     * */
    private static DiskCache cache = new DiskCache(LockerApplication.getAppContext(), "theme");

    public static DiskCache getCache() {
        if (cache == null) {
            cache = new DiskCache(LockerApplication.getAppContext(), "theme");
        }
        return cache;
    }

    public static boolean fileExists(String path) {
        boolean exists = false;

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A directory at the given path counts as absent.
            if (file.exists() && file.isFile()) {
                exists = true;
            }
        }

        return exists;
    }


    public static boolean themeFileExists(String fileName) {
        return !TextUtils.isEmpty(fileName) ? fileExists(getFilePath(fileName)) : false;
    }


    @SuppressWarnings("resource")
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        BufferedInputStream bin = null;

        // A missing file or a failed decode leaves the result null, with errors only printed; the
        // stream is closed in finally whenever it was opened.
        try {
            if (file.exists()) {
                bin = new BufferedInputStream(new FileInputStream(file));
                bitmap = BitmapFactory.decodeStream(bin);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }

    public static Bitmap loadThemeImage(Context context, String theme, String name) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(name)) {
            if (name.startsWith("assets://")) {
                bitmap = BitmapUtils.loadAssetBitmap(context, name.replace("assets://", ""));
            } else {
                if (!TextUtils.isEmpty(theme)) {
                    bitmap = loadBitmap(getFilePath(theme + "/" + name));
                } else {
                    bitmap = BitmapUtils.loadBitmap(name);
                }
            }
        }

        return bitmap;
    }
}
