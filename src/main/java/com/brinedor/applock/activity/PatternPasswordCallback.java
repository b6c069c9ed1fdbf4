/*
 * Handles events from the pattern password view on AppLockPasswordDetailsActivity: verification,
 * setting a new pattern and the lockout reset. Unlike the number and custom callbacks, it has no
 * hint handler, and a failed verify sets RESULT_CANCELED without a transition call.
 */
package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.LockSettings;
import com.brinedor.applock.views.AppLockPatternTotalView;
import com.brinedor.locker.config.LockoutState;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class PatternPasswordCallback implements AppLockPatternTotalView.AppLockPatternTotalListener {
    final AppLockPasswordDetailsActivity activity;

    PatternPasswordCallback(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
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
        // The activity stays open after a wrong pattern so the user can try again.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onPasswordSet(String password) {
        // The theme change is broadcast only if the stored theme id, -1 when unset, differs from
        // patternTheme's, and this check runs before the new id is saved.
        if (Prefs.getInt(PrefKeys.PASSWORD_THEME_ID, -1) != activity.patternTheme.themeId) {
            Intent intent = new Intent();
            intent.setAction(PrefKeys.ACTION_PASSWORD_THEME_CHANGED);
            activity.sendBroadcast(intent);
        }
        Prefs.putString(PrefKeys.PASSWORD, password);
        Prefs.putInt(PrefKeys.PASSWORD_STYLE, activity.passwordStyleId);
        Prefs.putInt(PrefKeys.PASSWORD_THEME_ID, activity.patternTheme.themeId);
        LockSettings.reload();
        Toast.makeText(activity.context, activity.getResources().getString(R.string.set_pattern_password_success), Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onReset() {
        // The flag, LockoutState and the timer start together. CountdownHandler later writes the
        // countdown into patternTotalView when the stored style is 1.
        Prefs.putBoolean(PrefKeys.LOCKED_OUT, true);
        LockoutState.begin();
        activity.startTimer();
    }
}
