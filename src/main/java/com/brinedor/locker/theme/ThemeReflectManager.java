package com.brinedor.locker.theme;

import android.content.Context;
import android.util.Log;

import com.brinedor.locker.Utils.CallShowHelper;

import java.util.Observable;
import java.util.Observer;

public class ThemeReflectManager {

	/**
	 * This is static, so each new instance replaces the context used by every instance.
	 */
	private static Context context;

	public ThemeReflectManager(Context cxt) {
		context = cxt;
	}

	private String packageName = "";
	private String className = "";

	CallShowObserver callObserver = new CallShowObserver();

	public class CallShowObserver implements Observer {

		@Override
		public void update(Observable observable, Object obj) {
			Log.v("CallShowManager", "CallShowManagercallObserver:" + obj);
			// A value of 2 shows the call screen and 1 hides it. Other values and non-Integer
			// arguments are ignored.
			if (obj != null && obj instanceof Integer) {
				Integer integer = (Integer) obj;
				if (integer.intValue() == 2) {
					startCallShow();
				} else if (integer.intValue() == 1) {
					stopCallShow();
				}

			}

		}
	}

	private String callShowViewClassName = "com.brinedor.callshow.theme.CallShowView";

	private void startCallShow() {
		CallShowHelper.show(context);
	}

	private void stopCallShow() {
		// Failures while hiding are ignored; showing is not guarded.
		try {
			CallShowHelper.hide(context);
		} catch (Exception th) {

		}

	}

}
