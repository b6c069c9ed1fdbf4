/*
 * Stacks tip text, indicator dots, keypad and delete/cancel text in one vertical column, with dots
 * and keys taken from the current theme's keypad. Each key press adds one digit to entry. The
 * fourth digit triggers checkEntry, which clears the pad and then either validates or runs the
 * two-round set flow, keeping firstEntry between rounds. setValidatePassword must be called before
 * digits are typed for validation to apply.
 */
package com.brinedor.locker.views.lockpatterns;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.custom.PasswordStyleManager;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.SlotLayout;

/**
 * Number password pad: four indicator dots over the keypad of the current theme. With a password
 * to validate, four digits are checked against it; without one, four digits are entered twice and
 * the matching entry is handed on as the new password. The bottom text deletes the last digit, or
 * cancels when nothing is entered.
 */
public class LockNumberView extends LinearLayout implements LockNumberButtonView.OnItemClickListener, View.OnClickListener {

    public interface OnPasswordListener {
        void onValidateResult(boolean isSuccess);

        void onPasswordSet(String password);

        void onCancel();
    }

    /**
     * This length sets both the width of the indicator row and the point at which an entry is
     * checked.
     */
    static final int PASSWORD_LENGTH = 4;

    TextView tipText;
    LockNumberIndicatorView indicatorView;
    LockNumberButtonView buttonView;
    TextView deleteText;

    private OnPasswordListener listener;
    private String validatePassword;
    /**
     * First of the two entries in set mode. It is null until four digits are in, and set back to
     * null on a mismatch.
     */
    private String firstEntry;
    /**
     * Digits typed so far. It never passes PASSWORD_LENGTH, because onItemClick stops at four and
     * checkEntry empties it straight away.
     */
    private final StringBuilder entry = new StringBuilder();

    public LockNumberView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        Context context = getContext();

        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(16);
        tipText.setGravity(Gravity.CENTER);
        tipText.setText(R.string.locker_enter_number);
        addView(tipText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Four square 30dp cells with the indicator view's 2px spacing.
        indicatorView = new LockNumberIndicatorView(context);
        // The width is four cells plus 6px for three 2px gaps. If dip2px gives 60px for 30dp, the
        // row is 60*4+6 = 246px wide and 60px high.
        LayoutParams indicatorParams = new LayoutParams(TCommUtil.dip2px(context, 30) * PASSWORD_LENGTH + 6,
                TCommUtil.dip2px(context, 30));
        indicatorParams.topMargin = TCommUtil.dip2px(context, 16);
        indicatorParams.bottomMargin = TCommUtil.dip2px(context, 16);
        addView(indicatorView, indicatorParams);

        buttonView = new LockNumberButtonView(context);
        // The keypad takes the height the tip, dots and delete text leave it.
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        deleteText = new TextView(context);
        deleteText.setTextColor(Color.WHITE);
        deleteText.setTextSize(16);
        deleteText.setPadding(0, TCommUtil.dip2px(context, 8), TCommUtil.dip2px(context, 40), TCommUtil.dip2px(context, 8));
        deleteText.setGravity(Gravity.RIGHT);
        deleteText.setOnClickListener(this);
        addView(deleteText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Dots take the backgrounds and keys take the slots, so both follow the theme that is
        // current when the view is built.
        SlotLayout keypad = PasswordStyleManager.getInstance().getKeypadForConfig(ThemeManager.getInstance().getCurrentTheme());
        indicatorView.setInfos(keypad.backgrounds);
        buttonView.setButtons(keypad.slots, null);
        buttonView.setItemClickListener(this);
        updateDeleteText();
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * A password switches the view to validate mode; null (the default) sets a new one.
     */
    public void setValidatePassword(String password) {
        validatePassword = password;
    }

    @Override
    public void onItemClick(String value, int clickPosition) {
        if (entry.length() >= PASSWORD_LENGTH) return;
        entry.append(value);
        // The lit dot is the index of the digit just added: after the first digit the length is 1,
        // so dot 0 lights.
        indicatorView.highlightIndicator(entry.length() - 1, value, Color.WHITE);
        updateDeleteText();
        if (entry.length() == PASSWORD_LENGTH) {
            checkEntry(entry.toString());
        }
    }

    private void checkEntry(String input) {
        // Entry and dots are reset before the result is handled, so the next attempt starts empty
        // whatever the outcome.
        entry.setLength(0);
        indicatorView.clearAllIndicators();
        updateDeleteText();
        // Validate mode takes precedence: while a password to validate is set, firstEntry is never
        // read or written.
        if (validatePassword != null) {
            boolean success = input.equals(validatePassword);
            if (!success) {
                tipText.setText(R.string.locker_wrong_password);
                indicatorView.playShake();
            }
            if (listener != null) listener.onValidateResult(success);
        } else if (firstEntry == null) {
            firstEntry = input;
            tipText.setText(R.string.locker_confirm_number);
        } else if (firstEntry.equals(input)) {
            if (listener != null) listener.onPasswordSet(input);
        } else {
            // A different second entry starts over from the first.
            firstEntry = null;
            tipText.setText(R.string.locker_number_mismatch);
            indicatorView.playShake();
        }
    }

    private void updateDeleteText() {
        // The label says delete while digits exist and cancel when entry is empty, matching the
        // two branches of onClick.
        deleteText.setText(entry.length() > 0 ? R.string.locker_delete : R.string.locker_cancel);
    }

    @Override
    public void onClick(View v) {
        // Removes the last digit and clears the dot at its index: with three digits the length
        // drops to 2 and dot 2 is cleared.
        if (entry.length() > 0) {
            entry.setLength(entry.length() - 1);
            indicatorView.clearIndicator(entry.length());
            updateDeleteText();
        } else if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Passes teardown on to the keypad and the indicator view.
     */
    public void release() {
        buttonView.release();
        indicatorView.recycle();
    }
}
