/*
 * Adds nothing to the notifications PushNotificationManager beyond an @Inject constructor that
 * passes the NotificationManager to it.
 */
package com.velrivel.draft.support;

import android.app.NotificationManager;

import javax.inject.Inject;

/**
 * The older name of notifications.PushNotificationManager, still used by the Java profile screen
 * and AnalyticsManager.
 */
public class PushNotificationManager extends com.velrivel.draft.support.notifications.PushNotificationManager {

    @Inject
    public PushNotificationManager(NotificationManager notificationManager) {
        super(notificationManager);
    }
}
