/*
 * Connects the theme list of WallpaperThemeFramgent to the detail screens. Each intent is built
 * from the fragment's context field and started through its host activity with a fade-in
 * transition.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.theme.ThemeDetailsActivity;
import com.brinedor.locker.theme.ThemeGridAdapter;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.wallpaper.WallpaperThemeShowActivity;

/**
 * Opens the preview screen for the clicked preset theme, and ThemeDetailsActivity for an online
 * (width 0) one. A null theme is only logged.
 */
class WallpaperThemeClickCallback implements ThemeGridAdapter.OnThemeClickListener {
    /**
     * The fragment that owns the list; its context field builds the intents and its host activity
     * starts them.
     */
    final WallpaperThemeFramgent framgent;

    WallpaperThemeClickCallback(WallpaperThemeFramgent framgent) {
        this.framgent = framgent;
    }

    @Override
    public void onThemeClick(ThemeLayout themeInfo) {
        if (themeInfo != null && themeInfo.width == 0) {
            Intent intent = new Intent(framgent.context, ThemeDetailsActivity.class);
            // The two target screens read the theme under different keys: ThemeInfo here and
            // themeinfo below. Each key must match what its screen reads.
            intent.putExtra("ThemeInfo", themeInfo);
            framgent.getActivity().startActivity(intent);
            framgent.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
        } else if (themeInfo != null) {
            Intent intent = new Intent(framgent.context, WallpaperThemeShowActivity.class);
            Bundle bundle = new Bundle();
            // Bundle.putSerializable requires ThemeLayout to be Serializable; the branch above
            // passes the same type through putExtra.
            bundle.putSerializable("themeinfo", themeInfo);
            intent.putExtras(bundle);
            framgent.getActivity().startActivity(intent);
            framgent.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
        } else {
            // The message logs the null value.
            Log.v("WallpaperThemeFramgent", "WallpaperThemeFramgent   onclick:info:" + themeInfo);
        }
    }
}
