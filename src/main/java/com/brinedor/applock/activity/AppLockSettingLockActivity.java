/*
 * Wires the back button and the three option rows to their listener classes, and keeps checks[i]
 * as the mark of mode i. applyLockMode is the refresh step: it runs at creation, and the marks
 * change only when it runs again.
 */
package com.brinedor.applock.activity;

import android.os.Bundle;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.LockSettings;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

/**
 * Lock modes: three built-in looks of the password screen. The chosen one is stored by the
 * option listeners and marked here; the next prompt shows it.
 */
public class AppLockSettingLockActivity extends FullscreenNeedPasswordActivity {

    /**
     * Index i is mode i; the stored mode picks the one visible mark.
     */
    private final View[] checks = new View[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting_lock);
        findViewById(R.id.img_lock_mode_back).setOnClickListener(new SettingLockBackListener(this));
        findViewById(R.id.rl_lock_mode_0).setOnClickListener(new LockModeOption0Listener(this));
        findViewById(R.id.rl_lock_mode_1).setOnClickListener(new LockModeOption1Listener(this));
        findViewById(R.id.rl_lock_mode_2).setOnClickListener(new LockModeOption2Listener(this));
        checks[0] = findViewById(R.id.img_lock_mode_0);
        checks[1] = findViewById(R.id.img_lock_mode_1);
        checks[2] = findViewById(R.id.img_lock_mode_2);
        applyLockMode();
    }

    /** Marks the stored lock mode, and has the app lock read it for its next prompt. */
    void applyLockMode() {
        LockSettings.reload();
        // With nothing stored this is mode 0; a value outside 0-2 leaves all three marks hidden.
        int mode = Prefs.getInt(PrefKeys.KEY_LOCK_MODE, 0);
        for (int i = 0; i < checks.length; i++) {
            // INVISIBLE rather than GONE keeps the rows' layout fixed while the mark moves.
            checks[i].setVisibility(i == mode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition is this fade rather than the default.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }
}
