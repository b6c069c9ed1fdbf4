/*
 * Copies the source bitmap's pixels into an int array and blurs them with boxBlur: first along
 * rows into a scratch array, then along columns back into the pixel array. It runs that pair twice
 * and writes the result into a new ARGB_8888 bitmap. The two arrays are shared between passes, so
 * each pass reads the previous pass's output. Any failure, including running out of memory for the
 * arrays or the bitmap, returns null instead of throwing.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps with a two-pass box blur (horizontal, then vertical), run twice.
 */
public class BlurUtils {

    /** A blurred copy of src, or null when it cannot be made. */
    public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        // A radius of 0 or less also returns null, so callers never get back an unblurred copy.
        if (src == null || radius < 1) {
            return null;
        }
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            int[] pixels = new int[w * h];
            src.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 2; pass++) {
                // Row pass: each line is w pixels long, neighbours are 1 apart and rows are w
                // apart; the result goes into tmp.
                boxBlur(pixels, tmp, w, h, radius, 1, w);
                // Column pass with the arguments transposed: each column of tmp is h long with
                // neighbours w apart, written back into pixels, so pixels holds the result after
                // the loop.
                boxBlur(tmp, pixels, h, w, radius, w, 1);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis. Lines are count long,
     * step apart from one pixel to the next and lineStep apart from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            // Seeds the window with pixels 0..radius, clipped to the line length, so a radius of 3
            // on a 2-pixel line sums only 2 pixels.
            for (int i = 0; i <= Math.min(radius, count - 1); i++) {
                int p = in[base + i * step];
                // Each channel is summed separately in a long; the unsigned shift keeps alpha
                // positive.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                n++;
            }
            for (int i = 0; i < count; i++) {
                // The average is written before the window slides, so pixel i averages
                // i-radius..i+radius clipped to the line. n counts only the pixels really in the
                // window, so edges are not darkened. For radius 1 and values 10,20,30 the outputs
                // are 15, 20 and 25.
                out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int add = i + radius + 1;
                if (add < count) {
                    int p = in[base + add * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                int drop = i - radius;
                if (drop >= 0) {
                    int p = in[base + drop * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    n--;
                }
            }
        }
    }
}
