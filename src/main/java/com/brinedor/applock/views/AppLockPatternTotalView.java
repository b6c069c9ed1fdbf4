/*
 * Joins a prompt line and a 3x3 AppLockPatternView into one pad, and turns each finished stroke
 * into a verify or set outcome for its AppLockPatternTotalListener. The pattern view reports
 * finished strokes to onPatternDetected, which clears the grid and then compares or collects the
 * encrypted form. The mode depends on whether setValidatePassWord was given a non-null value.
 * setListener must also be called, since without a listener every stroke is dropped. The failure
 * count and the first of the two set-mode drawings live in this view and carry over from one
 * stroke to the next.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.activity.PatternThemeDrawActivity;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.LockerKeyStore;
import com.brinedor.locker.Utils.PasswordEncryptor;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.util.List;

/**
 * The app lock's pattern pad: a prompt above a 3x3 pattern view. A drawn pattern is encrypted the
 * way PatternThemeDrawActivity stores it (PasswordEncryptor with LockerKeyStore's key) and, in
 * validate mode, compared to the stored one. Without a validate password a pattern of at least 4
 * dots is drawn twice to set it. Input is refused while a lockout (PrefKeys.LOCKED_OUT) runs.
 */
public class AppLockPatternTotalView extends LinearLayout implements AppLockPatternView.AppLockPatternListener {

    public interface AppLockPatternTotalListener {
        void onVerifyResult(boolean ok);

        void onPasswordSet(String password);

        void onReset();
    }

    /**
     * Set mode refuses shorter patterns; validate mode has no length check.
     */
    static final int MIN_CELLS = 4;
    /**
     * Number of wrong validate attempts in a row before onReset fires.
     */
    static final int MAX_FAILURES = 5;

    public TextView promptText;
    final AppLockPatternView patternView;
    private AppLockPatternTotalListener listener;
    private String validatePassword;
    /**
     * Encrypted first drawing in set mode; null means the next accepted drawing is the first.
     */
    private String firstPattern;
    /**
     * Consecutive wrong attempts since the last success or reset; it is not persisted, so a new
     * view starts at 0.
     */
    private int failures;

    public AppLockPatternTotalView(Context context) {
        this(context, null);
    }

    public AppLockPatternTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        promptText = new TextView(context);
        promptText.setGravity(Gravity.CENTER);
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        promptText.setText(R.string.draw_password);
        addView(promptText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        patternView = new AppLockPatternView(context);
        // The vibration setting is read once here, so a later change to the preference applies
        // only to views built afterwards.
        patternView.setTactileFeedbackEnabled(Prefs.getBoolean("ClickPasswordVibrate", true));
        // 280dp as pixels, rounded down; at density 2.0 the grid is a 560 x 560 px square.
        int size = (int) (280 * getResources().getDisplayMetrics().density);
        addView(patternView, new LayoutParams(size, size));
        patternView.setOnPatternListener(this);
    }

    public void setStyleByThemeId(int themeId) {
        patternView.setPatternStyleByThemeId(themeId);
    }

    public void setTipsColorByThemeId(int themeId) {
        AppLockPatternThemeInfo theme = AppLockThemeManager.getInstance().getPatternTheme(themeId);
        // A tipTextColor of 0 leaves the prompt's current colour in place, as does a missing theme
        // or numberInfo.
        if (theme != null && theme.numberInfo != null && theme.numberInfo.tipTextColor != 0) {
            promptText.setTextColor(theme.numberInfo.tipTextColor);
        }
    }

    public void setValidatePassWord(String password) {
        validatePassword = password;
    }

    public void setListener(AppLockPatternTotalListener listener) {
        this.listener = listener;
    }

    /**
     * Strips spaces and line breaks from the encrypted text, so the stored form and the compared
     * form match whatever layout PasswordEncryptor gives its output. Both setting and verifying go
     * through here, so changing the key name or the stripping would stop existing passwords from
     * matching.
     */
    static String encrypt(List<AppLockPatternView.AppLockPatternCell> pattern) {
        return PasswordEncryptor.encrypt(LockerKeyStore.getKey("PASSWORD_KEY"),
                PatternThemeDrawActivity.toPatternString(pattern)).replace(" ", "").replace("\n", "");
    }

    @Override
    public void onPatternDetected(List<AppLockPatternView.AppLockPatternCell> pattern) {
        // The grid is emptied before any check, so even a refused or ignored stroke leaves nothing
        // on screen.
        patternView.clearPattern();
        // With no listener, or while the lockout flag is set, the stroke is dropped without
        // touching the prompt, the failure count or firstPattern.
        if (listener == null || Prefs.getBoolean(PrefKeys.LOCKED_OUT, false)) return;
        if (validatePassword != null) {
            // Any length is compared here; MIN_CELLS applies only when setting.
            boolean ok = encrypt(pattern).equals(validatePassword);
            listener.onVerifyResult(ok);
            if (ok) {
                // A success clears the run of failures and leaves the prompt text as it was.
                failures = 0;
                return;
            }
            promptText.setText(R.string.draw_password_unsuccess);
            // Example: with MAX_FAILURES 5, the fifth wrong stroke in a row calls
            // onVerifyResult(false) and then onReset. The count then restarts, so a sixth wrong
            // stroke counts as 1.
            if (++failures >= MAX_FAILURES) {
                failures = 0;
                listener.onReset();
            }
        } else if (pattern.size() < MIN_CELLS) {
            // A too-short stroke keeps firstPattern, so during confirmation the pad still waits
            // for the second drawing rather than starting over.
            promptText.setText(R.string.least_four);
        } else if (firstPattern == null) {
            firstPattern = encrypt(pattern);
            promptText.setText(R.string.again_draw);
        } else if (firstPattern.equals(encrypt(pattern))) {
            firstPattern = null;
            // The value handed on is the same stripped ciphertext that validate mode later
            // compares against.
            listener.onPasswordSet(encrypt(pattern));
        } else {
            // A mismatch throws away the first drawing, so the user starts again from the first
            // step.
            firstPattern = null;
            promptText.setText(R.string.diff_again_draw);
        }
    }

    /**
     * Only finished strokes matter to this pad; start, clear and per-cell events need no action.
     */
    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<AppLockPatternView.AppLockPatternCell> pattern) {
    }
}
