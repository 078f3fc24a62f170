/*
 * Opens web links, in a custom tab when a browser on the device supports them and in an
 * ACTION_VIEW intent otherwise, and logs instead of throwing when no activity can open the link.
 */
package com.velrivel.draft.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.velrivel.draft.R;

import timber.log.Timber;

public class CustomTabActivityHelper {

    /**
     * Private because only the static method is used.
     */
    private CustomTabActivityHelper() {
    }

    /**
     * Opens the uri in a custom tab, or in a plain browser intent when no browser on the device
     * supports custom tabs. A null activity or uri does nothing.
     */
    public static void quickOpenCustomTab(Activity activity, Uri uri) {
        if (activity == null || uri == null) return;
        try {
            // The null package list asks for any browser that supports custom tabs. A null result
            // means none does.
            if (CustomTabsClient.getPackageName(activity, null) == null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                new CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(activity, R.color.primary))
                        .build()
                        .launchUrl(activity, uri);
            }
        } catch (ActivityNotFoundException e) {
            // Both launch paths end here, so the caller gets no sign that nothing opened.
            Timber.e(e, "No activity can open %s", uri);
        }
    }
}
