/*
 * Picks a label from the weather_types array by index once, in the constructor. Any index outside
 * the array falls back to the first entry, e.g. -1 and 99 both show entry 0.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * The theme's weather line. No weather service is at hand, so it shows the plain text of its
 * weather type (the string array weather_types) and no readings.
 */
public class BgTextView extends TextView {

    public BgTextView(Context context, int weatherType) {
        super(context);
        String[] types = context.getResources().getStringArray(R.array.weather_types);
        setText(types[weatherType >= 0 && weatherType < types.length ? weatherType : 0]);
    }
}
