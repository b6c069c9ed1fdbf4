/*
 * A plain ViewPager subclass; its two-argument constructor is the one the layout inflater calls
 * for an XML declaration.
 */
package com.brinedor.locker.wallpaper.model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewers' pager of full-screen images.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
