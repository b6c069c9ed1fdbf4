/*
 * Supplies default arrays for the number keypad; each call builds a new array, so callers may
 * change it freely.
 */
package com.brinedor.locker.Utils;

import android.graphics.Color;

/**
 * Default arrays of the number keypad.
 */
public class ArrayUtils {

    /** One text colour for each of the ten keys, "1" to "9" then "0". */
    public static int[] getDefaultColors() {
        // Index 9 is the colour of the "0" key.
        return new int[]{
                Color.WHITE, Color.WHITE, Color.WHITE,
                Color.WHITE, Color.WHITE, Color.WHITE,
                Color.WHITE, Color.WHITE, Color.WHITE,
                Color.WHITE};
    }

    /** The grid lines of the 3 x 3 keypad, in 360-wide design units. */
    public static int[] getGridPositions() {
        // The lines lie 110 units apart.
        return new int[]{70, 180, 290};
    }
}
