/*
 * Inflates password_type_header into itself and finds the three rows by id; those ids must exist
 * in that layout or initViews fails. Clicks on any row go to one OnPasswordTypeListener. Clicking
 * does not change which row is selected; only setPasswordType does.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * The three lock-screen password choices: pattern, number and none. The row of the current type
 * is shown selected.
 */
public class PasswordTypeHeaderView extends LinearLayout implements View.OnClickListener {

    public interface OnPasswordTypeListener {
        void onPatternSelected();

        void onNumberSelected();

        void onNoneSelected();
    }

    private OnPasswordTypeListener listener;
    private View patternRow;
    private View numberRow;
    private View noneRow;

    public PasswordTypeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the inflated rows become children of this view, which is
        // why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.password_type_header, this, true);
        patternRow = findViewById(R.id.password_type_pattern);
        numberRow = findViewById(R.id.password_type_number);
        noneRow = findViewById(R.id.password_type_none);
        patternRow.setOnClickListener(this);
        numberRow.setOnClickListener(this);
        noneRow.setOnClickListener(this);
    }

    public void setOnPasswordTypeListener(OnPasswordTypeListener listener) {
        this.listener = listener;
    }

    /**
     * 0 none, 1 number, 2 pattern.
     */
    public void setPasswordType(int type) {
        patternRow.setSelected(type == 2);
        numberRow.setSelected(type == 1);
        // Any value other than 1 or 2 selects the none row, e.g. -1 or 3.
        noneRow.setSelected(type != 1 && type != 2);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (listener == null) return;
        if (v == patternRow) {
            listener.onPatternSelected();
        } else if (v == numberRow) {
            listener.onNumberSelected();
        } else {
            listener.onNoneSelected();
        }
    }
}
