/*
 * Keeps the geo-IP service base URL as a companion constant, readable without an instance.
 */
package com.ixsafen.android.sdk.capture.network

class NetworkConstants {
    companion object {
        const val GEO_IP_API_BASE_URL = "http://www.ip-api.com/"
    }
}
