/*
 * TextClock that writes the same pattern into both its 12- and 24-hour formats, so the system
 * 24-hour setting has no effect and only formatUs picks the hour style.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextClock;

/**
 * Text clock in the theme's format; the US flag shows the hours on the 12 h dial.
 */
public class TClockView extends TextClock {
    private String format;
    private boolean formatUs;

    public TClockView(Context context) {
        super(context);
        applyFormat();
    }

    public void setFormat(String format) {
        this.format = format;
        applyFormat();
    }

    public void setFormatUs(boolean formatUs) {
        this.formatUs = formatUs;
        applyFormat();
    }

    private void applyFormat() {
        String f = TextUtils.isEmpty(format) ? "HH:mm" : format;
        // Swaps every hour letter, e.g. HH:mm becomes hh:mm with formatUs, and h:mm becomes H:mm
        // without it.
        f = formatUs ? f.replace('H', 'h') : f.replace('h', 'H');
        setFormat12Hour(f);
        setFormat24Hour(f);
    }
}
