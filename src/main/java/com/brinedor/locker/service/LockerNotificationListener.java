package com.brinedor.locker.service;

import android.service.notification.NotificationListenerService;

/**
 * This app's notification listener: the notification access that the user grants in the system
 * settings (NotificationPermissionUtils checks it) is access for this service.
 */
public class LockerNotificationListener extends NotificationListenerService {
}
