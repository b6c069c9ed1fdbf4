/*
 * Draws an analog clock from the current Calendar time on each redraw. A receiver registered while
 * the view is attached invalidates it on every minute tick and on time or time-zone changes, and
 * it is unregistered on detach. setClockDrawables swaps the dial and hand images; any of them may
 * be null, in which case a drawn fallback is used.
 */
package com.brinedor.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock: the theme's dial with its hour and minute hands turned to the current time.
 * Without images it draws a plain ring and two lines.
 */
public class TAnalogClock extends View {
    private Drawable dial;
    private Drawable hourHand;
    private Drawable minuteHand;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };

    public TAnalogClock(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        // The stroke width is in pixels and is not scaled by density.
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setClockDrawables(Drawable dial, Drawable hourHand, Drawable minuteHand) {
        this.dial = dial;
        this.hourHand = hourHand;
        this.minuteHand = minuteHand;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        Calendar now = Calendar.getInstance();
        // 6 degrees per minute, e.g. 15 minutes gives 90, pointing right.
        float minuteAngle = now.get(Calendar.MINUTE) * 6f;
        // 30 degrees per hour on the 12-hour Calendar.HOUR, plus half a degree per minute, e.g.
        // 3:30 gives 90 + 15 = 105.
        float hourAngle = now.get(Calendar.HOUR) * 30f + now.get(Calendar.MINUTE) / 2f;
        if (dial != null) {
            // The dial is stretched to fill the whole view.
            dial.setBounds(0, 0, w, h);
            dial.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, Math.min(cx, cy) - 2, paint);
        }
        drawHand(canvas, hourHand, hourAngle, cx, cy, Math.min(cx, cy) * 0.5f);
        drawHand(canvas, minuteHand, minuteAngle, cx, cy, Math.min(cx, cy) * 0.8f);
    }

    /**
     * Rotation is about the view centre, so a hand image is drawn at full view size pointing to 12
     * with its pivot at the centre. The fallback line starts at the centre and points up before
     * rotation.
     */
    private void drawHand(Canvas canvas, Drawable hand, float angle, float cx, float cy, float length) {
        // Save and restore keep each hand's rotation from carrying over to the next hand.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        if (hand != null) {
            hand.setBounds(0, 0, getWidth(), getHeight());
            hand.draw(canvas);
        } else {
            canvas.drawLine(cx, cy, cx, cy - length, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(timeReceiver);
        super.onDetachedFromWindow();
    }
}
