/*
 * Centred horizontal row of an hour number, a colon TextView and a minute number. Each setter
 * passes the style on to the children it names. setTextSize also resizes the colon, so
 * setSplitSize has to be called after it to keep a separate colon size.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Flip-style digital clock: an hour card and a minute card with the split dots between them.
 */
public class TFlipClockView extends LinearLayout {
    private TFlipClockNumView hourView;
    private TFlipClockNumView minuteView;
    private TextView splitView;

    public TFlipClockView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourView = new TFlipClockNumView(context);
        minuteView = new TFlipClockNumView(context);
        // Index 1 switches this instance to minutes; the constructor's default is hours.
        minuteView.setTimeIndex(1);
        splitView = new TextView(context);
        splitView.setText(":");
        addView(hourView);
        addView(splitView);
        addView(minuteView);
    }

    /** Text size of the digits, in sp. */
    public void setTextSize(int size) {
        hourView.setTextSize(size);
        minuteView.setTextSize(size);
        splitView.setTextSize(size);
    }

    public void setTextColor(int color) {
        hourView.setTextColor(color);
        minuteView.setTextColor(color);
        splitView.setTextColor(color);
    }

    /** Size of the split dots, in sp. */
    public void setSplitSize(int size) {
        splitView.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        hourView.setTypeface(typeface);
        minuteView.setTypeface(typeface);
        splitView.setTypeface(typeface);
    }
}
