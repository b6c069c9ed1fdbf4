package com.brinedor.locker.theme.views.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brinedor.locker.theme.ThemeInfoParser;
import com.brinedor.locker.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseItemTest {

    /** A theme with every item kind is saved by ThemeManager (Gson) and found again after a restart. */
    @Test
    public void parsedThemeSurvivesSaveAndReload() {
        ThemeLayout theme = ThemeInfoParser.parseThemeFromAsset("theme_0/conf.json");
        theme.rows = 77;
        theme.width = 0;
        new ThemeManager().addTheme(theme);

        ThemeManager restarted = new ThemeManager();
        ThemeLayout reloaded = restarted.findMyTheme(77);
        assertNotNull(reloaded);
        assertEquals(theme.items.size(), reloaded.items.size());
        assertEquals(60, reloaded.items.get(0).marginTop);
        // Leaves the saved themes as they were for other tests.
        restarted.getMyThemes().remove(reloaded);
        restarted.saveToDisk();
    }
}
