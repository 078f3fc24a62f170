/*
 * Receiver for Custom Tabs service events: the connected client, or loss of the service.
 */
package com.velrivel.draft.ui.util;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
