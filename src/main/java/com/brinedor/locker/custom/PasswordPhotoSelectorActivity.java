/*
 * Builds a photo keypad for a password style. Photos come from the system picker, are decoded
 * down, and collected until the style's count is reached. composeKeypad then writes one key image
 * per slot, each made by composeKey from a photo, the mask and the frame. Only after every image
 * is written does the password screen open. If writing fails, the screen stays open with the
 * photos it already has.
 */
package com.brinedor.locker.custom;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockCustomInfoProvider;
import com.brinedor.applock.activity.AppLockPasswordDetailsActivity;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.theme.views.model.PhotoSlot;
import com.brinedor.locker.theme.views.model.SlotLayout;
import com.instamag.model.TPhotoComposeInfo;
import com.instamag.model.TPhotoMaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Photo password: the user picks as many photos as the photo keypad style has keys
 * ("SelectedComposeInfoImageCount"); each key image is composed from one photo through the
 * style's mask and frame ("SelectedStyleId") into the theme's folder, then the password screen
 * opens to set a password on that keypad.
 */
public class PasswordPhotoSelectorActivity extends FullscreenActivity {
    /**
     * The request code the picker is started with; results carrying any other code are ignored.
     */
    static final int REQUEST_PICK = 1;
    /** Picked photos are decoded down to about this size, well above a key's. */
    static final int PHOTO_SIZE = 320;

    /**
     * The number of photos needed, from the "SelectedComposeInfoImageCount" extra; it is 0 when
     * the extra is absent.
     */
    int imageCount;
    int styleId;
    /**
     * Photos are kept in pick order, and composeKeypad reads them by key index.
     */
    final ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
    private TextView countText;
    private LinearLayout pickedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_photo_selector);
        imageCount = getIntent().getIntExtra("SelectedComposeInfoImageCount", 0);
        styleId = getIntent().getIntExtra("SelectedStyleId", 0);
        countText = (TextView) findViewById(R.id.photo_count);
        pickedLayout = (LinearLayout) findViewById(R.id.photo_picked);
        // Both the back and pick views share one listener class, which tells them apart by the
        // view it is given.
        findViewById(R.id.photo_back).setOnClickListener(new PhotoSelectorClickListener(this));
        findViewById(R.id.photo_pick).setOnClickListener(new PhotoSelectorClickListener(this));
        showCount();
    }

    /** Opens the system's photo picker. */
    void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Pickers that support it may return several photos in one result, which then arrive as
        // ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick changes nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return;
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Several photos come in ClipData; a single one comes in getData(). Either way, the URIs
        // are handled the same below.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            Bitmap photo = loadPhoto(uri);
            // A photo that could not be decoded is skipped. Photos beyond imageCount are dropped,
            // so a pick of 5 when 2 are missing keeps only the first 2 that decode.
            if (photo != null && photos.size() < imageCount) {
                photos.add(photo);
                ImageView thumb = new ImageView(this);
                thumb.setImageBitmap(photo);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Thumbnails are square, with each side twice the count text's current height.
                pickedLayout.addView(thumb, new LinearLayout.LayoutParams(countText.getHeight() * 2, countText.getHeight() * 2));
            }
        }
        showCount();
        // The keypad is composed only once enough photos are in. If composing fails, the screen
        // stays open.
        if (photos.size() >= imageCount && composeKeypad()) {
            AppLockPasswordDetailsActivity.launch(this, 2, false, 1, styleId, true, false);
            // Finishing means back from the password screen does not return to the selector.
            finish();
        }
    }

    private void showCount() {
        countText.setText(getString(R.string.photo_password_count, photos.size(), imageCount));
    }

    private Bitmap loadPhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so no pixels are allocated yet.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles while the shorter side would stay at least PHOTO_SIZE. For a
            // 3000x2000 photo, 2000/2 = 1000 and 2000/4 = 500 pass, but 2000/8 = 250 does not.
            // That gives 4, so the photo decodes to about 750x500.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= PHOTO_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key i gets photo i through mask i of the style, saved under slot i's name in the theme's
     * folder. False when an image cannot be written.
     */
    boolean composeKeypad() {
        TPhotoComposeInfo composeInfo = PasswordStyleManager.getInstance().getComposeInfo(styleId);
        SlotLayout keypad = PasswordStyleManager.getInstance().getKeypad(styleId);
        // Key files go in the folder that holds key image 0, created here if it is missing.
        File dir = AppLockCustomInfoProvider.getKeyImageFile(this, styleId, 0).getParentFile();
        dir.mkdirs();
        // The loop runs until either the masks or the slots run out, so extra entries in the
        // longer list get no image.
        for (int i = 0; i < composeInfo.photoMaskInfoArray.size() && i < keypad.slots.size(); i++) {
            PhotoSlot slot = keypad.slots.get(i);
            // With fewer photos than keys, photos are reused in turn: with 3 photos, key 3 gets
            // photo 0 and key 4 gets photo 1.
            Bitmap key = composeKey(composeInfo.photoMaskInfoArray.get(i), photos.get(i % photos.size()));
            try {
                // Each image is named by its slot's text, so a key with the same text in a second
                // slot would overwrite the first one's file.
                FileOutputStream out = new FileOutputStream(new File(dir, slot.text));
                key.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Files written before the failure are left in place.
                return false;
            }
        }
        return true;
    }

    /**
     * The photo fills the inner frame (centre-cropped), the mask image keeps only its opaque
     * part, and the frame image is drawn over it.
     */
    Bitmap composeKey(TPhotoMaskInfo mask, Bitmap photo) {
        // The key's size is the background frame's size, rounded to whole pixels.
        int width = Math.round(mask.backgroundFrame.width());
        int height = Math.round(mask.backgroundFrame.height());
        Bitmap key = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(key);
        canvas.drawColor(mask.backgroundColor);
        RectF inner = mask.innerFrame;
        // Scaling by the larger ratio makes the photo cover the inner frame. For an inner frame of
        // 200x100 and a photo of 400x400, the scale is max(0.5, 0.25) = 0.5. That gives a crop of
        // 400x200 at left 0 and top 100.
        float scale = Math.max(inner.width() / photo.getWidth(), inner.height() / photo.getHeight());
        int cropWidth = Math.round(inner.width() / scale);
        int cropHeight = Math.round(inner.height() / scale);
        int left = (photo.getWidth() - cropWidth) / 2;
        int top = (photo.getHeight() - cropHeight) / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(photo, new Rect(left, top, left + cropWidth, top + cropHeight), inner, paint);
        Bitmap maskImage = loadAsset(mask.maskImagePath);
        if (maskImage != null) {
            // DST_IN keeps what is already drawn only where the mask is opaque, scaled by its
            // alpha. Everything outside it, background colour included, becomes transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is stretched over the whole key, not over the inner frame.
            canvas.drawBitmap(maskImage, null, new RectF(0, 0, width, height), paint);
            // The transfer mode is reset so that the frame below is drawn normally with the same
            // paint.
            paint.setXfermode(null);
        }
        Bitmap frame = loadAsset(mask.foregroundImagePath);
        if (frame != null) {
            // The frame goes on last, over the masked photo, within its own foreground frame.
            canvas.drawBitmap(frame, null, mask.foregroundFrame, paint);
        }
        return key;
    }

    private Bitmap loadAsset(String path) {
        try {
            InputStream in = getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // A missing or unreadable asset gives null, and composeKey then skips that layer.
            return null;
        }
    }
}
