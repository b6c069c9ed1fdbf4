/*
 * Takes the theme at the pager's current index and stores its rows value as the current theme id.
 * It also stores a 1 or 0 for whether ThemeManager counts that id as preset, then broadcasts
 * ACTION_THEME_APPLIED and shows a success toast.
 */
package com.brinedor.locker.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;

/**
 * "Apply only theme": the shown page's theme becomes the current lock-screen theme, and
 * ACTION_THEME_APPLIED tells the lists and the lock screen.
 */
class ApplyThemeClickListener implements View.OnClickListener {
    final WallpaperThemeShowActivity activity;

    ApplyThemeClickListener(WallpaperThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the activity has its themes list. The pager index is used directly
        // as an index into that list.
        if (activity.themes == null) {
            return;
        }
        ThemeLayout theme = activity.themes.get(activity.viewPager.getCurrentItem());
        // Both values are written before the broadcast is sent.
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, theme.rows);
        Prefs.putInt(PrefKeys.CURRENT_THEME_IS_PRESET, ThemeManager.getInstance().isPreset(theme.rows) ? 1 : 0);
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        Toast.makeText(activity.getApplicationContext(), R.string.successful_application_theme, Toast.LENGTH_SHORT).show();
    }
}
