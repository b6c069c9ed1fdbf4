/*
 * Handles events from the number password view on AppLockPasswordDetailsActivity. A correct entry
 * finishes with RESULT_OK, and a wrong one sets RESULT_CANCELED and keeps the activity open.
 * Setting a password stores it with the style and number theme, reloads LockSettings, shows a
 * toast and finishes. A reset turns on the lockout and starts the activity's timer, whose
 * countdown CountdownHandler shows.
 */
package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.LockSettings;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.config.LockoutState;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class NumberPasswordCallback implements AppLockNumberTotalView.AppLockNumberTotalListener {
    final AppLockPasswordDetailsActivity activity;

    NumberPasswordCallback(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void onVerifyResult(boolean ok) {
        if (ok) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onPasswordSet(String password) {
        // The theme change is broadcast only when the stored theme id (-1 if unset) differs from
        // numberTheme's, and it is checked before the new id overwrites it.
        if (Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1) != activity.numberTheme.themeId) {
            Intent intent = new Intent();
            intent.setAction(PrefKeys.ACTION_PASSWORD_THEME_CHANGED);
            activity.sendBroadcast(intent);
        }
        Prefs.putString(PrefKeys.PASSWORD, password);
        // The stored style comes from passwordStyleId rather than a fixed value, though the toast
        // always names a number password.
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, activity.passwordStyleId);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, activity.numberTheme.themeId);
        LockSettings.reload();
        Toast.makeText(activity.context, activity.getResources().getString(R.string.set_number_password_success), Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onHintChanged(String hint) {
        // A null or empty hint leaves the prompt text as it was.
        if (!TextUtils.isEmpty(hint)) {
            activity.promptText.setText(hint);
        }
    }

    @Override
    public void onReset() {
        Prefs.putBoolean(PrefKeys.LOCKED_OUT, true);
        LockoutState.begin();
        activity.startTimer();
    }
}
