package com.velrivel.draft.support.notifications;

import android.app.NotificationManager;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ISessionManager;

import javax.inject.Inject;

/**
 * Removes the app's notifications from the system tray.
 */
public class PushNotificationManager {

    /**
     * Id of the notification telling the user that identity verification is pending.
     */
    private static final int PENDING_VERIFICATION_ID = 1001;

    private final NotificationManager notificationManager;

    @Inject
    public PushNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    public void cancel(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Called once verification has ended. With hide set, the pending notification is removed.
     * The user's current state is saved as the last seen state either way, so a finished
     * verification is handled once.
     */
    public void hidePendingVerification(boolean hide, ISessionManager sessionManager) {
        if (hide) {
            cancel(PENDING_VERIFICATION_ID);
        }
        User user = sessionManager.getUser();
        if (user != null) {
            sessionManager.saveLastUserState(user.getState());
        }
    }
}
