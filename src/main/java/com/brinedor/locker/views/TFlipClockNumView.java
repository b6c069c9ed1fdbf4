/*
 * Shows a single two-digit field through TextClock patterns. Hours use hh or HH depending on the
 * system 24-hour setting, while minutes are mm in both.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextClock;

/**
 * Flat flip-clock number: one field of the current time, chosen by the theme's timeIndex
 * (0 the hours, any other value the minutes).
 */
public class TFlipClockNumView extends TextClock {

    public TFlipClockNumView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTimeIndex(0);
    }

    public void setTimeIndex(int timeIndex) {
        setFormat12Hour(timeIndex == 0 ? "hh" : "mm");
        setFormat24Hour(timeIndex == 0 ? "HH" : "mm");
    }
}
