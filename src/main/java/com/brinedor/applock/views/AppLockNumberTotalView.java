/*
 * Builds its whole layout in code: an IndicatorView on top and four rows of TextView keys, resized
 * on every measure. Taps go to inputDigit or deleteDigit, which edit the shared input buffer, and
 * the fourth digit passes the code to onCodeComplete, which reports to the listener. IndicatorView
 * draws straight from input and numberInfo, so each change to either ends with invalidate.
 * setValidatePassWord picks the mode, and with no listener set, finished codes are dropped.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

/**
 * The app lock's 4-digit number pad with its code indicator. Without a validate password it sets
 * a new code (typed, then typed again); with one it checks the typed code against it. Input is
 * refused while a lockout (PrefKeys.LOCKED_OUT) runs.
 */
public class AppLockNumberTotalView extends LinearLayout {

    public interface AppLockNumberTotalListener {
        /** Validate mode: true when the typed code is the password. */
        void onVerifyResult(boolean ok);

        /** Set mode: a new code was typed and confirmed. */
        void onPasswordSet(String password);

        /** A prompt for the user to show. */
        void onHintChanged(String hint);

        /** Too many wrong codes: the caller starts the lockout. */
        void onReset();
    }

    /**
     * Serves both as the entry limit and as the number of indicator circles.
     */
    static final int CODE_LENGTH = 4;
    /**
     * The fifth wrong code since the last success or onReset triggers onReset.
     */
    static final int MAX_FAILURES = 5;

    protected AppLockNumberTotalListener listener;
    /**
     * null selects set mode; any other value is the code typed entries are compared with.
     */
    private String validatePassword;
    /**
     * Set mode only: holds the first entry until its repeat arrives, and is null while a first
     * entry is awaited.
     */
    private String firstInput;
    private final StringBuilder input = new StringBuilder();
    /**
     * Neither reset nor clearInput touches this count.
     */
    private int failures;
    /**
     * buildKeys reads this during construction, so keys start in the default colours until
     * setThemeNumberInfo runs.
     */
    AppLockNumberViewInfo numberInfo = AppLockNumberViewInfo.createDefaultThemeNumberColorInfo();
    final IndicatorView indicator;
    final LinearLayout keys;

    public AppLockNumberTotalView(Context context) {
        this(context, null);
    }

