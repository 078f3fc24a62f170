/*
 * Builds and compares SMS compose intents. newIntent targets an smsto: URI for the number and puts
 * the message in the sms_body extra, and equal treats two intents as the same when action, data
 * URI and body all match.
 */
package com.velrivel.draft.support;

import android.content.Intent;
import android.net.Uri;

public class Sms {
    public static final String SMS_URI = "smsto:%s";
    public static final String SMS_BODY = "sms_body";
    public static final String SMS_CHALLENGE_COPY = "Play against me in a head-to-head fantasy draft. Download here: get.sampleapp.example";

    public static Intent newIntent(String number, String message) {
        // For example, the number 5551234 gives the data URI smsto:5551234.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format(SMS_URI, number)));
        intent.putExtra(SMS_BODY, message);
        return intent;
    }

    public static boolean equal(Intent first, Intent second) {
        // equals is called on the first intent's values, so its action, data and body extra must
        // be non-null.
        return first.getAction().equals(second.getAction()) &&
                first.getData().equals(second.getData()) &&
                first.getStringExtra(SMS_BODY).equals(second.getStringExtra(SMS_BODY));
    }
}
