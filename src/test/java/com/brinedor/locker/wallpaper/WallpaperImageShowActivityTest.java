package com.brinedor.locker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockThemesActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.views.ThemeBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperImageShowActivityTest {

    /**
     * Job 3: on the Themes screen's wallpapers tab, tapped twice, a tapped wallpaper opens under the
     * current theme's view; Apply makes it the lock screen's wallpaper.
     */
    @Test
    public void browseAndApplyWallpaper() throws Exception {
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, 0);
        Prefs.putInt(PrefKeys.CURRENT_THEME_IS_PRESET, 1);
        FragmentActivity host = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        for (int tap = 0; tap < 2; tap++) { // a second tap on the tab keeps the grid
            host.findViewById(R.id.tab_wallpapers).performClick();
            host.getSupportFragmentManager().executePendingTransactions();
        }
        GridView grid = (GridView) host.findViewById(R.id.wallpaper_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperImageShowActivity.class.getName(), intent.getComponent().getClassName());

        WallpaperImageShowActivity viewer = Robolectric.buildActivity(WallpaperImageShowActivity.class, intent).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("2/3", viewer.pageNumberView.getText().toString());
        assertTrue(((android.view.ViewGroup) viewer.findViewById(R.id.wallpaper_theme_layout)).getChildAt(0) instanceof ThemeBaseView);

        viewer.findViewById(R.id.applcation_buttion).performClick();
        File wallpaper = new File(ThemeFileUtils.getCachePath(), "wallpaper.jpg");
        for (int i = 0; i < 200 && !wallpaper.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(wallpaper.length() > 0);
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        assertEquals(28, Prefs.getInt(PrefKeys.WALLPAPER_BLUR_RADIUS, 0));
        assertTrue(WallpaperThemeShowActivityTest.actions().contains(PrefKeys.WALLPAPER_CHANGED_ACTION));
        wallpaper.delete();

        // Download saves the shown image to the device's pictures through MediaStore.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(viewer.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        viewer.findViewById(R.id.btn_download).performClick();
        for (int i = 0; i < 200 && !"Saved to pictures".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Saved to pictures", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
    }
}
