/*
 * Shows the number pad or the pattern for the lock screen's password, full screen and also over
 * the keyguard. start() puts the type and mode into the intent, and onCreate reads them back to
 * pick the view. In validate mode the view gets the stored password to compare against; otherwise
 * it gets null. The result returned to the caller is left to the callbacks.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.lockpatterns.LockNumberView;
import com.brinedor.locker.views.lockpatterns.LockPatternTotalView;

/**
 * Enters the lock-screen password: a number pad (type 1) or a pattern (type 2). In validate mode
 * the entry is checked against the stored password; otherwise a new one is entered twice and
 * stored by the callbacks.
 */
public class PasswordDetailActivity extends FullscreenActivity {

    static final String EXTRA_PASSWORD_TYPE = "PASSWORD_TYPE";
    static final String EXTRA_VALIDATE_MODE = "PASSWORD_VALIDATEMODE";

    int passwordType;
    boolean validateMode;
    Context context;
    View passwordView;

    /**
     * The caller gets its onActivityResult under requestCode when this screen closes, so it can
     * re-read what was stored.
     */
    public static void start(Activity caller, int passwordType, boolean validateMode, int requestCode) {
        Intent intent = new Intent(caller, PasswordDetailActivity.class);
        intent.putExtra(EXTRA_PASSWORD_TYPE, passwordType);
        intent.putExtra(EXTRA_VALIDATE_MODE, validateMode);
        caller.startActivityForResult(intent, requestCode);
        caller.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation is asked for from the lock screen, which shows over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        context = this;
        // An intent with no type falls back to 1, which takes the number pad branch below.
        passwordType = getIntent().getIntExtra(EXTRA_PASSWORD_TYPE, 1);
        validateMode = getIntent().getBooleanExtra(EXTRA_VALIDATE_MODE, false);
        // The stored password is read under PrefKeys.KEY_PASSWORD, with "" when none is stored.
        // Null tells the view that it is setting a new password.
        String password = validateMode ? Prefs.getString(PrefKeys.KEY_PASSWORD, "") : null;

        // Only 2 gives the pattern. Any other value, 0 included, gets the number pad.
        if (passwordType == 2) {
            LockPatternTotalView patternView = new LockPatternTotalView(this);
            patternView.setValidatePassword(password);
            patternView.setListener(new PatternPasswordCallback(this));
            passwordView = patternView;
        } else {
            LockNumberView numberView = new LockNumberView(this);
            numberView.setValidatePassword(password);
            numberView.setListener(new NumberPasswordCallback(this));
            passwordView = numberView;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(R.color.locker_password_bg);
        root.addView(passwordView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super has started finishing, so the pad fades out over a held screen
        // instead of the default transition.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Only the number pad is released here; the pattern view gets no teardown call.
        if (passwordView instanceof LockNumberView) {
            ((LockNumberView) passwordView).release();
        }
        super.onDestroy();
    }
}
