/*
 * Updates the lock prompt while a lockout countdown runs. Each message's what field holds the
 * seconds left, shown in the prompt of the password view that the stored style selects. A message
 * with what zero or less ends the lockout: it restores the normal prompt, clears LOCKED_OUT and
 * stops the activity's timer.
 */
package com.brinedor.applock.activity;

import android.os.Handler;
import android.os.Message;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

class CountdownHandler extends Handler {
    final AppLockPasswordDetailsActivity activity;

    CountdownHandler(AppLockPasswordDetailsActivity appLockPasswordDetailsActivity) {
        this.activity = appLockPasswordDetailsActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The style is read fresh for each message. It is -1 when unset, which falls to the
        // non-pattern prompt.
        int style = Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1);
        if (message.what > 0) {
            String format = this.activity.getResources().getString(R.string.after_to_enter);
            // For what = 5, the after_to_enter format string receives "5" as its argument.
            String prompt = String.format(format, String.valueOf(message.what));
            // style 1 is the pattern password
            if (style == 1) {
                if (this.activity.patternTotalView != null) {
                    this.activity.patternTotalView.promptText.setText(prompt);
                }
            } else {
                this.activity.promptText.setText(prompt);
            }
        } else {
            if (style == 1) {
                if (this.activity.patternTotalView != null) {
                    this.activity.patternTotalView.promptText.setText(this.activity.getResources().getString(R.string.draw_password));
                }
            } else {
                this.activity.promptText.setText(this.activity.getResources().getString(R.string.present_password));
            }
            // Only this final message clears LOCKED_OUT, which onReset in the password callbacks
            // sets to true.
            Prefs.putBoolean(PrefKeys.LOCKED_OUT, false);
            this.activity.stopTimer();
        }
    }
}
