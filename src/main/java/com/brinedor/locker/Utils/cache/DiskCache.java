/*
 * Keeps one folder under the app's cache directory. get and put map a string key to a file named
 * by the URL-encoded key and leave the byte format to the ObjectSerializer passed in each call.
 * put serializes first and then overwrites the file; get reads the whole file into one array
 * before deserializing. Reads and writes of a key must use the same serializer.
 */
package com.brinedor.locker.Utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * A folder of the app's cache directory. Entries are files named after their keys; other files in
 * the folder (theme folders, zips, wallpapers) are left alone.
 */
public class DiskCache {

    private final File dir;

    public DiskCache(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        // The result of mkdirs is not checked; if the folder cannot be made, put's write throws.
        dir.mkdirs();
    }

    /** The absolute path of the folder. */
    public String getPath() {
        return dir.getAbsolutePath();
    }

    /** The value stored under key, or null when there is none. */
    public Object get(String key, ObjectSerializer serializer) throws IOException, ClassNotFoundException {
        File file = entryFile(key);
        // An absent entry and a directory at the key's path both read as no value.
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file length, and reading loops because a single read may
        // return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return serializer.deserialize(data);
    }

    public void put(String key, Object value, ObjectSerializer serializer) throws IOException {
        // Made again here because the system may have cleared the cache directory since
        // construction.
        dir.mkdirs();
        byte[] data = serializer.serialize(value);
        try (OutputStream out = new FileOutputStream(entryFile(key))) {
            out.write(data);
        }
    }

    private File entryFile(String key) throws IOException {
        // URL-encoding turns separators into escapes, so "a/b c" becomes "a%2Fb+c" and every key
        // stays a single file directly in dir.
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }
}
