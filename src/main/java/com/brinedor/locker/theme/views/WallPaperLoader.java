/*
 * Loads one wallpaper image and installs it on the owning ThemeWallPaperView, writing straight
 * into the owner's wallpaperBitmap and blurBitmap fields and their two image views. After the
 * sharp image is shown, a copy made by ThemeWallPaperView.scaleBitmap is blurred and shown in
 * blurImageView, followed by a wallpaper-changed broadcast. Each old bitmap is detached from its
 * view and recycled before its replacement is stored.
 */
package com.brinedor.locker.theme.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.Utils.BlurUtils;
import com.brinedor.locker.config.PrefKeys;

/**
 * 异步加载 图片
 */
class WallPaperLoader implements Runnable {
    final ThemeWallPaperView owner;
    private final String imagePath;
    private final int blurRadius;

    WallPaperLoader(ThemeWallPaperView owner, String imagePath, int blurRadius) {
        super();
        this.owner = owner;
        this.imagePath = imagePath;
        this.blurRadius = blurRadius;
    }

    @Override
    public void run() {
        boolean isRecycled;
        // Any exception ends the run without being reported. This can happen after the sharp
        // wallpaper was replaced but before the blurred copy or the broadcast.
        try {
            if (!TextUtils.isEmpty(imagePath)) {

                Bitmap retBitmap = null;
                if (imagePath.startsWith("assets://")) {
                    String path = imagePath.replace("assets://", "");
                    retBitmap = BitmapUtils.loadAssetBitmap(LockerApplication.getAppContext(), path);
                }
                else {
                    retBitmap = BitmapUtils.loadBitmap(imagePath);
                }

                // A failed load leaves the owner's current bitmaps and views untouched.
                if (retBitmap != null) {
                    if (owner.wallpaperBitmap != null) {
                        isRecycled = owner.wallpaperBitmap.isRecycled();
                        if (!isRecycled) {
                            // The view is cleared before recycling so it never holds a recycled
                            // bitmap.
                            owner.wallpaperImageView.setImageBitmap(null);
                            owner.wallpaperBitmap.recycle();
                            owner.wallpaperBitmap = null;
                        }
                    }
                    owner.wallpaperBitmap = retBitmap;
                    owner.wallpaperImageView.setImageBitmap(owner.wallpaperBitmap);

                    // 拉伸图
                    Bitmap scaledBitmap = ThemeWallPaperView.scaleBitmap(retBitmap, 180);
                    if (scaledBitmap != null) {
                        // 对拉伸后的图进行模糊处理
                        int tmpBlur = this.blurRadius;
                        // Radii below 5 are replaced by 18, so 0 or 4 become 18 while 12 stays 12.
                        if (tmpBlur < 5)
                            tmpBlur = 18;
                        Bitmap blurredBitmap = BlurUtils.blurBitmap(owner.context, scaledBitmap, tmpBlur);
                        // 对背景图进行释放
                        if (owner.blurBitmap != null) {
                            isRecycled = owner.blurBitmap.isRecycled();
                            if (!isRecycled) {
                                owner.blurImageView.setImageBitmap(null);
                                owner.blurBitmap.recycle();
                                owner.blurBitmap = null;

                            }
                        }
                        // 将新生成的图设置给背景
                        owner.blurBitmap = blurredBitmap;
                        owner.blurImageView.setImageBitmap(owner.blurBitmap);
                        // 设置ImageView的透明度
                        owner.blurImageView.setAlpha(0f);

                        // Sent only after both layers are set, with the blurred layer at alpha 0.
                        // No broadcast is sent when scaling returned null.
                        Intent intent = new Intent(PrefKeys.WALLPAPER_CHANGED_ACTION);
                        owner.getContext().sendBroadcast(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
