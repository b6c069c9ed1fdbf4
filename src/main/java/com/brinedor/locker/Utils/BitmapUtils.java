/*
 * Decodes bitmaps from assets and the file system, copies files, and shrinks oversized image files
 * in place. All methods are static and return null or false on the failures they catch.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap loading from assets and files, and file copies of images.
 */
public class BitmapUtils {

    /** The bitmap at an assets path, or null. */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream returns null for data that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap of a file, given as a path or a file:// URI, or null. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Copies a file to destPath; true on success. */
    public static boolean copyFile(File src, String destPath) {
        // The destination is overwritten, and any exception gives false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes an image file ready to compose: one larger than twice the screen is scaled down and
     * written back in place as JPEG. True when the file is ready.
     */
    public static boolean prepareImage(String path, Context context) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decoding only the bounds reads the size without loading pixels; a file that is not an
        // image leaves no positive size.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The limit is twice the longer screen side, e.g. 3840 px on a 1080 x 1920 screen.
        int max = 2 * Math.max(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        // sample stays a power of two, which inSampleSize takes as is. Example: an 8000 x 6000
        // image against 3840 gives 8000/2 = 4000, still too big, then 8000/4 = 2000, so sample is
        // 4 and the result is 2000 x 1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > max) {
            sample *= 2;
        }
        if (sample == 1) {
            // Images small enough are left untouched, whatever their format.
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // The file is rewritten as JPEG at quality 90 under its old name, whatever its
            // original format. An exception while writing propagates after the bitmap is recycled.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
        return true;
    }
}
