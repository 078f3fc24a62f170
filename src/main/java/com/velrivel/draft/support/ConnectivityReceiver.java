/*
 * Forwards each connectivity broadcast to ConnectionManager.
 */
package com.velrivel.draft.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Hears the system's connectivity broadcasts and tells ConnectionManager.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Inject ConnectionManager connectionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates receivers itself, so the field is injected on the first broadcast
        // through the application context and reused after that.
        if (connectionManager == null) {
            Injector.obtain(context.getApplicationContext()).inject(this);
        }
        connectionManager.notifyConnectionChanged();
    }
}
