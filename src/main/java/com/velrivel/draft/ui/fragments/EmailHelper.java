/*
 * Builds a support e-mail and hands it to the system chooser. The three convenience overloads all
 * end in the last one: the Fragment overload takes the fragment's context, the Map overload turns
 * the entries into body text, and each leaves whatever it lacks (subject or body) as null. The
 * final overload puts any body first, then appends DraftBuild's device information, addresses the
 * mail to the support address resource and starts the chooser from the given context.
 */
package com.velrivel.draft.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.location.AddressProvider;

import java.util.Map;

/**
 * Opens the user's mail app with an e-mail to support. The body ends with the device information
 * (user name, app version, device, network, last known location) that support asks for.
 */
public final class EmailHelper {

    /**
     * Only static methods are offered, so the constructor is private and nothing creates an
     * instance.
     */
    private EmailHelper() {
    }

    public static void contactSupport(Fragment fragment, String subject, User user,
                                      AddressProvider addressProvider, ConnectivityManager connectivityManager) {
        // getContext() is null for a detached fragment, and the final overload then returns
        // without doing anything.
        contactSupport(fragment.getContext(), subject, null, user, addressProvider, connectivityManager);
    }

    public static void contactSupport(Context context, String subject, User user,
                                      AddressProvider addressProvider, ConnectivityManager connectivityManager) {
        contactSupport(context, subject, null, user, addressProvider, connectivityManager);
    }

    /**
     * Each entry becomes a "key: value" line of the body.
     */
    public static void contactSupport(Context context, Map<String, String> messageData, User user,
                                      AddressProvider addressProvider, ConnectivityManager connectivityManager) {
        StringBuilder body = new StringBuilder();
        // Lines follow the map's own iteration order. An empty map gives an empty body, which
        // still gets the blank-line separator before the device text. A null value is printed as
        // the word null.
        for (Map.Entry<String, String> entry : messageData.entrySet()) {
            body.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        // The subject is null on this path, so the mail opens without one.
        contactSupport(context, null, body.toString(), user, addressProvider, connectivityManager);
    }

    /**
     * Subject and body may be null. Does nothing without a context, for example from a detached
     * fragment.
     */
    public static void contactSupport(Context context, String subject, String body, User user,
                                      AddressProvider addressProvider, ConnectivityManager connectivityManager) {
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // The blank line keeps the caller's text apart from the device information that follows
        // it.
        if (body != null) {
            text.append(body).append("\n\n");
        }
        // A null user passes a null name on to DraftBuild instead of failing here.
        text.append(DraftBuild.generateDeviceInformationText(user == null ? null : user.getUsername(),
                addressProvider, connectivityManager));

        // ACTION_SENDTO with a mailto URI limits the choices to apps that handle mail. The subject
        // and text go in as extras, and a null subject is passed on as a null extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.support_email), null))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser also covers a device with no mail app, where it shows an empty list.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_support)));
    }
}
