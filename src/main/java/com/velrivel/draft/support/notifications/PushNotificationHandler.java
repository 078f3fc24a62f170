package com.velrivel.draft.support.notifications;

import com.velrivel.draft.models.PushNotification;

/**
 * Implemented by screens that deal with some pushes themselves while they are shown.
 */
public interface PushNotificationHandler {

    /**
     * True when this screen takes care of the push, so no system notification is needed.
     */
    boolean handlesNotification(PushNotification pushNotification);
}
