package com.brinedor.locker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.ThemeBaseView;
import com.brinedor.locker.views.TSlideTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewerRulesTest {

    /** The arrows hide at the ends, and each page gets the overlay of its own theme. */
    @Test
    public void arrowsHideAtEndsAndOverlayFollowsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperThemeShowActivity.class);
        intent.putExtra("themeinfo", ThemeManager.getInstance().getPresetThemes().get(0));
        WallpaperThemeShowActivity preview = Robolectric.buildActivity(WallpaperThemeShowActivity.class, intent).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.left_imageview).getVisibility());
        ThemeBaseView first = (ThemeBaseView) preview.themeLayout.getChildAt(0);
        assertEquals(12, first.getChildCount());

        preview.viewPager.setCurrentItem(7);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.left_imageview).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.right_imageview).getVisibility());
        assertEquals(1, preview.themeLayout.getChildCount());
        assertEquals(4, ((ThemeBaseView) preview.themeLayout.getChildAt(0)).getChildCount());
    }

    /** The slide bar unlocks only when dragged past half its width. */
    @Test
    public void slideUnlocksPastHalfOnly() {
        TSlideTextView slide = new TSlideTextView(RuntimeEnvironment.getApplication());
        slide.layout(0, 0, 300, 60);
        final int[] unlocks = {0};
        slide.setOnUnlockListener(new TSlideTextView.OnUnlockListener() {
            @Override
            public void onUnlock() {
                unlocks[0]++;
            }
        });
        drag(slide, 100);
        assertEquals(0, unlocks[0]);
        drag(slide, 200);
        assertEquals(1, unlocks[0]);
    }

    private static void drag(View view, float distance) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + distance, 30, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + distance, 30, 0));
    }

    /** A missing file changes nothing. */
    @Test
    public void setWallpaperRefusesMissingFile() {
        assertFalse(WallpaperSetter.setWallpaper("/no/such/wallpaper.jpg", 28));
        assertTrue(WallpaperThemeShowActivityTest.actions().isEmpty());
    }
}
