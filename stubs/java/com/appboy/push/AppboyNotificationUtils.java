// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.push;

import android.os.Bundle;

import java.util.Arrays;

public final class AppboyNotificationUtils {

    private AppboyNotificationUtils() {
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
