/*
 * Plain colour holder for the pad; createDefaultThemeNumberColorInfo builds a new instance on each
 * call, so callers can change theirs freely.
 */
package com.brinedor.applock.model;

/**
 * Colours of the number pad: prompt text, digits, the pressed key and the code indicator.
 */
public class AppLockNumberViewInfo {
    public int tipTextColor;
    public int numberColor;
    public int pressedColor;
    public int indicatorColor;

    public static AppLockNumberViewInfo createDefaultThemeNumberColorInfo() {
        AppLockNumberViewInfo info = new AppLockNumberViewInfo();
        // Prompt text and digits share one colour, and the pressed key and indicator share
        // another.
        info.tipTextColor = 0xFF333333;
        info.numberColor = 0xFF333333;
        info.pressedColor = 0xFF1E88E5;
        info.indicatorColor = 0xFF1E88E5;
        return info;
    }
}
