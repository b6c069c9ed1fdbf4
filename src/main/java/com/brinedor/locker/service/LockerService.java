package com.brinedor.locker.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The lock-screen service. */
public class LockerService extends Service {

	public static void start(Context context) {
		context.startService(new Intent(context, LockerService.class));
	}

	public static void startLocker(Context context) {
		start(context);
	}

	public static void stopLocker(Context context) {
		context.stopService(new Intent(context, LockerService.class));
	}

	public static void updateLockState(Context context) {
		start(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
