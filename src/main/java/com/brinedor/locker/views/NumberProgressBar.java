/*
 * Custom View that draws a reached line, then the percent text, then a grey unreached line, all on
 * the vertical centre. setProgress clamps the value and redraws. onMeasure asks for 1.5 times the
 * text size plus vertical padding. onDraw splits the width left over after the text in proportion
 * to progress.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {
    /**
     * Fixed at 100, so the percent text always equals progress.
     */
    private final int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFF3498DB);
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.LTGRAY);
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF3498DB);
        textPaint.setTextSize(10 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The text's width is taken out of the track, so even at 100% the label ends exactly at
        // the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float y = getHeight() / 2f;
        // Example: 200 px of track and progress 30 give a reached line of 60 px. The text starts
        // there, and the grey line runs from the text's end to the right padding.
        float reachedEnd = left + width * progress / max;
        canvas.drawLine(left, y, reachedEnd, y, reachedPaint);
        // Subtracting half of descent plus ascent centres the glyphs vertically on y instead of
        // sitting them on it as a baseline.
        canvas.drawText(text, reachedEnd, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawLine(reachedEnd + textWidth, y, left + width + textWidth, y, unreachedPaint);
    }
}
