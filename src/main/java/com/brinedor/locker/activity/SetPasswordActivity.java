/*
 * Lists the lock screen's password types and marks the stored one, read from
 * PrefKeys.KEY_PASSWORD_TYPE (0 none, 1 number, 2 pattern). PasswordTypeCallback handles the
 * header's choices. The mark is read again when the set-password screen returns under
 * REQUEST_SET_PASSWORD.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.os.Bundle;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.PasswordTypeHeaderView;

/**
 * Chooses the lock screen's password: pattern or number open PasswordDetailActivity to set one,
 * none turns it off. The current choice is marked.
 */
public class SetPasswordActivity extends FullscreenActivity {

    /**
     * The code the set-password screen is started with; only results carrying it refresh the mark.
     */
    static final int REQUEST_SET_PASSWORD = 101;

    PasswordTypeHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        headerView = (PasswordTypeHeaderView) findViewById(R.id.password_type_header);
        headerView.setOnPasswordTypeListener(new PasswordTypeCallback(this));
        // Done once here so the header shows the stored type before any choice is made.
        refreshPasswordState();
    }

    void refreshPasswordState() {
        headerView.setPasswordType(Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs whatever the result code, so a cancelled entry just shows the unchanged
        // type again.
        if (requestCode == REQUEST_SET_PASSWORD) {
            refreshPasswordState();
        }
    }
}
