/*
 * Shows a row of four indicator dots that mirror the entered PIN digits. A custom GridLayout with
 * four columns holds the dots, built by an adapter that also records each new dot in indicators at
 * its position. The highlight, clear and shake methods reach dots only through that list. setInfos
 * recycles and rebuilds the dots so theme bitmaps and colours apply to each position.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.theme.views.model.ThemeBackground;
import com.brinedor.locker.views.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock number indicator for number locker app.
 *
 */
public class LockNumberIndicatorView extends FrameLayout {

    /**
     * Filled by the adapter as dots are created; the index equals the digit position.
     */
    private ArrayList<LockNumberIndicator> indicators = null;
    private GridLayout gridLayout;
    private List<ThemeBackground> indicatorInfos;



    public LockNumberIndicatorView(Context context) {
        super(context);
        initViews();
    }

    public LockNumberIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LockNumberIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        indicators = new ArrayList<>();

        gridLayout = new GridLayout(getContext());
        gridLayout.setGridAdapter(new IndicatorAdapter());
        gridLayout.columnCount = 4;
        gridLayout.spacing = 2;

        // Fixed 30dp strip across the full width.
        int gridHeight = TCommUtil.dip2px(getContext(), 30);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gridHeight);

        layoutParams.gravity = Gravity.NO_GRAVITY;

        addView(gridLayout, layoutParams);

    }

    /**
     * Only frees bitmaps; the dots stay in the grid and fall back to plain circles.
     */
    public void recycle() {
        if (gridLayout != null) {
            int count = gridLayout.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = gridLayout.getChildAt(i);
                if (view instanceof LockNumberIndicator) {
                    LockNumberIndicator indicator = (LockNumberIndicator) view;
                    indicator.recycleBitmaps();
                }
            }
        }


    }

    /**
     * Old views are recycled and removed and a new adapter rebuilds the four dots from infos.
     * Infos take effect only with four or more entries.
     */
    public void setInfos(List<ThemeBackground> infos) {
        if (gridLayout != null) {
            // Recycling must come before removeAllViews because it walks the grid's children.
            // Clearing the list lets the adapter's add by position start again from zero.
            recycle();
            indicatorInfos = infos;
            gridLayout.removeAllViews();
            indicators.clear();
            gridLayout.setGridAdapter(new IndicatorAdapter());
        }
    }

    @SuppressLint("NewApi")
    public void playShake() {
        // Reads positions 0 to 3 directly, so all four dots must exist; the four shakes start
        // together.
        ObjectAnimator animator = createShakeAnimator(indicators.get(0));
        animator.setRepeatCount(0);
        animator.start();
        ObjectAnimator animator_1 = createShakeAnimator(indicators.get(1));
        animator_1.setRepeatCount(0);
        animator_1.start();
        ObjectAnimator animator_2 = createShakeAnimator(indicators.get(2));
        animator_2.setRepeatCount(0);
        animator_2.start();
        ObjectAnimator animator_3 = createShakeAnimator(indicators.get(3));
        animator_3.setRepeatCount(0);
        animator_3.start();

    }


    public void highlightIndicator(int index, String text, int numberFillColor) {
        // An index past the last dot is ignored.
        if (indicators != null && indicators.size() > index) {
            indicators.get(index).showHighlight(text, numberFillColor);
        }
    }

    public void clearIndicator(int index) {
        if (indicators != null && indicators.size() > index) {
            indicators.get(index).clearText();
        }
    }


    public void clearAllIndicators() {

        if (indicators != null) {
            for (int i = 0; i < indicators.size(); i++) {
                indicators.get(i).clearText();
            }
        }

    }


    /**
     * Moves the view sideways by a spacing dimension over 250 ms. It alternates left and right
     * every 0.16 of the run from 0.10 to 0.90, three swings each way, and ends where it started.
     */
    @SuppressLint("NewApi")
    public static ObjectAnimator createShakeAnimator(View view) {
        final Resources resources = view.getResources();
        final int shakeDelta = resources.getDimensionPixelOffset(R.dimen.spacing_medium);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -shakeDelta),
                Keyframe.ofFloat(.26f, shakeDelta),
                Keyframe.ofFloat(.42f, -shakeDelta),
                Keyframe.ofFloat(.58f, shakeDelta),
                Keyframe.ofFloat(.74f, -shakeDelta),
                Keyframe.ofFloat(.90f, shakeDelta),
                Keyframe.ofFloat(1f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(250);
    }


    class IndicatorAdapter implements GridLayout.GridAdapter
    {

        /**
         * ArrayList add at a position needs that position to be at most the list size, so dots
         * must be created in order from 0. Theme infos are applied by position only when there are
         * four or more.
         */
        @Override
        public View createView(int position) {

            LockNumberIndicator indicator = new LockNumberIndicator(getContext());
            if (indicatorInfos != null && indicatorInfos.size() >= 4) {
                indicator.setIndicatorInfo(indicatorInfos.get(position));
            }

            if (!indicators.contains(indicator)) {
                indicators.add(position, indicator);
            }

            return  indicator;
        }

        /**
         * Fixed at four, matching the four dots that playShake reads.
         */
        @Override
        public int getCount() {
            return 4;
        }
    }
}
