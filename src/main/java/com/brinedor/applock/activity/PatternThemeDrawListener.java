/*
 * Responds to each completed pattern using state kept in the activity. recordMode chooses between
 * recording and checking, retryCount tracks whether this is the first or second draw, and pattern
 * holds the first draw. Every path ends by clearing the view, so the next draw starts on an empty
 * grid.
 */
package com.brinedor.applock.activity;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.views.AppLockPatternView;
import com.brinedor.locker.Utils.PasswordEncryptor;

import java.util.List;

/**
 * With recordMode set, a new pattern is recorded by drawing it twice. Otherwise the drawn pattern is
 * checked against the stored one.
 */
class PatternThemeDrawListener implements AppLockPatternView.AppLockPatternListener{
	final PatternThemeDrawActivity activity;
	
	PatternThemeDrawListener(PatternThemeDrawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPatternCleared() {}

	@Override
	public void onPatternDetected(List<AppLockPatternView.AppLockPatternCell> pattern) {
		if( activity.recordMode ){
			// A pattern of fewer than four cells is rejected and retryCount is left unchanged, so
			// a second draw that is too short still waits for a match with the first.
			if(pattern.size() < 4){
				if(activity.patternListener!=null){
					activity.tipsText.setText(activity.getResources().getString(R.string.least_four));
				}
			}
			else{
				// 已经满足长度为4的要求
				if( activity.retryCount == 0 ){
					// The first valid draw is saved as a string, and retryCount becomes 1 so the
					// next valid draw is compared with it.
					activity.pattern = PatternThemeDrawActivity.toPatternString(pattern);
					if( activity.patternListener!=null ) activity.tipsText.setText( activity.getResources().getString(R.string.again_draw) );
					activity.retryCount ++;
				}
				else if(activity.retryCount == 1 ){
					// Example: drawing A-B-C-D twice saves it. If the second draw is A-B-C-E
					// instead, the mismatch tip is shown and retryCount stays at 1, so A-B-C-D
					// remains the pattern to match.
					if( activity.pattern.equals(PatternThemeDrawActivity.toPatternString(pattern))){
						// 成功
						if( activity.patternListener!=null )  {
							activity.tipsText.setText( activity.getResources().getString(R.string.draw_password_success) );
							String patternStr = PatternThemeDrawActivity.toPatternString(pattern);
							// The pattern string is passed with the stored password to
							// PasswordEncryptor.encrypt, and spaces and newlines are removed from
							// the result before it is saved.
							String encryptPass = PasswordEncryptor.encrypt(activity.getStoredPassword(), patternStr).replace(" ", "").replace("\n", "");
							activity.saveAndFinish(encryptPass);
						}
						// Saving happens only while patternListener is set, but retryCount goes
						// back to 0 either way, so the next recording starts again from the first
						// draw.
						activity.retryCount = 0;
					}
					else{
						if( activity.patternListener!=null ){
							activity.tipsText.setText( activity.getResources().getString(R.string.diff_again_draw) );
						}
						activity.retryCount = 1;
					}
				}
			}
		}
		else{
			// Check mode: patternMatched records whether the last draw matched.
			if( activity.isMatchingPattern(PatternThemeDrawActivity.toPatternString(pattern)) ){
				// patternMatched is updated only while patternListener is set; otherwise it keeps
				// its previous value.
				if( activity.patternListener!=null )  activity.patternMatched = true;
			}
			else{
				if( activity.patternListener!=null )  activity.tipsText.setText(activity.getResources().getString(R.string.draw_password_unsuccess));
				if( activity.patternListener!=null )  activity.patternMatched = false;
			}
		}
		activity.patternView.clearPattern();
	}

	@Override
	public void onPatternStart() {}

	@Override
	public void onPatternCellAdded(List<AppLockPatternView.AppLockPatternCell> pattern) {}

}
