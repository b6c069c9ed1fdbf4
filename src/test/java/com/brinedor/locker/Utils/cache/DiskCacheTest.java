/*
 * Verifies that a string put through a disk cache named "theme" is read back by a second cache
 * instance over the same folder, and that writing the entry leaves an existing subfolder in place.
 */
package com.brinedor.locker.Utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Test
    public void stringPutIsReadBackByANewCacheOnTheSameFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache cache = new DiskCache(context, "theme");
        File themeFolder = new File(cache.getPath(), "theme_7");
        // mkdirs returns true only when it created the folder, so this also shows the cache folder
        // started without it.
        assertTrue(themeFolder.mkdirs());

        assertNull(cache.get("kMyInfoFileName", new ObjectSerializer()));
        cache.put("kMyInfoFileName", "[{\"rows\":7}]", new ObjectSerializer());

        DiskCache reopened = new DiskCache(context, "theme");
        assertEquals(cache.getPath(), reopened.getPath());
        assertEquals("[{\"rows\":7}]", reopened.get("kMyInfoFileName", new ObjectSerializer()));
        assertTrue(themeFolder.isDirectory());
    }
}
