/*
 * Draws a 270-degree arc that advances 8 degrees on every frame while the view is visible. After
 * each full turn it switches to the next colour given to setColorSchemeResources.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while a list loads, in the colours of setColorSchemeResources (one after
 * the other, one turn each).
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Never empty, because setColorSchemeResources keeps the old colours when given none; this
     * keeps the modulo in onDraw valid.
     */
    private int[] colors = {0xFF1E88E5};
    private float angle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] resolved = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            resolved[i] = getResources().getColor(colorResIds[i]);
        }
        if (resolved.length > 0) colors = resolved;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // angle runs up to 360 times the colour count: whole turns pick the colour and the
        // remainder is the start angle. Example with three colours: angle 400 gives colour 1 and a
        // start at 40 degrees.
        paint.setColor(colors[((int) (angle / 360)) % colors.length]);
        canvas.drawArc(oval, angle % 360, 270, false, paint);
        // Each frame schedules the next one only while visible; once hidden, the spin stops until
        // something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            angle = (angle + 8) % (360f * colors.length);
            postInvalidateOnAnimation();
        }
    }
}
