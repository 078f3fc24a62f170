/*
 * Logs every failed call and ends the session when the API answers 401. intercept() lets the
 * request proceed first and acts only on the response. For a failed call it reads the error body
 * as an ApiError without using it up, logs it, and asks the session manager to log out on a 401.
 * The response is passed back unchanged either way, so callers see the same failure.
 */
package com.velrivel.draft.support;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrivel.draft.Application;
import com.velrivel.draft.api.responses.ApiError;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Ends the session when the API no longer accepts its token (401), and logs the server's error
 * message of every failed call.
 */
public class ErrorInterceptor implements Interceptor {

    private final Application application;
    private final Gson gson;
    private final ISessionManager sessionManager;

    public ErrorInterceptor(Application application, Gson gson, ISessionManager sessionManager) {
        this.application = application;
        this.gson = gson;
        this.sessionManager = sessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            try {
                // peekBody copies at most 64 KiB of the body and leaves the response body unread,
                // so the caller can still read it; a body that is not an ApiError falls to the
                // catch below.
                ApiError error = gson.fromJson(response.peekBody(64 * 1024).string(), ApiError.class);
                Timber.w("%s %s: %s", response.code(), chain.request().url().encodedPath(), error);
            } catch (JsonSyntaxException | IllegalStateException e) {
                Timber.w("%s %s", response.code(), chain.request().url().encodedPath());
            }
            // The isLoggedIn() check means a 401 arriving when there is no session never calls
            // logout().
            if (response.code() == 401 && sessionManager.isLoggedIn()) {
                Timber.i("Session of %s ended by the server", application.getPackageName());
                sessionManager.logout();
            }
        }
        return response;
    }
}
