/*
 * Stacks a tip text, a square pattern grid and a cancel text in one column. PatternGrid follows
 * the touch, turns touch points into cell indices and, when the finger lifts, hands the digit
 * string to onPatternDetected. That method applies the length rule, then validation or the
 * two-round set flow kept in firstPattern. Its boolean result tells the grid whether to clear the
 * pattern or keep it drawn in red.
 */
package com.brinedor.locker.views.lockpatterns;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;

/**
 * Pattern password pad: a 3x3 grid of dots joined by dragging. A pattern is the string of its
 * cells' indices (row * 3 + column) and needs at least four cells. With a password to validate,
 * a drawn pattern is checked against it; without one, it is drawn twice and the matching pattern
 * is handed on as the new password. The bottom text cancels.
 */
public class LockPatternTotalView extends LinearLayout implements View.OnClickListener {

    public interface OnPatternListener {
        void onValidateResult(boolean isSuccess);

        void onPasswordSet(String password);

        void onCancel();
    }

    /**
     * Counted in characters, each one a single-digit cell index, so four characters mean four
     * distinct cells.
     */
    static final int MIN_CELLS = 4;

    TextView tipText;
    PatternGrid patternGrid;
    private OnPatternListener listener;
    private String validatePassword;
    /**
     * First pattern of the set flow. It is null before that pattern is drawn and after a mismatch.
     */
    private String firstPattern;

