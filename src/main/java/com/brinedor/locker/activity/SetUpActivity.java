/*
 * Lock-screen settings screen: each row gets its own click listener, and shared state is kept on
 * this activity for them. The security switch shows whether PrefKeys.KEY_PASSWORD_TYPE is
 * non-zero. Turning security off goes through password verification. The row sets
 * securityOffPending, and onActivityResult clears the type only on a verified result. A
 * PickerProgress is held from onCreate to onDestroy for the picker rows.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.switchbutton.SwitchButton;

/**
 * The lock screen's settings: password security, backup, vendor permission screens, feedback,
 * quick start and not-accelerated apps, the temperature unit and the notification settings.
 */
public class SetUpActivity extends FullscreenActivity {

    TextView temperatureUnitText;
    SwitchButton securitySwitch;
    /** Set when the security row asks for the password: the right entry then turns it off. */
    boolean securityOffPending;
    private PickerProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_set_up);
        securitySwitch = (SwitchButton) findViewById(R.id.switch_security);
        // The row decides, so the switch only shows the state.
        securitySwitch.setClickable(false);
        final SecurityToggleClickListener securityToggle = new SecurityToggleClickListener(this);
        findViewById(R.id.rel_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A right entry asked for by this row turns security off; the backup row only asks.
                securityOffPending = isSecurityEnabled();
                securityToggle.onClick(v);
            }
        });
        findViewById(R.id.rel_backup).setOnClickListener(new BackupToggleClickListener(this));
        findViewById(R.id.rel_float_window).setOnClickListener(new DelayedClickListener(this));
        findViewById(R.id.rel_auto_start).setOnClickListener(new DelayedStartClickListener(this));
        findViewById(R.id.rel_notification_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetUpActivity.this, NotificationSetActivity.class));
            }
        });
        findViewById(R.id.rel_quick_start).setOnClickListener(new QuickStartClickListener(this));
        findViewById(R.id.rel_not_accelerated).setOnClickListener(new SelectAppNotAcceleratedClickListener(this));
        temperatureUnitText = (TextView) findViewById(R.id.txt_temperature_unit);
        findViewById(R.id.rel_temperature).setOnClickListener(new TemperatureUnitClickListener(this));
        findViewById(R.id.rel_feedback).setOnClickListener(new FeedbackClickListener(this));
        // The receiver registered here is unregistered in onDestroy.
        progress = new PickerProgress(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a type changed by the password screens while this
        // one was hidden.
        refreshSecurityState(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turning security off needs all three: the verify request code, RESULT_OK, and a request
        // made by the security row. For example, a verified entry asked for by the backup row
        // leaves the type alone.
        if (requestCode == AppUtils.REQUEST_VERIFY_PASSWORD && resultCode == RESULT_OK && securityOffPending) {
            Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        }
        // The flag is cleared on every result, so a cancelled or failed verification cannot later
        // turn security off.
        securityOffPending = false;
    }

    @Override
    protected void onDestroy() {
        progress.release();
        super.onDestroy();
    }

    /** Security is on while the lock screen asks for a password (number or pattern). */
    boolean isSecurityEnabled() {
        // A missing value counts as 0, so a fresh install shows security off.
        return Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0) != 0;
    }

    /** Shows the stored security state. */
    static void refreshSecurityState(SetUpActivity activity) {
        activity.securitySwitch.setChecked(activity.isSecurityEnabled());
    }

    /** App version, device model and OS version as a query fragment. */
    String getFeedbackParams() {
        // Each value is percent-encoded, so a model such as "A B" goes in as "A%20B" and cannot
        // break the query.
        return "appversion=" + Uri.encode(TCommUtil.getVersion(this)) + "&model=" + Uri.encode(Build.MODEL)
                + "&osversion=" + Uri.encode(Build.VERSION.RELEASE);
    }

    /** Shown until the picker that was started reports that it is open. */
    void showProgress(String message) {
        progress.show(message);
    }
}
