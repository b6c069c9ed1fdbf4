/*
 * Receives results from the numeric keypad of PasswordDetailActivity. A successful check closes
 * the screen with RESULT_OK; a newly set code is saved with the activity's password type and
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
import com.brinedor.locker.views.lockpatterns.LockNumberView;

class NumberPasswordCallback implements LockNumberView.OnPasswordListener {
    final PasswordDetailActivity activity;

    NumberPasswordCallback(PasswordDetailActivity activity) {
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

            // A failed check only marks the result as cancelled. The activity is not finished, so
            // a later success replaces this result.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
        }
    }

    @Override
    public void onPasswordSet(String password) {
        Log.v("PasswordDetailActivity", "PasswordDetailActivity isSetPassWordFinished");
        // The code is stored as given, under the same key a pattern uses; KEY_PASSWORD_TYPE is
        // what tells the two apart.
        Prefs.putString(PrefKeys.KEY_PASSWORD, password);

        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, activity.passwordType);

        Toast.makeText(activity.context, activity.getResources().getString(R.string.set_number_password_success), Toast.LENGTH_SHORT).show();

        // The result must be set before finish() to reach the caller.
        activity.setResult(Activity.RESULT_OK);

        Intent intent = new Intent();

        intent.setAction(PrefKeys.ACTION_PASSWORD_CHANGED);

        // The broadcast is sent through the application context, so finishing the activity right
        // after does not affect it.
        LockerApplication.getAppContext().sendBroadcast(intent);

        activity.finish();

        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

    @Override
    public void onCancel() {
        // onBackPressed then closes the screen, carrying the cancelled result just set.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.onBackPressed();
    }
}