    public LockPatternTotalView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        Context context = getContext();

        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(16);
        tipText.setGravity(Gravity.CENTER);
        tipText.setText(R.string.locker_draw_pattern);
        addView(tipText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Square, 260dp wide, as large as the pad of the app lock's pattern screen.
        int size = Math.min(TCommUtil.dip2px(context, 260), TCommUtil.screenWidth(context));
        patternGrid = new PatternGrid(context, this);
        // size is capped by the screen width, so on a screen narrower than 260dp the grid fills
        // the width and stays square.
        LayoutParams gridParams = new LayoutParams(size, size);
        gridParams.topMargin = TCommUtil.dip2px(context, 24);
        addView(patternGrid, gridParams);

        TextView cancelText = new TextView(context);
        cancelText.setTextColor(Color.WHITE);
        cancelText.setTextSize(16);
        cancelText.setText(R.string.locker_cancel);
        cancelText.setPadding(0, TCommUtil.dip2px(context, 16), TCommUtil.dip2px(context, 40), TCommUtil.dip2px(context, 8));
        cancelText.setGravity(Gravity.RIGHT);
        cancelText.setOnClickListener(this);
        addView(cancelText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * A password switches the view to validate mode; null (the default) sets a new one.
     */
    public void setValidatePassword(String password) {
        validatePassword = password;
    }

    @Override
    public void onClick(View v) {
        // Cancel works in both modes and leaves firstPattern and the drawn cells as they are.
        if (listener != null) listener.onCancel();
    }

    /**
     * Called by the grid when the finger is lifted; returns whether the pattern was accepted, so
     * the grid can show it in the error colour otherwise.
     */
    boolean onPatternDetected(String pattern) {
        // A too-short pattern returns false without touching firstPattern or calling the listener.
        // The grid shows it in red and the set flow stays in its current round.
        if (pattern.length() < MIN_CELLS) {
            tipText.setText(R.string.locker_pattern_too_short);
            return false;
        }
        // The result is also returned: a wrong pattern stays on the grid in red, a right one is
        // cleared.
        if (validatePassword != null) {
            boolean success = pattern.equals(validatePassword);
            if (!success) {
                tipText.setText(R.string.locker_wrong_password);
                LockNumberIndicatorView.createShakeAnimator(tipText).start();
            }
            if (listener != null) listener.onValidateResult(success);
            return success;
        }
        // Example: drawing 0124 stores it and returns true, so the grid clears. Redrawing 0124
        // reports it as the new password, while 0125 drops firstPattern and returns false.
        if (firstPattern == null) {
            firstPattern = pattern;
            tipText.setText(R.string.locker_confirm_pattern);
            return true;
        }
        if (firstPattern.equals(pattern)) {
            if (listener != null) listener.onPasswordSet(pattern);
            return true;
        }
        // A different second pattern starts over from the first.
        firstPattern = null;
        tipText.setText(R.string.locker_pattern_mismatch);
        return false;
    }

    /**
     * The 3x3 dot grid; it draws the chosen dots, the lines between them and the line to the
     * finger.
     */
    static class PatternGrid extends View {
        final LockPatternTotalView owner;
        final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Chosen cells in drawing order, as the characters '0' to '8'. The duplicate check in hit
         * keeps each cell in here at most once.
         */
        final StringBuilder cells = new StringBuilder();
        /**
         * Last touch position, used as the far end of the line to the finger.
         */
        float touchX;
        float touchY;
        /**
         * True from touch-down until lift or cancel. The line to the finger is drawn only while it
         * is true.
         */
        boolean drawing;
        /**
         * Set when the owner rejected the last pattern. It stays set until the next touch-down, so
         * the red pattern remains visible.
         */
        boolean error;

        PatternGrid(Context context, LockPatternTotalView owner) {
            super(context);
            this.owner = owner;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeWidth(TCommUtil.dip2px(context, 4));
        }

        float cellSize() {
            // Cells are width/3 square. This relies on the height equalling the width, which the
            // owner's size-by-size layout params provide.
            return getWidth() / 3f;
        }

        float centerX(int cell) {
            // Example: cell 5 is column 2, row 1, so in a 300px grid its centre is (250, 150).
            return (cell % 3 + 0.5f) * cellSize();
        }

        float centerY(int cell) {
            return (cell / 3 + 0.5f) * cellSize();
        }

        private void hit(float x, float y) {
            int column = (int) (x / cellSize());
            int row = (int) (y / cellSize());
            // Points outside the 3x3 area are dropped here before any cell index is formed.
            if (column < 0 || column > 2 || row < 0 || row > 2) return;
            int cell = row * 3 + column;
            // Only the dot itself counts, not the whole cell, so diagonals can pass between dots.
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            // With 100px cells the reach is 35px, so a touch 40px from a dot's centre selects
            // nothing.
            float reach = cellSize() * 0.35f;
            // indexOf on the one-character string skips cells already chosen, so a pattern never
            // repeats a cell.
            if (dx * dx + dy * dy <= reach * reach && cells.indexOf(String.valueOf(cell)) < 0) {
                cells.append(cell);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every touch-down starts a fresh pattern and clears the red colour left by a
                    // rejection.
                    cells.setLength(0);
                    error = false;
                    drawing = true;
                    hit(touchX, touchY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Batched historical points are hit-tested too, so a fast swipe cannot skip a
                    // dot lying between two reported events.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        hit(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    hit(touchX, touchY);
                    break;
                case MotionEvent.ACTION_UP:
                    drawing = false;
                    // The lift point is tested as well before the pattern is handed over.
                    hit(touchX, touchY);
                    // A lift that touched no dot is not reported, so the tip text does not change.
                    if (cells.length() > 0) {
                        error = !owner.onPatternDetected(cells.toString());
                        // After a rejection the cells are kept, so onDraw shows them in red until
                        // the next touch-down.
                        if (!error) cells.setLength(0);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    drawing = false;
                    // Cancel drops the pattern without reporting it.
                    cells.setLength(0);
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Red after a rejection and green otherwise, used for the lines and the chosen dots
            // alike.
            int chosenColor = error ? Color.RED : Color.rgb(76, 217, 100);
            linePaint.setColor(chosenColor);
            for (int i = 1; i < cells.length(); i++) {
                // Subtracting '0' turns a character back into its cell number, which works because
                // every index is a single digit.
                int from = cells.charAt(i - 1) - '0';
                int to = cells.charAt(i) - '0';
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            if (drawing && cells.length() > 0) {
                int last = cells.charAt(cells.length() - 1) - '0';
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
            // With 100px cells the radius is 12px, and chosen dots are drawn at 18px.
            float radius = cellSize() * 0.12f;
            // Dots are drawn after the lines so they cover the line ends.
            for (int cell = 0; cell < 9; cell++) {
                boolean chosen = cells.indexOf(String.valueOf(cell)) >= 0;
                dotPaint.setColor(chosen ? chosenColor : Color.WHITE);
                canvas.drawCircle(centerX(cell), centerY(cell), chosen ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
