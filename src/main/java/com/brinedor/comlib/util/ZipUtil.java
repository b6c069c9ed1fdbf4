/*
 * Writes a byte array to a file and extracts a zip archive into a folder. Errors in the first
 * become a false result; errors in the second propagate as IOException.
 */
package com.brinedor.comlib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Saves downloaded zip data and unpacks zip files.
 */
public class ZipUtil {

    /** Writes data to filePath; true on success. */
    public static boolean zipDatatoFile(byte[] data, String filePath) {
        if (data == null) {
            return false;
        }
        // An existing file at filePath is overwritten.
        try (OutputStream out = new FileOutputStream(filePath)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks every entry of zip into folderPath, keeping the entries' relative paths. */
    public static void upZipFile(File zip, String folderPath) throws IOException {
        File folder = new File(folderPath);
        // The result of mkdirs is not checked; a missing folder surfaces as an IOException when an
        // entry is written.
        folder.mkdirs();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer is shared by all entries.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are joined to the folder as they stand, so "a/b.png" lands in
                // folderPath/a/b.png.
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are made for every file, since an archive need not list a folder entry
                // before its files.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // Files written before a failing entry stay on disk, and the exception leaves
                    // the method.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
