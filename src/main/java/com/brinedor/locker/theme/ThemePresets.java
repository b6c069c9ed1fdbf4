/*
 * Builds the eight preset themes that ThemeManager.loadPresets lists, numbered 0 to 8 with no 3.
 * Each factory returns a new ThemeLayout with rows equal to its number, width 1, the default slot
 * layout, type 1 and an asset icon path in folder.
 */
package com.brinedor.locker.theme;

import com.brinedor.locker.theme.views.model.SlotLayout;
import com.brinedor.locker.theme.views.model.ThemeLayout;

public class ThemePresets
{
    public static ThemeLayout createTheme0()
    {
        ThemeLayout theme = new ThemeLayout();
        // isPreset and findPresetTheme match on this value.
        theme.rows = 0;
        // Width 1 makes ThemeManager.addTheme leave the theme out of the saved list.
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        // Type 1 makes getCurrentTheme parse theme_0/conf.json from assets.
        theme.type = 1;
        theme.folder = "assets://theme_0/theme_0_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme1()
    {
        ThemeLayout theme = new ThemeLayout();
        // The factories differ only in this number and the matching asset folder.
        theme.rows = 1;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_1/theme_1_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme2()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 2;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_2/theme_2_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme4()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 4;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_4/theme_4_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme5()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 5;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_5/theme_5_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme6()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 6;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_6/theme_6_icon.jpg";

        return theme;
    }

    public static ThemeLayout createTheme7()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 7;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_7/theme_7_icon.jpg";

        return theme;
    }

    /**
     * Added third by loadPresets, after presets 0 and 4.
     */
    public static ThemeLayout createTheme8()
    {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = 8;
        theme.width = 1;
        theme.slotLayout = SlotLayout.createDefault();
        theme.type = 1;
        theme.folder = "assets://theme_8/theme_8_icon.jpg";

        return theme;
    }
}
