/*
 * Holds a custom keypad's look: ten empty image slots and the default pad colours with only the
 * digit colour changed.
 */
package com.brinedor.applock.model;

import android.graphics.Color;

/**
 * The look of a custom (photo) keypad: one image file per key, in key order 1-9 then 0 (a null
 * entry keeps the plain key), and the pad's colours: light labels, which read on its dark keys.
 */
public class AppLockCusotmViewInfo {
    public String[] keyImages = new String[10];
    public AppLockNumberViewInfo numberInfo = AppLockNumberViewInfo.createDefaultThemeNumberColorInfo();

    {
        // Instance initializers run after the field initializers above, so numberInfo is already
        // set here.
        numberInfo.numberColor = Color.WHITE;
    }
}
