/*
 * CENTER_CROP scales the image to cover the whole view, keeping its proportions and trimming
 * whatever overflows.
 */
package com.brinedor.locker.wallpaper.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * A viewer page's image, filling the screen.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
