/*
 * Draws one dot of the PIN indicator: a small plain dot while empty, and a larger coloured dot
 * after showHighlight, which grows it from 1 to 1.4 times with an overshoot. A theme can replace
 * both looks with bitmaps, used only when both are loaded, and can tint the highlighted bitmap
 * with the digit's colour. clearText returns the dot to its plain look.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.brinedor.locker.theme.views.model.ThemeBackground;

public class LockNumberIndicator extends View {

    /**
     * Plain dot radius, 6dp in pixels; highlighted dots multiply it by scale.
     */
    int radius;

    private String text = "";
    Paint paint;

    float scale = 1f;
    /**
     * Translucent white at alpha 38 of 255, about 15 percent.
     */
    private int fillColor = Color.argb(38, 255, 255, 255);
    private ThemeBackground indicatorInfo;
    Bitmap plainBitmap;
    Bitmap textBitmap;
    boolean tintEnabled;

    public LockNumberIndicator(Context context) {
        super(context);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);

        radius = dpToPx(getContext(), 6);

    }

    /**
     * Copies overlayColor as the plain dot colour, enabled as the tint switch, imageName as the
     * plain bitmap and imagePath as the highlighted bitmap. A null info changes nothing and skips
     * the redraw.
     */
    public void setIndicatorInfo(ThemeBackground info) {
        this.indicatorInfo = info;
        if (indicatorInfo != null) {
            fillColor = indicatorInfo.overlayColor;
            tintEnabled = indicatorInfo.enabled;
            if (!TextUtils.isEmpty(indicatorInfo.imageName)) {
                plainBitmap = info.loadBitmap(getContext(), indicatorInfo.imageName);
            }
            if (!TextUtils.isEmpty(indicatorInfo.imagePath)) {
                textBitmap = info.loadBitmap(getContext(), indicatorInfo.imagePath);
            }
            invalidate();
        }

    }

    public void recycleBitmaps() {
        if (textBitmap != null && !textBitmap.isRecycled()) {
            textBitmap.recycle();
            textBitmap = null;
        }

        if (plainBitmap != null && !plainBitmap.isRecycled()) {
            plainBitmap.recycle();
            plainBitmap = null;
        }
    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (textBitmap != null && plainBitmap != null) {
            drawBitmapDot(canvas);
        }else {
            drawDot(canvas);
        }


    }

    private void drawDot(Canvas canvas) {
        int cX = getWidth()/2;
        // The circle is centred at half the width both ways, so it sits in the top square of the
        // view.
        int cY = cX;

        canvas.save();
        if (!TextUtils.isEmpty(text)) {
            canvas.drawCircle(cX, cY, radius*this.scale, paint);
        }else {
            // Overwrites the paint colour set by showHighlight, which sets it again on every
            // highlight.
            paint.setColor(fillColor);
            canvas.drawCircle(cX, cY, radius, paint);
        }
        canvas.restore();
    }

    private void drawBitmapDot(Canvas canvas) {
        int cX = getWidth()/2;
        int cY = getHeight()/2;

        canvas.save();
        RectF rect;
        if (!TextUtils.isEmpty(text)) {
            rect = new RectF(cX-radius* this.scale, cY-radius* this.scale, cX+radius* this.scale, cY+radius* this.scale);
            canvas.drawBitmap(textBitmap, null, rect, paint);
        }else {

            rect = new RectF(cX-radius, cY-radius, cX+radius, cY+radius);
            // Removes any tint left by showHighlight so the plain bitmap keeps its own colours.
            paint.setColorFilter(null);
            canvas.drawBitmap(plainBitmap, null, rect, paint);
        }
        canvas.restore();
    }

    /**
     * With tinting on, SRC_IN paints the highlighted bitmap's opaque shape in numberFillColor. The
     * text matters only for being empty or not; it is never drawn.
     */
    @SuppressLint("NewApi")
    public void showHighlight(String text, final int numberFillColor) {
        this.text = text;
        paint.setColor(numberFillColor);
        if (paint != null && tintEnabled) {
            paint.setColorFilter(new PorterDuffColorFilter(numberFillColor, PorterDuff.Mode.SRC_IN));
        }

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 1.4f);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener());

        scaleAnimator.setDuration(300);
        scaleAnimator.setInterpolator(new OvershootInterpolator(5));
        scaleAnimator.start();
    }

    public void clearText() {
        // A null text counts as empty, so the next draw shows the plain dot; scale keeps its last
        // value, but the plain path ignores it.
        text = null;
        invalidate();
    }

    public static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6dp at density 2.625 is 15.75, plus 0.5 gives 16.
        return (int) (dp * density + 0.5f);
    }


    @SuppressLint("NewApi")
    private class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame stores the animated factor and redraws.
            scale = (Float) animation.getAnimatedValue();
            Log.v("LockNumberIndicator", "LockNumberIndicator scale:"+scale);
            invalidate();
        }
    }


}
