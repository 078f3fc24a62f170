/*
 * Holds the suggested Android version. getAndroid creates and stores a default-constructed one
 * when none was set.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.SuggestedAppVersion;

public class SuggestedAppVersions {

    private SuggestedAppVersion android;

    public SuggestedAppVersion getAndroid() {
        if (android == null) {
            android = new SuggestedAppVersion();
        }
        return android;
    }
}
