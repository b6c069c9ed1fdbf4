/*
 * Drives the photo keypad flow end to end under Robolectric with native graphics. It finds the
 * built-in theme with width 2 and rows 3 and opens its details screen. It follows the started
 * intent into PasswordPhotoSelectorActivity and answers its content-picker request with ten
 * generated photos served by the shadow content resolver. It then checks the key images saved for
 * custom view 3, sets a code on the resulting AppLockPasswordDetailsActivity, and relaunches
 * MainActivity to check that the later prompt uses the same keys. Prefs, AppLockCustomInfoProvider
 * and AppLockThemeManager carry state from step to step, so the steps only work in this order.
 */
package com.brinedor.locker.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockCustomInfoProvider;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.activity.AppLockPasswordDetailsActivity;
import com.brinedor.applock.activity.AppLockThemeDetailsActivity;
import com.brinedor.applock.activity.MainActivity;
import com.brinedor.applock.activity.PadInput;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordPhotoSelectorActivityTest {

    /** A picked photo as the picker hands it: a content URI of a 200x100 image of one colour. */
    private static Uri photo(Activity activity, int i, int color) {
        // The bitmap is filled with a single colour so that one pixel of a saved key image later
        // tells which picked photo it came from.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives back exactly the colour drawn, which the exact Color
        // equality checks below depend on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The index makes each URI distinct, so each of the ten registered streams is looked up on
        // its own.
        Uri uri = Uri.parse("content://media/external/images/media/" + i);
        // Once registered, opening this URI through the resolver yields the supplier's stream; a
        // supplier rather than one stream lets the app open the same photo more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                // A new stream is made on every call, because a stream that has been read once is
                // at its end and a second reader would get no bytes.
                return new ByteArrayInputStream(png.toByteArray());
            }
        });
        return uri;
    }

    /**
     * Reads a key image the app saved and decodes it; decodeByteArray returns null for bytes that
     * are not an image, and the getPixel calls that follow would then throw.
     */
    private static Bitmap decode(String path) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get(path));
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void pickedPhotosBecomeTheKeypadAndThePasswordIsSetOnIt() throws Exception {
        // Every built-in theme is scanned and the last one with width 2 and rows 3 wins; if none
        // matches, null is what goes into the intent extra.
        ThemeLayout photoTheme = null;
        for (ThemeLayout theme : AppLockThemeManager.getInstance().getBuiltInThemes()) {
            if (theme.width == 2 && theme.rows == 3) photoTheme = theme;
        }
        Activity details = Robolectric.buildActivity(AppLockThemeDetailsActivity.class,
                new Intent().putExtra("theme", photoTheme)).setup().get();
        details.findViewById(R.id.details_action).performClick();
        Intent start = shadowOf(details).getNextStartedActivity();
        // Ten photos are asked for, one per key, which is why exactly ten are returned below.
        assertEquals(10, start.getIntExtra("SelectedComposeInfoImageCount", 0));
        PasswordPhotoSelectorActivity activity = Robolectric.buildActivity(PasswordPhotoSelectorActivity.class, start).setup().get();
        activity.findViewById(R.id.photo_pick).performClick();
        // The pick button starts a request for result, and its intent is kept so the reply can be
        // matched to it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        ClipData clip = ClipData.newRawUri("", photo(activity, 0, Color.RED));
        // Item 0 is red, item 4 is blue and the rest are green, so a blue centre in keyImages[4]
        // proves the fifth photo landed there, and a red one in keyImages[0] proves the order is
        // kept.
        for (int i = 1; i < 10; i++) clip.addItem(new ClipData.Item(photo(activity, i, i == 4 ? Color.BLUE : Color.GREEN)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivering RESULT_OK runs the selector's result handling at once: the key images are
        // saved and the next screen is started before the checks below.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);

        AppLockCusotmViewInfo keypad = AppLockCustomInfoProvider.getInstance().getCustomViewInfo(3);
        Bitmap five = decode(keypad.keyImages[4]);
        assertTrue(keypad.keyImages[4].endsWith("custom_3/num_5.png"));
        // The 200x100 photo comes out 80 pixels wide; its centre keeps the photo colour, the
        // corner at (1,1) is fully transparent and the top edge at (40,1) is white.
        assertEquals(80, five.getWidth());
        assertEquals(Color.BLUE, five.getPixel(40, 40));
        assertEquals(0, Color.alpha(five.getPixel(1, 1)));
        assertEquals(Color.WHITE, five.getPixel(40, 1));
        assertEquals(Color.RED, decode(keypad.keyImages[0]).getPixel(40, 40));

        // Taken after the result was delivered, so this is the screen that the result handling
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockPasswordDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PASSWORD_STYLE_ID", -1));
        // Theme id 3 is the same id under which the custom key images were read above.
        assertEquals(3, next.getIntExtra("PASSWORD_SHOW_THEME_ID", -1));
        assertTrue(activity.isFinishing());

        AppLockPasswordDetailsActivity pad = Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, next).setup().get();
        // The keypad is the first child of fra_content; its digit keys are tagged with their
        // character and the delete key with "del".
        View keys = ((ViewGroup) pad.findViewById(R.id.fra_content)).getChildAt(0);
        assertEquals(Color.BLUE, ((BitmapDrawable) keys.findViewWithTag("5").getBackground()).getBitmap().getPixel(40, 40));
        assertEquals(Color.WHITE, ((TextView) keys.findViewWithTag("del")).getCurrentTextColor());
        // Eight clicks type "5090" twice, because i % 4 walks the four characters two times: once
        // to enter the code and once to confirm it, after which the password, style and theme are
        // in Prefs.
        for (int i = 0; i < 8; i++) keys.findViewWithTag(String.valueOf("5090".charAt(i % 4))).performClick();
        assertEquals("5090", Prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(2, Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1));
        assertEquals(3, Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1));

        // After the guide, the next prompt asks on the photo keys, all of them on the screen, and takes the code.
        Prefs.putBoolean("InitSet", true);
        // Cleared together with InitSet before MainActivity is built, so this launch is handled as
        // one that comes after the finished guide.
        LockerApplication.initialized = false;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may start more than one screen, so started intents are drained until the
        // password details one; if it never comes, next ends up null and the loop condition
        // throws.
        do next = shadowOf(main).getNextStartedActivity();
        while (!new ComponentName(main, AppLockPasswordDetailsActivity.class).equals(next.getComponent()));
        AppLockPasswordDetailsActivity prompt = Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, next).setup().get();
        keys = ((ViewGroup) prompt.findViewById(R.id.fra_content)).getChildAt(0);
        assertEquals(Color.BLUE, ((BitmapDrawable) keys.findViewWithTag("5").getBackground()).getBitmap().getPixel(40, 40));
        // A single entry of the code is enough here, unlike the two entries the setup needed.
        PadInput.assertKeysOnScreen(keys);
        PadInput.type(keys, "5090");
        assertTrue(prompt.isFinishing());
    }
}
