/*
 * Reads the wallpaper path, loads the image from assets or a file, shrinks it and blurs it with
 * the stored radius. refreshBlur must be called again to follow a later change.
 */
package com.brinedor.locker.wallpaper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.Utils.BlurUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeManager;

/**
 * A screen background showing the lock screen's current wallpaper blurred.
 */
public class WallPaperBlurView extends ImageView {

    public WallPaperBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the current wallpaper (ThemeManager.getWallpaperPath) again and shows it blurred. */
    public void refreshBlur() {
        String path = ThemeManager.getInstance().getWallpaperPath();
        Bitmap bitmap = path.startsWith("assets://")
                ? BitmapUtils.loadAssetBitmap(getContext(), path.replace("assets://", ""))
                : BitmapUtils.loadBitmap(path);
        if (bitmap == null) {
            return;
        }
        // Scales to 180 px wide while keeping the aspect ratio, so 1080x1920 becomes 180x320;
        // Math.max keeps a very wide image at least 1 px tall.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 180, Math.max(1, bitmap.getHeight() * 180 / bitmap.getWidth()), true);
        Bitmap blurred = BlurUtils.blurBitmap(getContext(), small, Prefs.getInt(PrefKeys.WALLPAPER_BLUR_RADIUS, 18));
        // If the blur returns null, the shrunken image is shown unblurred.
        setImageBitmap(blurred != null ? blurred : small);
    }
}
