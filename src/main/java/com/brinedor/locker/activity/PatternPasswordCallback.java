/*
 * Receives results from the pattern view of PasswordDetailActivity. A successful check closes the
 * screen with RESULT_OK; a newly drawn pattern is saved with the activity's password type and
 * announced by broadcast; cancel goes back with RESULT_CANCELED.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.views.lockpatterns.LockPatternTotalView;

class PatternPasswordCallback implements LockPatternTotalView.OnPatternListener {
    final PasswordDetailActivity activity;

    PatternPasswordCallback(PasswordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidateResult(boolean isSuccess) {
        Log.v("PasswordDetailActivity", "PasswordDetailActivity  isValidateSuccess isSuccess:" + isSuccess);
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
        } else {
            // A failed check only sets RESULT_CANCELED, with no transition. The activity stays
            // open, and a later success replaces the result.
            activity.setResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onPasswordSet(String patternPwd) {
        Log.v("PasswordDetailActivity", "PasswordDetailActivity isSetPassWordFinished");
        // The pattern string goes under the same key as a numeric code; only KEY_PASSWORD_TYPE
        // tells them apart.
        Prefs.putString(PrefKeys.KEY_PASSWORD, patternPwd);
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, activity.passwordType);

        Toast.makeText(activity.context, activity.getResources().getString(R.string.set_pattern_password_success), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.setAction(PrefKeys.ACTION_PASSWORD_CHANGED);
        // Other components learn of the change through ACTION_PASSWORD_CHANGED, sent from the
        // application context before this activity finishes.
        LockerApplication.getAppContext().sendBroadcast(intent);

        // setResult has to come before finish() for RESULT_OK to reach the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }


    @Override
    public void onCancel() {
        // onBackPressed closes the screen, carrying the cancelled result just set.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.onBackPressed();

    }
}
