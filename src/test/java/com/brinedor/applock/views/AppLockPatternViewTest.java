/*
 * Checks the pattern view's hit testing on a 300 by 300 layout, where dot centres fall at 50, 150
 * and 250 on each axis. A listener records each detected pattern as digits (row * 3 + column) and
 * records each clear. One stroke should add a jumped-over dot and never repeat a dot, and a tap
 * between dots should give only a clear.
 */
package com.brinedor.applock.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockPatternViewTest {

    @Test
    public void aStrokeAddsJumpedOverDotsAndNoDotTwice() {
        AppLockPatternView view = new AppLockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        final List<String> detected = new ArrayList<String>();
        view.setOnPatternListener(new AppLockPatternView.AppLockPatternListener() {
            public void onPatternStart() {}
            public void onPatternCleared() { detected.add("cleared"); }
            public void onPatternCellAdded(List<AppLockPatternView.AppLockPatternCell> pattern) {}
            public void onPatternDetected(List<AppLockPatternView.AppLockPatternCell> pattern) {
                StringBuilder cells = new StringBuilder();
                for (AppLockPatternView.AppLockPatternCell cell : pattern) cells.append(cell.getRow() * 3 + cell.getColumn());
                detected.add(cells.toString());
            }
        });
        // Top-left to top-right jumps over the top middle; back over the centre to 0 again.
        long t = SystemClock.uptimeMillis();
        // Trace: (50,50) is dot 0; moving to (250,50) adds 1, the jumped middle, then 2; (150,150)
        // adds 4; going back to (50,50) adds nothing because 0 is used; (250,250) adds 8, the
        // centre on the way already being used. Result: 01248.
        float[][] points = {{50, 50}, {250, 50}, {150, 150}, {50, 50}, {250, 250}};
        // The down already hits dot 0, so the first move to the same point adds nothing.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (float[] p : points) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 250, 0));
        // A tap between the dots hits none.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));

        // A tap that hits no dot reports a clear and no detected pattern.
        assertEquals("[01248, cleared]", detected.toString());
    }
}
