package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockThemeManagerTest {

    @Test
    public void builtInThemesComeFromAssetsAndTheCurrentNumberThemeFollowsTheStoredStyle() {
        AppLockThemeManager manager = AppLockThemeManager.getInstance();
        for (int id = 0; id <= 2; id++) {
            assertEquals(1, manager.getNumberTheme(id).fromType);
            assertNotNull(manager.getPatternThemeInfo(id).numberInfo);
        }
        assertEquals(1, manager.getCustomTheme(3).fromType);
        assertNull(manager.getNumberTheme(7));

        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 0);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, 2);
        assertEquals(2, manager.getCurrentNumThemeInfo().themeId);
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, 1);
        assertNull(manager.getCurrentNumThemeInfo());
    }
}
