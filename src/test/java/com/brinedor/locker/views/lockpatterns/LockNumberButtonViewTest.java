package com.brinedor.locker.views.lockpatterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.custom.PasswordStyleManager;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.ThemeBackground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tyrantgit.explosionfield.ExplosionField;

/** The lock screen's number pad: its keys, their colours and bursts, and the entry dots. */
@RunWith(RobolectricTestRunner.class)
public class LockNumberButtonViewTest {

    /** The lock screen's keypad in nine colours; each burst records the key's value. */
    private static LockNumberButtonView pad(final List<String> bursts) {
        Context context = RuntimeEnvironment.getApplication();
        LockNumberButtonView view = new LockNumberButtonView(context);
        view.explosionField = new ExplosionField(context) {
            @Override
            public void explode(View button) {
                bursts.add(((LockNumberButton) button).getValue());
            }
        };
        int[] nine = {Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED};
        view.setButtons(PasswordStyleManager.getInstance().getKeypadForConfig(ThemeManager.getInstance().getCurrentTheme()).slots, nine);
        return view;
    }

    private static void press(LockNumberButtonView view, String value) {
        for (int i = 0; i < view.buttonContainer.getChildCount(); i++) {
            View child = view.buttonContainer.getChildAt(i);
            if (child instanceof LockNumberButton && ((LockNumberButton) child).getValue().equals(value)) child.performClick();
        }
    }

    @Test
    public void nineColoursKeepTheZeroKeyAndKeysBurstOnlyWithTheExplosionPreference() {
        List<String> bursts = new ArrayList<String>();
        press(pad(bursts), "0");
        assertEquals(new ArrayList<String>(), bursts);

        Prefs.putBoolean("CLickPasswordExplosion", true);
        press(pad(bursts), "0");
        assertEquals(Arrays.asList("0"), bursts);
    }

    @Test
    public void newDotInfosRecycleTheOldDots() {
        LockNumberIndicatorView dots = new LockNumberIndicatorView(RuntimeEnvironment.getApplication());
        List<ThemeBackground> infos = new ArrayList<ThemeBackground>();
        for (int i = 0; i < 4; i++) {
            ThemeBackground info = new ThemeBackground();
            info.imageName = "assets://password/password_selected.png";
            infos.add(info);
        }
        dots.setInfos(infos);
        LockNumberIndicator old = (LockNumberIndicator) ((ViewGroup) dots.getChildAt(0)).getChildAt(0);
        assertNotNull(old.plainBitmap);
        dots.setInfos(infos);
        assertNull(old.plainBitmap);
        assertNotNull(((LockNumberIndicator) ((ViewGroup) dots.getChildAt(0)).getChildAt(0)).plainBitmap);
    }
}
