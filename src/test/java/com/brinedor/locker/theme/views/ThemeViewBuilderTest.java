/*
 * Checks two parts of lock-screen drawing. ThemeViewBuilder turns preset 0's conf.json, parsed by
 * ThemeInfoParser, into a ThemeBaseView with one child per element, in the file's order, carrying
 * the ids, layout rules, sizes and colours it gives. ThemeWallPaperView loads a wallpaper and a
 * blurred copy, then announces the change by broadcast. Both run under Robolectric on the
 * application context.
 */
package com.brinedor.locker.theme.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.theme.ThemeInfoParser;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.views.BatteryView;
import com.brinedor.locker.views.BgTextView;
import com.brinedor.locker.views.TAnalogClock;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TClockView;
import com.brinedor.locker.views.TFlipClockNumView;
import com.brinedor.locker.views.TFlipClockView;
import com.brinedor.locker.views.TLocationView;
import com.brinedor.locker.views.TNoteView;
import com.brinedor.locker.views.TSlideTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeViewBuilderTest {

    /** Job 1: preset 0's conf.json becomes its views, with the ids, sizes and colours it gives. */
    @Test
    public void presetConfBuildsItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeLayout layout = ThemeInfoParser.parseThemeFromAsset("theme_0/conf.json");
        ThemeBaseView view = ThemeViewBuilder.buildThemeView(context, layout, 360);

        // The array order is the child order, so reordering either the conf or the builder fails
        // the check.
        Class<?>[] kinds = {TClockView.class, TextView.class, TFlipClockView.class, TFlipClockNumView.class,
                BatteryView.class, BgTextView.class, TLocationView.class, TNoteView.class, TAnalogClock.class,
                ImageView.class, TSlideTextView.class, TBottomActionView.class};
        assertEquals(kinds.length, view.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], view.getChildAt(i).getClass());
            // Only the first eleven children are checked for ids, 1 to 11 in order; the twelfth,
            // TBottomActionView, is left out.
            if (i < 11) {
                assertEquals(i + 1, view.getChildAt(i).getId());
            }
        }
        RelativeLayout.LayoutParams clock = (RelativeLayout.LayoutParams) view.getChildAt(0).getLayoutParams();
        assertEquals(60, clock.topMargin);
        // The clock sits 60 from the top and is centred horizontally, while child 1 is placed
        // BELOW id 1, the clock, which is why the ids matter.
        assertEquals(RelativeLayout.TRUE, clock.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(1, ((RelativeLayout.LayoutParams) view.getChildAt(1).getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertEquals(120, view.getChildAt(8).getLayoutParams().width);
        assertEquals(40, view.getChildAt(9).getLayoutParams().height);
        // The slider spans the full width of its parent.
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, view.getChildAt(10).getLayoutParams().width);

        assertEquals(0xFFFFFFFF, ((TextView) view.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFFF0F0F0, ((TextView) view.getChildAt(1)).getCurrentTextColor());
        // The colours are ARGB, so 0x60000000 is black at alpha 0x60 behind the flip clock.
        assertEquals(0x60000000, ((ColorDrawable) view.getChildAt(2).getBackground()).getColor());
        assertEquals(0xFFFFFF00, ((TextView) view.getChildAt(3)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) view.getChildAt(4)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) view.getChildAt(5)).getCurrentTextColor());
        assertEquals("Slide to unlock", ((TSlideTextView) view.getChildAt(10)).getShimmerTextView().getText().toString());
        assertNotNull(((ImageView) view.getChildAt(9)).getDrawable());
    }

    /** Job 4: the theme's wallpaper shows sharp, its blurred copy is set transparent, and the lock screen is told. */
    @Test
    public void wallpaperViewLoadsSharpAndBlurredOnUiThread() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeWallPaperView view = new ThemeWallPaperView(context);
        view.setWallpaper("assets://theme_0/wallpaper.jpg", 18);
        // Idling the main looper runs the work that sets both images before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(view.wallpaperImageView.getDrawable() instanceof BitmapDrawable);
        assertNotNull(view.blurBitmap);
        assertEquals(180, view.blurBitmap.getWidth());
        // The blurred copy is 180 pixels wide and its view starts at alpha 0, so only the sharp
        // image shows until the alpha is raised.
        assertEquals(0f, view.blurImageView.getAlpha(), 0f);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is WALLPAPER_CHANGED_ACTION, which tells the lock screen the
        // wallpaper changed.
        assertEquals(PrefKeys.WALLPAPER_CHANGED_ACTION, sent.get(sent.size() - 1).getAction());
    }
}
