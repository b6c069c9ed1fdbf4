/*
 * FrameLayout with a full-size shimmer text and a slider image on top at the left. onTouchEvent
 * consumes every touch: the slider follows the finger to the right and the text fades as it goes.
 * On release both reset, and the unlock listener fires if the drag passed half the width. The
 * nested ShimmerTextView runs a repeating ValueAnimator whose value moves a gradient band across
 * the text.
 */
package com.brinedor.locker.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The "slide to unlock" bar: a shimmering text with the theme's slider image at its left. Dragging
 * the bar more than half its width to the right calls the unlock listener.
 */
public class TSlideTextView extends FrameLayout {
    private final ShimmerTextView shimmerTextView;
    private final ImageView slideView;
    private OnUnlockListener unlockListener;
    /**
     * X of the last ACTION_DOWN, the origin that every drag distance is measured from.
     */
    private float downX;

    public interface OnUnlockListener {
        void onUnlock();
    }

    public TSlideTextView(Context context) {
        super(context);
        shimmerTextView = new ShimmerTextView(context);
        addView(shimmerTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideView = new ImageView(context);
        addView(slideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    public TextView getShimmerTextView() {
        return shimmerTextView;
    }

    public void setSlideBitmap(Bitmap bitmap) {
        slideView.setImageBitmap(bitmap);
    }

    public void setAnimating(boolean animating) {
        shimmerTextView.setAnimating(animating);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.unlockListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only rightward drags count, since leftward movement is clamped to 0 and the slider never
        // goes left of its start. On ACTION_DOWN this still uses the previous downX, but that
        // branch never reads the result.
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                slideView.setTranslationX(dx);
                // The text fades twice as fast as the drag, e.g. on a 400 px bar a 100 px drag
                // gives alpha 0.5 and a 200 px drag gives 0. Math.max prevents dividing by zero
                // before layout.
                shimmerTextView.setAlpha(1f - Math.min(1f, dx * 2 / Math.max(1, getWidth())));
                return true;
            case MotionEvent.ACTION_UP:
                slideView.setTranslationX(0);
                shimmerTextView.setAlpha(1f);
                // Unlocks only when released past half the width, e.g. more than 200 px on a 400
                // px bar.
                if (dx > getWidth() / 2f && unlockListener != null) {
                    unlockListener.onUnlock();
                }
                return true;
            // Cancel and any other action reset the slider and the text without unlocking.
            default:
                slideView.setTranslationX(0);
                shimmerTextView.setAlpha(1f);
                return true;
        }
    }

    /**
     * Text with a light band that sweeps across it while animating.
     */
    public static class ShimmerTextView extends TextView {
        private final Matrix shaderMatrix = new Matrix();
        private ValueAnimator animator;
        private float offset;

        public ShimmerTextView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        /**
         * Always stops the current animator and clears the shader first, so repeated calls never
         * stack animators and turning it off leaves plain text.
         */
        void setAnimating(boolean animating) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            getPaint().setShader(null);
            if (animating) {
                // An offset from -1 to 2 view widths lets the band start fully off the left edge
                // and leave fully past the right before it repeats every 2 s.
                animator = ValueAnimator.ofFloat(-1f, 2f);
                animator.setDuration(2000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (animator != null && getWidth() > 0) {
                int color = getCurrentTextColor();
                // The band is a third of the width, going from the text colour to white and back.
                // CLAMP keeps the text colour on both sides of the band.
                float band = getWidth() / 3f;
                LinearGradient shader = new LinearGradient(0, 0, band, 0,
                        new int[]{color, Color.WHITE, color}, null, Shader.TileMode.CLAMP);
                // Example: width 300 gives a band of 100, and offset 0.5 translates it by 150 - 50
                // = 100, so the band spans 100 to 200 with white at 150.
                shaderMatrix.setTranslate(offset * getWidth() - band / 2, 0);
                shader.setLocalMatrix(shaderMatrix);
                getPaint().setShader(shader);
            }
            super.onDraw(canvas);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the infinite animator so it does not keep invalidating a view that is no
            // longer attached.
            setAnimating(false);
            super.onDetachedFromWindow();
        }
    }
}
