package com.brinedor.applock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The app-lock service, which watches for locked apps being opened. */
public class AppLockService extends Service {

	public static void start(Context context) {
		context.startService(new Intent(context, AppLockService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, AppLockService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
