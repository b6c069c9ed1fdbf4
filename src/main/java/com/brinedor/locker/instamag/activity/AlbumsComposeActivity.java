/*
 * Reads the theme id and image URIs from the intent, looks up the theme's compose info through
 * ThemeManager and builds one bitmap that is both previewed and kept for saving. compose is static
 * and draws everything onto a canvas sized by the style. save reads the kept bitmap, and the save
 * button is only wired after that bitmap exists. A failed write leaves the theme unapplied.
 */
package com.brinedor.locker.instamag.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.instamag.model.TPhotoComposeInfo;
import com.instamag.model.TPhotoMaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Composes the selected images ("SelectedImageUriStrings") into the photo slots of the theme's
 * compose style ("SelectedThemeInfoId"), each centre-cropped into its slot's background frame, cut
 * to the slot's mask and covered by its foreground image when the style names them.
 * Save writes the result as the theme's mag_save_image.jpg, removes an applied wallpaper.jpg (which
 * the lock screen would show first), makes the theme the current lock-screen theme and broadcasts
 * ACTION_THEME_APPLIED.
 */
public class AlbumsComposeActivity extends FullscreenActivity {
    /**
     * Set once in onCreate before the save button gets its listener, so save always has a bitmap
     * to write.
     */
    private Bitmap composed;
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums_compose);
        themeId = getIntent().getIntExtra("SelectedThemeInfoId", 0);
        ArrayList<String> uris = getIntent().getStringArrayListExtra("SelectedImageUriStrings");
        ThemeLayout theme = ThemeManager.getInstance().findMyTheme(themeId);
        TPhotoComposeInfo info = theme == null ? null : theme.getComposeInfo();
        // Without a theme, a compose style or the URI list there is nothing to draw, so the
        // activity closes before any view is wired.
        if (info == null || uris == null) {
            finish();
            return;
        }
        composed = compose(info, uris, getContentResolver());
        ((ImageView) findViewById(R.id.compose_preview)).setImageBitmap(composed);
        findViewById(R.id.compose_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    static Bitmap compose(TPhotoComposeInfo info, ArrayList<String> uris, ContentResolver resolver) {
        // Sizes below 1 are raised to 1, since createBitmap rejects a zero width or height; the
        // background colour fills any slot left empty.
        Bitmap result = Bitmap.createBitmap(Math.max(1, info.width), Math.max(1, info.height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(info.backgroundColor);
        // Slot i takes URI i. Extra URIs or extra slots are ignored, so with fewer photos than
        // slots the later slots stay plain background.
        for (int i = 0; info.photoMaskInfoArray != null && i < info.photoMaskInfoArray.size() && i < uris.size(); i++) {
            TPhotoMaskInfo mask = info.photoMaskInfoArray.get(i);
            Bitmap photo = loadPhoto(resolver, uris.get(i));
            // A photo that fails to decode, or a slot without a frame, is skipped rather than
            // ending the compose.
            if (photo == null || mask.backgroundFrame == null) {
                continue;
            }
            RectF frame = mask.backgroundFrame;
            // Centre crop: the larger ratio makes the photo cover the frame, and the w by h region
            // is the part that, when scaled, fills it exactly. For a 300x200 frame and a 1200x600
            // photo, scale is max(0.25, 0.333) = 0.333, so the region is 900x600, starting at left
            // 150, top 0.
            float scale = Math.max(frame.width() / photo.getWidth(), frame.height() / photo.getHeight());
            int w = (int) (frame.width() / scale);
            int h = (int) (frame.height() / scale);
            int left = (photo.getWidth() - w) / 2;
            int top = (photo.getHeight() - h) / 2;
            // The slot is drawn on its own bitmap at the frame's size, so the mask can cut it
            // before it touches the shared canvas.
            Bitmap slot = Bitmap.createBitmap(Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()), Bitmap.Config.ARGB_8888);
            Canvas slotCanvas = new Canvas(slot);
            Rect slotRect = new Rect(0, 0, slot.getWidth(), slot.getHeight());
            slotCanvas.drawBitmap(photo, new Rect(left, top, left + w, top + h), slotRect, null);
            Bitmap maskImage = mask.maskImagePath == null ? null : BitmapUtils.loadBitmap(mask.maskImagePath);
            if (maskImage != null) {
                Paint paint = new Paint();
                // DST_IN keeps the photo's pixels only where the mask image, stretched over the
                // whole slot, is opaque.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                slotCanvas.drawBitmap(maskImage, null, slotRect, paint);
            }
            canvas.drawBitmap(slot, null, frame, null);
            Bitmap foreground = mask.foregroundImagePath == null ? null : BitmapUtils.loadBitmap(mask.foregroundImagePath);
            if (foreground != null) {
                // The foreground is drawn on the main canvas after the slot, so it lies over the
                // photo; it uses its own frame when it has one, else the slot's frame.
                canvas.drawBitmap(foreground, null, mask.foregroundFrame != null ? mask.foregroundFrame : frame, null);
            }
        }
        return result;
    }

    /** A file: or content: image, or null. */
    private static Bitmap loadPhoto(ContentResolver resolver, String uri) {
        // A failure to open the stream is caught and gives null; decodeStream itself returns null
        // for data it cannot decode.
        try (InputStream in = resolver.openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void save() {
        // The image goes into the theme's own folder, named from its id through
        // ThemeLayout.themeName.
        String path = ThemeFileUtils.getFilePath(ThemeLayout.themeName(themeId) + "/mag_save_image.jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            composed.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            // If the JPEG cannot be written, nothing is deleted, stored or broadcast, and the
            // activity stays open.
            return;
        }
        // The delete's result is ignored; for a missing file it just returns false.
        new File(ThemeFileUtils.getFilePath("wallpaper.jpg")).delete();
        Prefs.putInt(PrefKeys.CURRENT_THEME_ID, themeId);
        Prefs.putInt(PrefKeys.CURRENT_THEME_IS_PRESET, 0);
        // LockerService listens for this broadcast, re-reads its theme and refreshes a lock screen
        // that is showing.
        sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        finish();
    }
}
