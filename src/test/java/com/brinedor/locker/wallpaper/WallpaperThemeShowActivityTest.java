package com.brinedor.locker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockThemesActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.ThemeBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WallpaperThemeShowActivityTest {

    static List<String> actions() {
        List<String> actions = new ArrayList<String>();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Job 2: on the Themes screen's lock-screen tab, a tapped preset opens its preview page; the
     * two apply buttons make it the lock screen's theme and wallpaper.
     */
    @Test
    public void previewAndApplyPresetTheme() {
        FragmentActivity host = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        host.findViewById(R.id.tab_lock_screen_themes).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) host.findViewById(R.id.theme_simple_list_view);
        View row = list.getAdapter().getView(0, null, list);
        // The row's second theme: presets are listed 0, 4, 8, ...
        ((android.view.ViewGroup) row).getChildAt(1).findViewById(R.id.img_thumb).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperThemeShowActivity.class.getName(), intent.getComponent().getClassName());

        WallpaperThemeShowActivity preview = Robolectric.buildActivity(WallpaperThemeShowActivity.class, intent).setup().get();
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals("2/8", preview.pageNumberView.getText().toString());
        assertTrue(preview.themeLayout.getChildAt(0) instanceof ThemeBaseView);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(!preview.chromeVisible);
        // A tap on the page brings the bars back and hides the overlay's slide bar under them.
        preview.viewPager.getChildAt(0).performClick();
        assertTrue(preview.chromeVisible);
        ThemeBaseView overlay = (ThemeBaseView) preview.themeLayout.getChildAt(0);
        assertEquals(View.INVISIBLE, overlay.getChildAt(overlay.getChildCount() - 2).getVisibility());

        preview.findViewById(R.id.btn_apply_only_theme).performClick();
        assertEquals(4, Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1));
        assertEquals(1, Prefs.getInt(PrefKeys.CURRENT_THEME_IS_PRESET, 0));
        assertEquals(4, ThemeManager.getInstance().getCurrentTheme().rows);
        assertTrue(actions().contains(PrefKeys.ACTION_THEME_APPLIED));

        preview.findViewById(R.id.right_imageview).performClick();
        assertEquals(2, preview.viewPager.getCurrentItem());
        preview.findViewById(R.id.btn_apply_theme_wallpaper).performClick();
        assertEquals(8, Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1));
        File wallpaper = new File(ThemeFileUtils.getCachePath(), "wallpaper.jpg");
        assertTrue(wallpaper.length() > 0);
        assertEquals(wallpaper.getPath(), ThemeManager.getInstance().getWallpaperPath());
        assertTrue(actions().contains(PrefKeys.WALLPAPER_CHANGED_ACTION));
        wallpaper.delete();

        preview.findViewById(R.id.btn_cancel).performClick();
        assertTrue(preview.isFinishing());
    }
}