    public AppLockNumberTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        indicator = new IndicatorView(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, TCommUtil.dip2px(getContext(), 40)));
        keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        addView(keys, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buildKeys();
    }

    /** Rows 1-2-3, 4-5-6, 7-8-9 and a last row with 0 and the delete key. */
    protected void buildKeys() {
        // The empty label is a hidden spacer that keeps 0 in the middle column; null marks the
        // delete key.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // Every third label starts a row, so the 12 labels make 4 rows of 3.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setBaselineAligned(false);
                keys.addView(row);
            }
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, labels[i] == null ? 16 : 28);
            key.setTextColor(numberInfo.numberColor);
            if (labels[i] == null) {
                key.setText(R.string.delete_digit);
                key.setTag("del");
            } else {
                key.setText(labels[i]);
                key.setTag(labels[i]);
            }
            key.setBackgroundResource(R.drawable.applock_number_key);
            if (labels[i] != null && labels[i].length() == 0) key.setVisibility(INVISIBLE);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // Haptic feedback is given on each tap unless the ClickPasswordVibrate pref is
                    // false; a missing key counts as on.
                    if (Prefs.getBoolean("ClickPasswordVibrate", true)) {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    if ("del".equals(tag)) deleteDigit(); else inputDigit(tag);
                }
            });
            LayoutParams params = new LayoutParams(TCommUtil.dip2px(getContext(), 72), TCommUtil.dip2px(getContext(), 72));
            params.setMargins(TCommUtil.dip2px(getContext(), 8), TCommUtil.dip2px(getContext(), 6), TCommUtil.dip2px(getContext(), 8), TCommUtil.dip2px(getContext(), 6));
            row.addView(key, params);
        }
    }

    /** The keys take the height there is below the indicator, up to 72dp each, and stay round. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = TCommUtil.dip2px(getContext(), 72);
        // With an unspecified height there is no limit, so keys keep 72dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The height left after the indicator is split over the rows, less the 6dp top and
            // bottom margins of each key. If 72dp is 144px and 12dp 24px, 500px with an 80px
            // indicator gives 420/4 = 105 and 105 - 24 = 81, so keys shrink to 81px. 1000px gives
            // 206, so the 144 cap holds, and Math.max keeps the size from going negative.
            int rowHeight = (MeasureSpec.getSize(heightMeasureSpec) - indicator.getLayoutParams().height) / keys.getChildCount();
            size = Math.max(0, Math.min(size, rowHeight - TCommUtil.dip2px(getContext(), 12)));
        }
        for (int r = 0; r < keys.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) keys.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                row.getChildAt(k).getLayoutParams().width = size;
                row.getChildAt(k).getLayoutParams().height = size;
            }
        }
        // Runs after the sizes are changed, so the children are measured at the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setThemeNumberInfo(AppLockNumberViewInfo info) {
        if (info == null) return;
        // The object itself is kept, and IndicatorView reads its indicatorColor on every draw.
        numberInfo = info;
        for (int r = 0; r < keys.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) keys.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                ((TextView) row.getChildAt(k)).setTextColor(info.numberColor);
            }
        }
        indicator.invalidate();
    }

    public void setValidatePassWord(String password) {
        validatePassword = password;
    }

    public void setListener(AppLockNumberTotalListener listener) {
        this.listener = listener;
    }

    /** Clears the digits typed so far. */
    public void clearInput() {
        input.setLength(0);
        indicator.invalidate();
    }

    /** Starts the entry over: a code being set must be typed twice again. */
    public void reset() {
        firstInput = null;
        clearInput();
    }

    void deleteDigit() {
        if (input.length() > 0) input.setLength(input.length() - 1);
        indicator.invalidate();
    }

    void inputDigit(String digit) {
        // The lockout pref is read on each digit, so input stops as soon as it is set. The length
        // check refuses any digit past the fourth.
        if (Prefs.getBoolean(PrefKeys.LOCKED_OUT, false) || input.length() >= CODE_LENGTH) return;
        input.append(digit);
        indicator.invalidate();
        if (input.length() == CODE_LENGTH) onCodeComplete(input.toString());
    }

    private void onCodeComplete(String code) {
        // The buffer is emptied before the listener runs, so the indicator shows empty and the
        // next entry starts fresh.
        clearInput();
        if (listener == null) return;
        if (validatePassword != null) {
            boolean ok = code.equals(validatePassword);
            listener.onVerifyResult(ok);
            if (ok) {
                failures = 0;
                return;
            }
            listener.onHintChanged(getResources().getString(R.string.password_wrong));
            // Pre-increment: wrong codes 1 to 4 only show the hint, and the fifth shows it, zeroes
            // the count and calls onReset.
            if (++failures >= MAX_FAILURES) {
                failures = 0;
                listener.onReset();
            }
        } else if (firstInput == null) {
            firstInput = code;
            listener.onHintChanged(getResources().getString(R.string.enter_password_again));
        } else if (firstInput.equals(code)) {
            firstInput = null;
            listener.onPasswordSet(code);
        } else {
            firstInput = null;
            listener.onHintChanged(getResources().getString(R.string.password_not_match));
        }
    }

    /** One circle per digit, filled for each digit typed. */
    class IndicatorView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context) {
            super(context);
            paint.setStrokeWidth(TCommUtil.dip2px(getContext(), 1.5f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = TCommUtil.dip2px(getContext(), 7);
            float gap = TCommUtil.dip2px(getContext(), 28);
            // Centres the row, since the circles span CODE_LENGTH - 1 gaps, half on each side of
            // the middle. With a 400px view and a 56px gap, startX is 200 - 84 = 116, giving
            // centres 116, 172, 228 and 284.
            float startX = getWidth() / 2f - gap * (CODE_LENGTH - 1) / 2f;
            paint.setColor(numberInfo.indicatorColor);
            for (int i = 0; i < CODE_LENGTH; i++) {
                // With two digits typed, circles 0 and 1 are filled and 2 and 3 are outlines drawn
                // at the stroke width set in the constructor.
                paint.setStyle(i < input.length() ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius, paint);
            }
        }
    }
}
