/*
 * Helpers that act on views the way user input would. type clicks pad keys, finding each by its
 * tag, one per character. assertKeysOnScreen walks a view tree, maps each visible clickable leaf's
 * bounds up to the root, asserts that they fit on the screen and presses the middle. draw lays out
 * a pattern view if it has no size yet, sends one down-move-up stroke through cell centres and
 * then idles the main looper.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.applock.views.AppLockPatternView;

/** Types codes on a number pad and draws patterns on a pattern view, as a finger would. */
public final class PadInput {

    /**
     * Each key must carry its digit as a String tag; a character with no matching tag makes
     * findViewWithTag return null, and the click then throws NullPointerException.
     */
    public static void type(View pad, String code) {
        for (char c : code.toCharArray()) {
            pad.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /** Each key shown under view lies whole on the screen as drawn, and a touch on its middle presses it. */
    public static void assertKeysOnScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Children are checked before the group itself returns, so only leaf views are ever tested
        // as keys.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertKeysOnScreen(((ViewGroup) view).getChildAt(i));
        }
        if (view instanceof ViewGroup || !view.isClickable()) return;
        View screen = view.getRootView();
        RectF box = new RectF(0, 0, view.getWidth(), view.getHeight());
        // Walks from the key up to the root, applying each level's transform matrix and then that
        // level's offset in its parent, which gives the box in root coordinates. Example: a
        // 100-wide key at left 20 inside a row at left 50 spans 70 to 170.
        for (View v = view; v != screen; v = (View) v.getParent()) {
            v.getMatrix().mapRect(box);
            box.offset(v.getLeft(), v.getTop());
        }
        assertTrue(view.getTag() + " at " + box, box.left >= 0 && box.top >= 0 && box.right <= screen.getWidth() && box.bottom <= screen.getHeight());
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
        assertTrue(view.getTag() + " pressed", view.isPressed());
        // The press is cancelled, not released, so this check never clicks the key.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, box.centerX(), box.centerY(), 0));
    }

    /** Draws the cells (row * 3 + column) in order, in one stroke. */
    static void draw(AppLockPatternView view, int... cells) {
        // A view that was never laid out (width 0) gets a 300 by 300 square, so the cell centres
        // below fall on real coordinates.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        // The grid is the largest centred square: a cell is a third of the shorter side, and left
        // and top centre the square. For cell 5 in a 300 by 300 view, cell = 100, column 2 and row
        // 1, so x = 250 and y = 150.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2f, top = (view.getHeight() - cell * 3) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = left + cell * (cells[i] % 3 + 0.5f), y = top + cell * (cells[i] / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            // The up is sent at the last cell's position, so the stroke ends on that cell.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling runs anything the view posts after the stroke, before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
