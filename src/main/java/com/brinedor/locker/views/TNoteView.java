/*
 * Adds nothing to TextView; its text and style come from the standard TextView setters.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.widget.TextView;

/**
 * The theme's note: a free text line.
 */
public class TNoteView extends TextView {

    public TNoteView(Context context) {
        super(context);
    }
}
