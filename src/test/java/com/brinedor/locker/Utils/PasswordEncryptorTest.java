/*
 * Checks that encrypting a pattern under the stored password key gives the same text for the same
 * pattern and different text for another pattern. It also checks that on later calls the key is
 * read from the shared preferences file rather than made again. The stored helper strips spaces
 * and line breaks so that results compare as single strings.
 */
package com.brinedor.locker.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.brinedor.locker.LockerKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordEncryptorTest {

    /** The stored form PatternThemeDrawActivity and its listener make of a pattern. */
    private static String stored(String pattern) {
        return PasswordEncryptor.encrypt(LockerKeyStore.getKey("PASSWORD_KEY"), pattern)
                .replace(" ", "").replace("\n", "");
    }

    @Test
    public void samePatternSameTextOtherPatternOtherTextKeyFromTheStore() {
        String first = stored("0-1-2-5-8");
        // The same input twice must give identical text, so nothing in the output may vary from
        // call to call.
        assertEquals(first, stored("0-1-2-5-8"));
        assertNotEquals(first, stored("0-3-6-7-8"));

        // After a restart the key is read back from the store, not made again.
        Context context = RuntimeEnvironment.getApplication();
        String key = LockerKeyStore.getKey("PASSWORD_KEY");
        assertEquals(key, context.getSharedPreferences("locker_prefs", 0).getString("PASSWORD_KEY", null));
        // Overwriting the preference makes it look like a key left from an earlier run; commit
        // writes synchronously, so the next getKey call already sees the new value.
        context.getSharedPreferences("locker_prefs", 0).edit().putString("PASSWORD_KEY", "kept-from-last-run").commit();
        assertEquals("kept-from-last-run", LockerKeyStore.getKey("PASSWORD_KEY"));
        assertNotEquals(first, stored("0-1-2-5-8"));
        // Only line breaks are removed here, so equality with stored, which also strips spaces,
        // shows two things: output under the kept key holds no spaces, and it is exactly what that
        // key produces.
        assertEquals(stored("0-1-2-5-8"), PasswordEncryptor.encrypt("kept-from-last-run", "0-1-2-5-8").replace("\n", ""));
    }
}
