/*
 * A horizontal-style ProgressBar that also accepts a float progress.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The theme details' download bar; the download listeners give it a float progress.
 */
public class DownloadProgressBar extends ProgressBar {
    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgress(float progress) {
        // The fraction is cut off, not rounded: 42.9 shows as 42.
        setProgress((int) progress);
    }
}
