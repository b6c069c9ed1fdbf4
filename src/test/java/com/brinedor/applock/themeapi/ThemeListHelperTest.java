/*
 * Checks how the theme list addresses are built and how a theme feed is parsed. The first test
 * shows the THEME_SERVER preference replacing the scheme and host of both list addresses while
 * their paths stay. The second parses a feed with one known entry and one new one: the known
 * object is reused and removed from the given list, the new one is filled from its fields, and a
 * status other than 1 gives null.
 */
package com.brinedor.applock.themeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeInfoParser;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListHelperTest {

    @Test
    public void theServerSettingReplacesSchemeAndHostOnlyWhenSet() {
        String named = ThemeListHelper.buildThemeListUrl();
        assertEquals("https://cdn.dl.vendor.example/applocker/theme/theme_locker.json", named);
        // The setting holds only scheme, host and port; each list path is appended to it
        // unchanged.
        Prefs.putString(PrefKeys.THEME_SERVER, "http://127.0.0.1:8090");
        assertEquals("http://127.0.0.1:8090/applocker/theme/theme_locker.json", ThemeListHelper.buildThemeListUrl());
        assertEquals("http://127.0.0.1:8090/locker/theme/themelist.json", ThemeInfoParser.getThemeListUrl());
    }

    @Test
    public void feedThemesAlreadyKnownAreTakenFromTheGivenList() throws Exception {
        ThemeLayout known = new ThemeLayout();
        known.rows = 7;
        ThemeLayout other = new ThemeLayout();
        other.rows = 8;
        ArrayList<ThemeLayout> existing = new ArrayList<ThemeLayout>();
        existing.add(known);
        existing.add(other);
        JSONObject feed = new JSONObject("{\"status\":1,\"data\":[{\"themeId\":7},{\"themeId\":9,\"themeType\":1,\"zipUrl\":\"z\"}]}");

        ArrayList<ThemeLayout> parsed = ThemeListHelper.parseThemeList(existing, feed);
        // Known entries are matched by themeId against rows: the known layout has rows 7, and the
        // feed's first entry has themeId 7.
        assertSame(known, parsed.get(0));
        // For a new entry, themeId goes into rows, themeType into width and zipUrl into
        // description.
        assertEquals(9, parsed.get(1).rows);
        assertEquals(1, parsed.get(1).width);
        assertEquals("z", parsed.get(1).description);
        // parseThemeList removes the entries it reuses from the list it is given, so a caller's
        // list is changed by the call.
        assertEquals(1, existing.size());
        assertSame(other, existing.get(0));
        // A status of 0 gives null even though the data holds a valid entry.
        assertNull(ThemeListHelper.parseThemeList(existing, new JSONObject("{\"status\":0,\"data\":[{\"themeId\":7}]}")));
    }
}
