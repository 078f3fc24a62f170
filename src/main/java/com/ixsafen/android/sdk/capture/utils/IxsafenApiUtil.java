/*
 * Builds an API client whose token comes from ApiTokenUtil. If the config gives no base URL, the
 * one-argument factory method is used and the endpoint is left to the factory.
 */
package com.ixsafen.android.sdk.capture.utils;

import android.content.Context;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.api.client.IxsafenAPI;
import com.ixsafen.api.client.IxsafenAPIFactory;

public class IxsafenApiUtil {
    private IxsafenApiUtil() {
    }

    public static IxsafenAPI createIxsafenApiClient(Context context, IxsafenConfig config) {
        String baseUrl = config.getBaseUrl();
        String apiToken = ApiTokenUtil.getApiToken(context, config);
        return baseUrl == null ? IxsafenAPIFactory.create(apiToken) : IxsafenAPIFactory.create(apiToken, baseUrl);
    }
}
