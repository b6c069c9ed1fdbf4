/*
 * Opens a theme drawable from the app's assets and closes the stream whatever happens.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads drawables that themes ship in assets.
 */
public class AssetDrawables {

    /** The drawable at an assets path, or null when it is missing or cannot be decoded. */
    public static Drawable loadAssetDrawable(Context context, String assetPath) {
        // Any exception, such as a missing asset, gives null; createFromStream can also return
        // null for data it cannot decode.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return Drawable.createFromStream(in, assetPath);
        } catch (Exception e) {
            return null;
        }
    }
}
