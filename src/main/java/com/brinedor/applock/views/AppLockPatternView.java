/*
 * Turns touch strokes over a square 3x3 grid into an ordered list of cells and reports them to one
 * AppLockPatternListener. Touches go through hitCell, which picks the dot under the finger and any
 * dot passed over, and then through addCell, which records the cell and fires per-cell feedback.
 * pattern holds the order and used answers membership, and the two are always changed together by
 * addCell and clearPattern. ACTION_DOWN starts a new stroke, ACTION_UP hands a copy of the list to
 * onPatternDetected, and onDraw paints from the same state.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by touch. The line between the dots is drawn
 * while the "show pattern line" setting (PrefKeys.SHOW_LINE) is on.
 */
public class AppLockPatternView extends View {

    public interface AppLockPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<AppLockPatternCell> pattern);

        void onPatternDetected(List<AppLockPatternCell> pattern);
    }

    /**
     * Row and column run from 0 to 2, with row 0 at the top and column 0 at the left, as the
     * centre maths lays them out.
     */
    public static class AppLockPatternCell {
        final int row;
        final int column;

        public AppLockPatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Cells in the order they were reached; it never holds the same cell twice, because hitCell
     * only adds cells not yet marked in used.
     */
    private final ArrayList<AppLockPatternCell> pattern = new ArrayList<AppLockPatternCell>();
    private final boolean[][] used = new boolean[3][3];
    private AppLockPatternListener listener;
    private boolean tactileFeedbackEnabled = true;
    private int dotColor = Color.WHITE;
    private int lineColor = 0xFF1E88E5;
    /**
     * -1 means no finger is down, so onDraw skips the trailing line to the finger.
     */
    private float touchX = -1, touchY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppLockPatternView(Context context) {
        this(context, null);
    }

    public AppLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dot and line colours of the pattern theme (its numberColor and pressedColor). */
    public void setPatternStyleByThemeId(int themeId) {
        AppLockPatternThemeInfo theme = AppLockThemeManager.getInstance().getPatternTheme(themeId);
        if (theme != null && theme.numberInfo != null) {
            dotColor = theme.numberInfo.numberColor;
            lineColor = theme.numberInfo.pressedColor;
        }
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setOnPatternListener(AppLockPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : used) Arrays.fill(row, false);
        touchX = touchY = -1;
        invalidate();
    }

    private float cellSize() {
        // The grid uses the shorter side so it stays square; the longer side gets equal margins on
        // both ends.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // Example: width 600 and height 480 give cellSize 160 and a 480-wide grid, so the left
        // margin is 60, column 0's centre is 60 + 80 = 140 and column 2's is 460.
        return (getWidth() - cellSize() * 3) / 2f + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2f + cellSize() * (row + 0.5f);
    }

    /** Adds the cell under (x, y), if any and not used yet, with any cell jumped over on the way. */
    private void hitCell(float x, float y) {
        // The hit radius is 0.35 of a cell; two radii add up to less than one cell, so a point can
        // fall inside at most one dot.
        float radius = cellSize() * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (used[r][c] || Math.hypot(x - centerX(c), y - centerY(r)) > radius) continue;
                if (!pattern.isEmpty()) {
                    AppLockPatternCell last = pattern.get(pattern.size() - 1);
                    // The middle of two cells is itself a cell only when both the row sum and the
                    // column sum are even. From (0,0) to (0,2) the middle is (0,1), from (0,0) to
                    // (2,2) it is (1,1), and (0,0) to (1,2) has none. The skipped cell goes in
                    // first so the list follows the stroke's order.
                    if ((last.row + r) % 2 == 0 && (last.column + c) % 2 == 0) {
                        int midRow = (last.row + r) / 2, midColumn = (last.column + c) / 2;
                        if (!used[midRow][midColumn]) addCell(midRow, midColumn);
                    }
                }
                addCell(r, c);
            }
        }
    }

    private void addCell(int row, int column) {
        used[row][column] = true;
        pattern.add(new AppLockPatternCell(row, column));
        if (tactileFeedbackEnabled) {
            // FLAG_IGNORE_VIEW_SETTING makes the vibration depend only on tactileFeedbackEnabled,
            // not on the view's own haptic setting.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        // Listeners get a copy, so later additions or clearPattern do not change a list they hold.
        if (listener != null) listener.onPatternCellAdded(new ArrayList<AppLockPatternCell>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches, so nothing is drawn or reported.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new stroke wipes the previous one, which otherwise stays on screen after
                // ACTION_UP.
                clearPattern();
                if (listener != null) listener.onPatternStart();
                hitCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched intermediate points are tested one by one, so a quick swipe that crosses
                // a dot between two frames still picks it up.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hitCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger removes the trailing line but keeps the drawn cells until the
                // next stroke or clearPattern.
                touchX = touchY = -1;
                if (listener != null) {
                    if (pattern.isEmpty()) listener.onPatternCleared();
                    else listener.onPatternDetected(new ArrayList<AppLockPatternCell>(pattern));
                }
                invalidate();
                return true;
            default:
                // Other actions, such as a cancel, change nothing and leave the stroke as it was.
                return true;
        }
        // After a down or move, the current point feeds the trailing line that onDraw paints.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Read on every frame, so turning the setting off takes effect at the next redraw; with it
        // off, no line is drawn and chosen dots look like the rest.
        boolean showLine = Prefs.getBoolean(PrefKeys.SHOW_LINE, true);
        if (showLine && !pattern.isEmpty()) {
            paint.setColor(lineColor);
            // The line width is 6% of a cell, e.g. 9.6 px for a 160 px cell.
            paint.setStrokeWidth(size * 0.06f);
            for (int i = 1; i < pattern.size(); i++) {
                AppLockPatternCell a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
            }
            if (touchX >= 0) {
                AppLockPatternCell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Dots are drawn after the lines so they sit on top; a chosen dot grows from 0.09
                // to 0.14 of a cell and takes the line colour.
                boolean shown = used[r][c] && showLine;
                paint.setColor(shown ? lineColor : dotColor);
                canvas.drawCircle(centerX(c), centerY(r), size * (shown ? 0.14f : 0.09f), paint);
            }
        }
    }
}
