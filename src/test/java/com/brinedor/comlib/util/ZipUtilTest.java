/*
 * Builds a small zip in memory holding a root file, a directory entry and a file inside that
 * directory. ZipUtil.zipDatatoFile writes it to disk and upZipFile unpacks it into a new folder,
 * and then both files' contents are checked. The explicit directory entry and the nested file
 * together check that unpacking handles folder entries and creates parent folders.
 */
package com.brinedor.comlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadedZipIsWrittenAndUnpacked() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of this block finishes the archive; the byte array is a
        // complete zip only after that.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("conf.json"));
            zip.write("{\"id\":7}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("images/"));
            zip.putNextEntry(new ZipEntry("images/bg.txt"));
            zip.write("bg".getBytes(StandardCharsets.UTF_8));
        }
        File zipFile = new File(tmp.getRoot(), "theme_7.zip");
        assertTrue(ZipUtil.zipDatatoFile(bytes.toByteArray(), zipFile.getPath()));

        // The target folder does not exist beforehand, so upZipFile has to create it.
        File folder = new File(tmp.getRoot(), "theme_7");
        ZipUtil.upZipFile(zipFile, folder.getPath());
        assertEquals("{\"id\":7}", new String(Files.readAllBytes(new File(folder, "conf.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("bg", new String(Files.readAllBytes(new File(folder, "images/bg.txt").toPath()), StandardCharsets.UTF_8));
    }
}
