// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

public final class AppboyNotificationUtils {

    /**
     * The action, after the app's package name, of the broadcast that hands a push on to the app.
     */
    public static final String APPBOY_PUSH_RECEIVED_SUFFIX = ".intent.APPBOY_PUSH_RECEIVED";

    private AppboyNotificationUtils() {
    }

    /**
     * Hands a push that came in (Appboy's keys, the push's own keys under "extra") on to the app.
     */
    public static void handOn(Context context, Bundle payload) {
        context.sendBroadcast(new Intent(context.getPackageName() + APPBOY_PUSH_RECEIVED_SUFFIX)
                .setPackage(context.getPackageName()).putExtras(payload));
    }

    /**
     * The id to post a push under, made from its title ("t") and text ("a"): the same push sent
     * again replaces the earlier notification instead of adding one.
     */
    public static int getNotificationId(Bundle appboyExtras) {
        if (appboyExtras == null) {
            return 0;
        }
        return Arrays.hashCode(new Object[] {appboyExtras.getString("t"), appboyExtras.getString("a")});
    }
}
