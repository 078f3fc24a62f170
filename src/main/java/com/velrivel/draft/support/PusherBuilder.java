/*
 * Creates a Pusher client whose channel-authorization requests carry the user's API headers, with
 * the content type changed to form encoding. Connection timeouts are fixed values. System
 * properties can override the auth URL and move the socket to another host and port without TLS.
 */
package com.velrivel.draft.support;

import android.content.SharedPreferences;

import com.velrivel.draft.api.ApiRequestInterceptor;
import com.velrivel.draft.models.User;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.util.HttpAuthorizer;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Builds Pusher client for real time communication
 */
public class PusherBuilder {

    private SharedPreferences sharedPreferences;
    private static final String ENDPOINT = "https://api.contest-app.example/v1/pusher_auth_tokens";

    @Inject
    public PusherBuilder(SharedPreferences preferences) {
        sharedPreferences = preferences;
    }

    public Pusher build(User user) {
        // Uses the draft.pusher.auth.url system property when it is set, otherwise ENDPOINT.
        HttpAuthorizer authorizer = new HttpAuthorizer(System.getProperty("draft.pusher.auth.url", ENDPOINT));
        HashMap<String, String> headers = ApiRequestInterceptor.Companion.getHeaders(user, sharedPreferences);
        // Whatever content type the shared headers carry is replaced, because the authorizer posts
        // its request as form data.
        headers.remove(ApiRequestInterceptor.Companion.getCONTENT_TYPE());
        headers.put(ApiRequestInterceptor.Companion.getCONTENT_TYPE(), "application/x-www-form-urlencoded");


        authorizer.setHeaders(headers);
        PusherOptions options = new PusherOptions();
        // After 30 s of silence the client pings, and it drops the connection if no pong arrives
        // within 15 s.
        options.setActivityTimeout(30000);
        options.setPongTimeout(15000);
        options.setAuthorizer(authorizer);
        // Settings that point the socket at another host, such as a stand-in server.
        if (System.getProperty("draft.pusher.host") != null) {
            // The port is 80 when draft.pusher.port is unset or not an integer.
            options.setHost(System.getProperty("draft.pusher.host"))
                    .setWsPort(Integer.getInteger("draft.pusher.port", 80))
                    .setEncrypted(false);
        }

        return new Pusher("YOUR_PUSHER_APP_KEY", options);
    }
}
