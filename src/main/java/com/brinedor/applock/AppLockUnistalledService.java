package com.brinedor.applock;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device administrator of the app lock. While it is active the system does not let the app be
 * uninstalled; the settings screen turns it on and off.
 */
public class AppLockUnistalledService extends DeviceAdminReceiver {
}
