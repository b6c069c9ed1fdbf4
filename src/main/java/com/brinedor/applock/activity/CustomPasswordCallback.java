/*
 * Handles events from the custom-style password view on AppLockPasswordDetailsActivity. A set
 * password is saved to preferences, which LockSettings.reload then picks up. A reset starts a
 * lockout that the activity's timer and CountdownHandler count down.
 */
package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.LockSettings;
import com.brinedor.applock.views.AppLockCustomTotalView;
import com.brinedor.locker.config.LockoutState;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class CustomPasswordCallback implements AppLockCustomTotalView.AppLockCustomTotalListener {
    final AppLockPasswordDetailsActivity activity;

    CustomPasswordCallback(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void onVerifyResult(boolean ok) {
        if (ok) {
            // Only a correct entry finishes the activity.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
            return;
        }
        // A wrong entry sets RESULT_CANCELED but leaves the activity open for another try.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onPasswordSet(String password) {
        // The broadcast goes out only when the chosen theme differs from the stored one, and it is
        // checked before the new id is written. An unset id reads as -1, so it differs from any
        // theme id other than -1.
        if (Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1) != activity.customTheme.themeId) {
            Intent intent = new Intent();
            intent.setAction(PrefKeys.ACTION_PASSWORD_THEME_CHANGED);
            activity.sendBroadcast(intent);
        }
        Prefs.putString(PrefKeys.PASSWORD, password);
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, activity.passwordStyleId);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, activity.customTheme.themeId);
        // reload runs after all three preference writes, so it sees the new password, style and
        // theme together.
        LockSettings.reload();
        // The toast text follows passwordStyleId: 0 number, 1 pattern, 2 custom. Any other id
        // shows no toast but still saves and finishes.
        if (activity.passwordStyleId == 0) {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.set_number_password_success), Toast.LENGTH_SHORT).show();
        } else if (activity.passwordStyleId == 1) {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.set_pattern_password_success), Toast.LENGTH_SHORT).show();
        } else if (activity.passwordStyleId == 2) {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.set_custom_password_success), Toast.LENGTH_SHORT).show();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onHintChanged(String hint) {
        // A null or empty hint leaves the current prompt unchanged.
        if (!TextUtils.isEmpty(hint)) {
            activity.promptText.setText(hint);
        }
    }

    @Override
    public void onReset() {
        // Sets the lockout flag, begins LockoutState and starts the timer; CountdownHandler clears
        // the flag when the count reaches zero.
        Prefs.putBoolean(PrefKeys.LOCKED_OUT, true);
        LockoutState.begin();
        activity.startTimer();
    }
}
