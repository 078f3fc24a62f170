/*
 * Enumerates upload failure kinds, each with a lowercase string key.
 */
package com.ixsafen.android.sdk.capture.upload

enum class UploadErrorType(val key: String) {
    NETWORK("network"),
    VALIDATION("validation"),
    GENERIC("generic"),
}
