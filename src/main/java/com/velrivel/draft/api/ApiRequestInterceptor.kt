/*
 * Guards every outgoing API request and stamps it with identity and location headers, then
 * captures any rotated auth tokens from the response. intercept first refuses to run when offline.
 * It then merges the static header map from getHeaders with headers built from the last fetched
 * address, and proceeds down the chain. Afterwards it copies changed token headers into both the
 * in-memory user and SharedPreferences, which are the same two sources getHeaders reads. Because
 * of that, a token the server returns on one call is sent on the next call.
 */
package com.velrivel.draft.api

import android.content.SharedPreferences
import com.velrivel.draft.BuildConfig
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConnectionManager
import com.velrivel.draft.support.location.AddressProvider
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class ApiRequestInterceptor @Inject
constructor(private val user: User,
            private val addressProvider: AddressProvider,
            private val connectionManager: ConnectionManager,
            private val sharedPreferences: SharedPreferences) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throwing here stops the request before any network call is made, so callers receive an
        // IOException that looks like a timeout.
        if (!connectionManager.isConnected) {
            throw SocketTimeoutException()
        }


        val headers = getHeaders(user, sharedPreferences)

        // addHeader appends rather than replaces, so a header already set on the original request
        // with the same name is sent twice.
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }

        // The result is a pair of location and address. For latitude 40.7 and longitude -74.0, the
        // location header becomes "40.7,-74.0".
        val lastAddress = addressProvider.getLastFetchedAddress()
        if (lastAddress != null) {
            val location = lastAddress.first
            val address = lastAddress.second
            val latLong = String.format("%s,%s", location?.let { it.latitude }, location?.let { it.longitude })
            builder.addHeader(USER_LOCATION, latLong)
            builder.addHeader(USER_LOCATION_STATE, address!!.adminArea)
            // The zip header is only sent when the postal code has non-blank content
            if (address.postalCode?.trim()?.isNotEmpty() == true) {
                builder.addHeader(USER_LOCATION_ZIP, address.postalCode)
            }
            // Unlike the zip code, the country code is not trimmed, so a whitespace-only value is
            // still sent.
            if (address.countryCode?.isNotEmpty() == true) {
                builder.addHeader(USER_LOCATION_COUNTRY, address.countryCode)
            }
        }

        // Everything after this line runs on the response, after the downstream interceptors and
        // the network call have finished.
        val response = chain.proceed(builder.build())

        // A token is stored only when it differs from the one the user already holds, which avoids
        // rewriting preferences on every response. apply() persists the value asynchronously.
        val authToken = response.headers().get(AUTH_TOKEN)
        if (authToken != null && user.authToken != authToken) {
            user?.authToken = authToken
            sharedPreferences.edit().putString(AUTH_TOKEN, authToken).apply()
        }

        // The login token follows the same compare-then-store rule as the auth token, under its
        // own preference key.
        val authLoginToken = response.headers().get(AUTH_LOGIN_TOKEN)
        if (authLoginToken != null && user.authLoginToken != authLoginToken) {
            user?.authLoginToken = authLoginToken
            sharedPreferences.edit().putString(AUTH_LOGIN_TOKEN, authLoginToken).apply()
        }

        return response
    }

    companion object {

        val PHONE_NUMBER = "X-User-Phone-Number"
        val AUTH_ID = "X-User-Auth-Id"
        val CLIENT_TYPE = "X-Client-Type"
        val USER_LOCATION = "X-User-Location"
        val USER_LOCATION_STATE = "X-User-State"
        val USER_LOCATION_COUNTRY = "X-User-Country"
        val USER_LOCATION_ZIP = "X-User-Zip"
        val APPLICATION_JSON = "application/json"
        val CONTENT_TYPE = "Content-Type"
        val AUTH_TOKEN = "Auth-Token"
        val AUTH_LOGIN_TOKEN = "Auth-Login-Token"
        val ANDROID_CLIENT = "android"
        val BUILD_NUMBER = "X-Build-Number"

        /**
         * Auth headers are added only for a user with a non-empty id. An auth id takes precedence
         * over the phone number. Each token falls back to the stored preference, then to "". For
         * example, a user with an id and an empty auth id yields six entries: phone number, both
         * tokens, client type, build number and content type.
         */
        fun getHeaders(user: User, sharedPreferences: SharedPreferences): HashMap<String, String> {
            val headers = HashMap<String, String>(7)

            if (user?.id != null && user?.id != "") {
                val authId = user.authId
                if (authId.isNotEmpty()) {
                    headers[AUTH_ID] = authId
                } else {
                    headers[PHONE_NUMBER] = user.phoneNumber
                }

                headers[AUTH_TOKEN] = user?.getAuthToken() ?: sharedPreferences.getString(AUTH_TOKEN, "") ?: ""
                headers[AUTH_LOGIN_TOKEN] = user?.getAuthLoginToken() ?: sharedPreferences.getString(AUTH_LOGIN_TOKEN, "") ?: ""
            }

            headers[CLIENT_TYPE] = ANDROID_CLIENT

            headers[BUILD_NUMBER] = BuildConfig.VERSION_CODE.toString()

            headers[CONTENT_TYPE] = APPLICATION_JSON

            return headers
        }
    }
}
