/*
 * Posts pushes as tray notifications and removes them by id. show first makes sure the
 * notification channel exists. It then notifies under the push's own id, with a PendingIntent that
 * opens LaunchActivity carrying the push. cancel removes an entry by id, and
 * hidePendingVerification uses it and also records the user's state in the session.
 */
package com.velrivel.draft.support.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velrivel.draft.R;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ISessionManager;

import javax.inject.Inject;

/**
 * Shows the app's pushes in the system tray and removes its notifications from it.
 */
public class PushNotificationManager {

    /**
     * Id of the notification telling the user that identity verification is pending.
     */
    private static final int PENDING_VERIFICATION_ID = 1001;

    /**
     * The extra under which a notification hands its push to LaunchActivity.
     */
    public static final String PUSH_KEY = "PushNotificationManager.Push";
    /**
     * Every notification posts to this one channel, whose visible name is the app name.
     */
    private static final String CHANNEL_ID = "draft";

    private final NotificationManager notificationManager;

    @Inject
    public PushNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Shows the push's title and message; opening it starts the app with the push.
     */
    public void show(Context context, PushNotification push) {
        // Channels exist only from API 26 on. Creating one again with an existing id does not add
        // a second channel, so repeating this on every show still leaves one.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, com.velrivel.draft.ui.LaunchActivity.class).putExtra(PUSH_KEY, push);
        // The push's id is both the notification id and the PendingIntent request code. A later
        // push with the same id replaces the tray entry, and FLAG_UPDATE_CURRENT swaps in the
        // newer push as the extra. Pushes with different ids keep separate intents. Auto-cancel
        // removes the entry once it is tapped.
        notificationManager.notify(push.getNotificationId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.football)
                .setContentTitle(push.getTitle())
                .setContentText(push.getMessage())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, push.getNotificationId(), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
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
