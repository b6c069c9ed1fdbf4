/*
 * Listens for Integer notifications and shows the call screen on 2 and hides it on 1, ignoring any
 * other value. The context is static, so the most recently constructed instance's context is the
 * one every observer uses.
 */
package com.brinedor.locker.theme;

import android.content.Context;
import android.util.Log;

import com.brinedor.locker.Utils.CallShowHelper;

import java.util.Observable;
import java.util.Observer;

public class ThemeReflectManager {

	private static Context context;

	public ThemeReflectManager(Context cxt) {
		context = cxt;
	}

	CallShowObserver callObserver = new CallShowObserver();

	public class CallShowObserver implements Observer {

		@Override
		public void update(Observable observable, Object arg) {
			Log.v("CallShowManager", "CallShowManagercallObserver:" + arg);
			if (arg != null && arg instanceof Integer) {
				Integer integer = (Integer) arg;
				if (integer.intValue() == 2) {
					startCallShow();
				} else if (integer.intValue() == 1) {
					stopCallShow();
				}

			}

		}
	}

	private void startCallShow() {
		CallShowHelper.show(context);
	}

	private void stopCallShow() {
		try {
			// Failures while hiding are swallowed.
			CallShowHelper.hide(context);
		} catch (Exception th) {

		}

	}

}
