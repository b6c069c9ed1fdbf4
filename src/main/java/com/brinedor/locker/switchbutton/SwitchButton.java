/*
 * Keeps one float, position, that drives drawing and is separate from the checked state
 * CompoundButton keeps. setChecked snaps position to the state. setCheckedAnimated changes the
 * state first, then animates position from where it was to where the state ended up.
 * setCheckedSilently wraps setChecked with the stored listener detached, which is why
 * setOnCheckedChangeListener is overridden to remember the listener.
 */
package com.brinedor.locker.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a track with a sliding thumb. setChecked jumps to the new state;
 * setCheckedAnimated and a tap slide the thumb. All of them notify the change listener
 * when the state changes.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Thumb position, 0 at the off end and 1 at the on end. */
    private float position;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Read after super, which may already have set the checked state from XML attributes, so
        // the thumb starts at the matching end.
        position = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // A running slide is cancelled, or its later updates would move the thumb away from the
        // snapped end.
        if (animator != null) {
            animator.cancel();
        }
        position = checked ? 1f : 0f;
        super.setChecked(checked);
        invalidate();
    }

    public void setCheckedAnimated(boolean checked) {
        // The slide starts from the thumb's current spot, so reversing in mid-slide carries on
        // smoothly instead of jumping.
        float from = position;
        super.setChecked(checked);
        if (animator != null) {
            animator.cancel();
        }
        // A listener may have refused the change (set it back), so the thumb goes where the state is.
        animator = ValueAnimator.ofFloat(from, isChecked() ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void toggle() {
        // CompoundButton's click handling calls toggle, so taps always slide.
        setCheckedAnimated(!isChecked());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48 by 28 dp is the wanted size; resolveSize lets an exact or smaller parent limit win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), radius = h / 2f;
        // Off is grey, on is green; the thumb is white.
        paint.setColor(position > 0.5f ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb's centre travels from radius to w - radius. For w 96 and h 56, radius is 28,
        // and position 0.5 puts the centre at 28 + 40 * 0.5 = 48. The 3px inset leaves a rim of
        // track around the thumb.
        canvas.drawCircle(radius + (w - 2 * radius) * position, radius, radius - 3, paint);
    }

    /**
     * Copy of the listener CompoundButton holds, kept so setCheckedSilently can put it back.
     */
    private OnCheckedChangeListener checkedChangeListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Changes the state without telling the change listener. */
    public void setCheckedSilently(boolean checked) {
        // The listener is detached only for this one setChecked call.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
