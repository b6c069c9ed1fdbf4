/*
 * Turns an HTTP reply holding a theme zip into a parsed info object for a subclass. The loopj
 * callbacks map onto started, progress, finished and failed. Every callback except finished
 * receives the request info given to the constructor, and finished receives what unpack produced.
 * unpack writes the bytes beside the target folder, extracts them, deletes the zip and reads
 * conf.json with Gson.
 */
package com.brinedor.applock.download;

import com.brinedor.comlib.util.ZipUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * One theme pack download for the number and pattern downloaders: the zip is unpacked into the
 * theme's folder, and its conf.json gives the theme info (colours, number-pad info; the
 * background image stays beside it as bg.png).
 */
abstract class ThemePackHandler<T> extends AsyncHttpResponseHandler {
    final File themeDir;
    final Class<T> infoType;
    final T info;

    ThemePackHandler(File themeDir, Class<T> infoType, T info) {
        this.themeDir = themeDir;
        this.infoType = infoType;
        this.info = info;
    }

    abstract void started(T info);

    abstract void progress(T info, float progress);

    /** Gets null when the pack cannot be unpacked or read. */
    abstract void finished(T info);

    abstract void failed(T info);

    @Override
    public void onStart() {
        started(info);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Sizes of zero or below send no progress rather than a ratio over zero. The float cast
        // keeps the fraction, so 512 of 2048 bytes reports 0.25 instead of integer 0.
        if (totalSize > 0) {
            progress(info, (float) bytesWritten / (float) totalSize);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        finished(unpack(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        failed(info);
    }

    private T unpack(byte[] zipData) {
        try {
            // Creates the cache folder first so the zip file can be written into it.
            themeDir.getParentFile().mkdirs();
            // The zip sits beside the target folder: for applock_num_themes/12 it is
            // applock_num_themes/12.zip, deleted once extracted. A false result from zipDatatoFile
            // ends the download as finished(null).
            File zipFile = new File(themeDir.getPath() + ".zip");
            if (!ZipUtil.zipDatatoFile(zipData, zipFile.getPath())) return null;
            ZipUtil.upZipFile(zipFile, themeDir.getPath());
            zipFile.delete();
            return readInfo(themeDir, infoType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The theme info in the folder's conf.json, or null. */
    static <T> T readInfo(File themeDir, Class<T> infoType) {
        // Any failure, including a missing conf.json, yields null, and try-with-resources closes
        // the reader either way.
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(themeDir, "conf.json")), "UTF-8")) {
            return new Gson().fromJson(reader, infoType);
        } catch (Exception e) {
            return null;
        }
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because File.delete does not remove a non-empty directory.
            // listFiles gives null for a plain file, which ends the recursion.
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }
}
