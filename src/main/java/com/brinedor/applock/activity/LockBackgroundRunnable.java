/*
 * Sets a blurred copy of the lock icon as the activity's background, enlarging the image view far
 * past the screen edges so center cropping fills it. Any exception during decode, blur or layout
 * is printed, and the background is left as it was.
 */
package com.brinedor.applock.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.BlurUtils;

class LockBackgroundRunnable implements Runnable {
    final AppLockPasswordDetailsActivity activity;

    LockBackgroundRunnable(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void run() {
        try {
            // A null decode or a null blur result skips all view changes, so bgImage keeps its
            // previous visibility.
            Bitmap icon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icon_locker);
            if (icon != null) {
                Bitmap blurred = BlurUtils.blurBitmap(this.activity, icon, 50);
                if (blurred != null) {
                    int screenWidth = TCommUtil.screenWidth(this.activity);
                    int screenHeight = TCommUtil.screenHeight(this.activity);
                    // Negative margins stretch the view past the screen. For 1080x1920, sideMargin =
                    // 2880 - 540 = 2340 px per side, and 1920 px above and below.
                    int sideMargin = (int) (screenHeight * 1.5d - screenWidth * 0.5d);
                    // The cast requires bgImage to sit in a RelativeLayout. Any other parent
                    // throws ClassCastException, which the catch below prints.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.bgImage.getLayoutParams();
                    layoutParams.leftMargin = -sideMargin;
                    layoutParams.rightMargin = -sideMargin;
                    // The top and bottom margins each equal the full screen height, so the view
                    // spans three screen heights.
                    layoutParams.topMargin = -screenHeight;
                    layoutParams.bottomMargin = -screenHeight;
                    this.activity.bgImage.setLayoutParams(layoutParams);
                    this.activity.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    this.activity.bgImage.setImageBitmap(blurred);
                    this.activity.bgImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
