/*
 * Holds one background source at a time, a bitmap or a colour, and redraws on every change.
 * showColorBackground drops the bitmap and showBitmap zeroes the colour, so the last call wins.
 * Every image loader ends in showBitmap, and onDraw paints the source first and the mask last.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.BlurUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Background of the app lock's password screens: a solid colour, the default background, a
 * theme's own image or a blurred image, drawn centre-cropped, with an optional colour mask on top.
 */
public class AppLockCommWallpaperView extends View {

    /** Downloaded theme images live in this folder of the app's files dir, built-in ones in assets. */
    public static final String THEME_DIR = "applock_themes";

    private Bitmap bitmap;
    /**
     * 0 means no colour, so with no bitmap either, only the mask is drawn.
     */
    private int color;
    private int foreMaskColor;
    private final Matrix matrix = new Matrix();

    public AppLockCommWallpaperView(Context context) {
        this(context, null);
    }

    public AppLockCommWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showColorBackground(int color) {
        this.color = color;
        this.bitmap = null;
        invalidate();
    }

    public void showDefaultBackground() {
        showBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.applock_default_bg));
    }

    /** The image bg_<themeId>.png of a built-in theme (fromType 1) or of a downloaded one. */
    public void showThemeBackground(int themeId, int fromType) {
        String name = THEME_DIR + "/bg_" + themeId + ".png";
        Bitmap image = null;
        try {
            // fromType 1 opens the asset; any other value reads the same relative path from the
            // app's files dir.
            InputStream in = fromType == 1 ? getContext().getAssets().open(name)
                    : new FileInputStream(new File(getContext().getFilesDir(), name));
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file, a failed open or data BitmapFactory cannot decode all fall back to the
        // default background.
        if (image != null) showBitmap(image); else showDefaultBackground();
    }

    public void showBlurBackground() {
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.applock_default_bg);
        Bitmap blurred = source == null ? null : BlurUtils.blurBitmap(getContext(), source, 25);
        // If blurring returns null, the sharp image is shown. If the resource itself cannot be
        // decoded, showBitmap(null) leaves only the mask to draw.
        showBitmap(blurred != null ? blurred : source);
    }

    public void setForeMaskColor(int color) {
        foreMaskColor = color;
        invalidate();
    }

    private void showBitmap(Bitmap image) {
        bitmap = image;
        color = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Centre-crop: the larger ratio covers both sides and the overflow is split evenly. A
            // 540x1200 bitmap in a 1080x1920 view gives ratios 2.0 and 1.6, so scale is 2.0 and
            // the image becomes 1080x2400. It is shifted up 240px, cropping 240px at top and
            // bottom.
            float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(bitmap, matrix, null);
        } else if (color != 0) {
            canvas.drawColor(color);
        }
        // Drawn after the background, so a translucent mask tints the image or colour below it.
        if (foreMaskColor != 0) canvas.drawColor(foreMaskColor);
    }
}
