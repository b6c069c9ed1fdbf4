/*
 * Returns the app's typefaces: built-in sans-serif families by name for the prompts and clocks,
 * Typeface.DEFAULT for theme text, and faces loaded from an asset path or a file path. The two
 * loaders catch RuntimeException from Typeface and fall back to Typeface.DEFAULT. That way a
 * broken or missing theme font still leaves the view a face to draw with.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the password prompts, the keypad and the theme views.
 */
public class FontUtils {

    /** The light face of the prompts and keypad digits. */
    public static Typeface getTypeface(Context context) {
        // Looked up by family name; a name the device does not know gives the default family
        // instead.
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /** The face of theme text views that name no font of their own. */
    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /** The thin face of theme clocks that name no font of their own. */
    public static Typeface getClockTypeface(Context context) {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    /** A font from assets, or the default face when it cannot be loaded. */
    public static Typeface getAssetTypeface(Context context, String assetPath) {
        try {
            // An asset path that does not exist or is not a font ends in the catch.
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** A font file from a theme folder, or the default face when it cannot be loaded. */
    public static Typeface getFileTypeface(Context context, String path) {
        try {
            // The path is used as given, with no check that the file exists first.
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
