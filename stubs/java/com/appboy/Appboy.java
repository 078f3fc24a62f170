// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy;

import android.content.Context;
import android.util.Log;

import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** Keeps users in memory and writes events and purchases to logcat under the current user. */
public class Appboy {

    private static final String TAG = "Appboy";
    private static Appboy instance;

    private final Map<String, AppboyUser> users = new HashMap<>();
    private AppboyUser currentUser = new AppboyUser(null);

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    /** Switches to the user with this id, keeping the attributes set on it before. */
    public synchronized void changeUser(String userId) {
        AppboyUser user = users.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            users.put(userId, user);
        }
        currentUser = user;
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        // The stub only writes a logcat line, whereas the real SDK records the event for upload to
        // its servers.
        Log.i(TAG, "event " + eventName + (properties != null ? " " + properties : "") + " user " + getCurrentUser().getUserId());
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price) {
        Log.i(TAG, "purchase " + productId + " " + price.toPlainString() + " " + currencyCode + " user " + getCurrentUser().getUserId());
    }
}
