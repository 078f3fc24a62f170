/*
 * Turns an Appboy push broadcast into a PushNotification and routes it. The application's current
 * activity may consume the push; only when it declines does PushNotificationManager post it to the
 * tray.
 */
package com.velrivel.draft.support.notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.velrivel.draft.Application;
import com.velrivel.draft.models.PushNotification;

/**
 * Receives the pushes that Appboy hands on: Appboy's own keys (title "t", message "a") in the
 * intent's extras, the push's keys in its "extra" bundle. A push for the screen in front (its own
 * draft) goes to that screen; any other is shown in the tray.
 */
public class AppboyPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras, or a missing extra bundle, are replaced by empty bundles, so
        // PushNotification is always built from non-null bundles.
        Bundle appboy = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Bundle keys = appboy.getBundle("extra");
        PushNotification push = new PushNotification(keys != null ? keys : new Bundle(), new Gson(), appboy);
        Activity current = ((Application) context.getApplicationContext()).getCurrentActivity();
        // A null current activity fails instanceof, so the push goes to the tray.
        if (current instanceof PushNotificationHandler && ((PushNotificationHandler) current).handlesNotification(push)) {
            return;
        }
        new PushNotificationManager((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).show(context, push);
    }
}
