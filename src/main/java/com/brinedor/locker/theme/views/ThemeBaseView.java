/*
 * Plain RelativeLayout subclass with only the context constructor; all placement comes from the
 * children added to it and their layout params.
 */
package com.brinedor.locker.theme.views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root of a theme's view: ThemeViewBuilder adds one child per item of the theme's conf.json,
 * placed by RelativeLayout rules.
 */
public class ThemeBaseView extends RelativeLayout {

    public ThemeBaseView(Context context) {
        super(context);
    }
}
