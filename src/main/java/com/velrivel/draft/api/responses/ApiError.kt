/*
 * Represents a failed server response as a throwable exception that holds an optional Error with a
 * message, detail strings, a code and a detail map. Each predicate compares the error's code with
 * one ErrorCode, so callers can branch on the action the server asks for. All of them return false
 * when error or its code is null. formatError joins the detail strings with newlines, while
 * formattedMessage puts the message first and caches the result, which toString returns.
 */
package com.velrivel.draft.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The no-arg constructor leaves error null until something assigns it.
 */
class ApiError() : RuntimeException() {

    var error: Error? = null

    private var formattedMessage: String? = null

    /**
     * The Error built here has no errorCode or details, so every code predicate returns false for
     * it.
     */
    constructor(message: String, errors: List<String>) : this() {
        error = Error(message, errors)
    }

    val isLocationRequired: Boolean get() {
        return ErrorCode.LOCATION_REQUIRED_ACTION_CODE == error?.errorCode
    }

    val isConfirmationRequired: Boolean get() {
        return ErrorCode.CONFIRMATION_REQUIRED_ACTION_CODE == error?.errorCode
    }

    fun isUnverified(): Boolean {
        return ErrorCode.UNVERIFIED_ACTION_CODE == error?.errorCode
    }

    fun isTaxInfoRequired(): Boolean {
        return ErrorCode.TAX_INFO_REQUIRED_ACTION_CODE == error?.errorCode
    }

    fun isConfirmPlayerPoolRequired(): Boolean {
        return ErrorCode.CONFIRM_PLAYERPOOL_REQUIRED == error?.errorCode
    }

    fun isAccountMergerRequired(): Boolean {
        return ErrorCode.ACCOUNT_MERGER_REQUIRED == error?.errorCode
    }

    val isWrongSignInType: Boolean get() {
        return ErrorCode.INVALID_SIGN_IN_TYPE == error?.errorCode
    }

    val isMFARequired: Boolean get() {
        return ErrorCode.MFA_CONFIRMATION_REQUIRED == error?.errorCode
    }

    val isFacebookAccountSyncRequired: Boolean get() {
        return ErrorCode.REJECTED_CREDENTIALS_UNLINKED == error?.errorCode
    }

    val isNoAssociatedFacebookAccount: Boolean get() {
        return ErrorCode.REJECTED_CREDENTIALS_NO_ASSOCIATED == error?.errorCode
    }

    val isIdScanRequired: Boolean get() {
        return ErrorCode.ID_SCAN_REQUIRED == error?.errorCode
    }

    override fun toString(): String = formattedMessage()

    fun formatError(): String {
        val builder = StringBuilder()

        // When there is no error or errors list, the fallback iterator yields nothing, and the
        // method returns an empty result.
        val iterator = error?.errors?.iterator() ?: "".iterator()
        while (iterator.hasNext()) {
            builder.append(iterator.next())
            // A newline goes only between items, so ["a", "b"] gives "a\nb" with no trailing
            // break.
            if (iterator.hasNext()) {
                builder.append('\n')
            }
        }

        return builder.toString()
    }

    fun formattedMessage(): String {
        // The text is built once and reused, so later changes to error leave the cached text as it
        // was.
        if (this.formattedMessage == null) {
            val builder = StringBuilder(error?.message ?: "")
            // The separator is always added, so message "Bad" with errors ["x", "y"] gives "Bad -
            // x y", and a null error gives " -".
            builder.append(" -")

            val errors = error?.errors ?: emptyList()
            for (error in errors) {
                builder.append(" ")
                builder.append(error)
            }
            this.formattedMessage = builder.toString()
        }
        return formattedMessage ?: ""
    }

    data class Error(
            var message: String,
            var errors: List<String>,
            var errorCode: ErrorCode? = null
    ) {

        /**
         * Only the four-argument constructor or a direct assignment sets this map, and each getter
         * below returns null when the map or its key is missing.
         */
        var details: Map<String, String>? = null

        constructor(message: String, errors: List<String>, errorCode: ErrorCode?, details: Map<String, String>?) : this(message, errors, errorCode) {
            this.details = details
        }

        val challengeToken: String?
            get() = details?.get("challenge_token")

        val emailFromFailedFacebookRegistration: String?
            get() = details?.get("email")

        val idScanBucket: String?
            get() = details?.get("id_scan_image_url")
    }

    /**
     * Gson matches the SerializedName strings in a response to these constants when it reads
     * errorCode.
     */
    enum class ErrorCode {
        @SerializedName("DRAFT.1")
        CONFIRMATION_REQUIRED_ACTION_CODE,

        @SerializedName("DRAFT.2")
        UNVERIFIED_ACTION_CODE,

        @SerializedName("DRAFT.3")
        LOCATION_REQUIRED_ACTION_CODE,

        @SerializedName("DRAFT.4")
        USER_DISMISSAL,

        @SerializedName("DRAFT.5")
        TAX_INFO_REQUIRED_ACTION_CODE,

        @SerializedName("DRAFT.6")
        CONFIRM_PLAYERPOOL_REQUIRED,

        @SerializedName("DRAFT.7")
        ACCOUNT_MERGER_REQUIRED,

        @SerializedName("DRAFT.8")
        INVALID_SIGN_IN_TYPE,

        @SerializedName("MFA.1")
        MFA_CONFIRMATION_REQUIRED,

        @SerializedName("API.43")
        REJECTED_CREDENTIALS_UNLINKED,

        @SerializedName("API.44")
        REJECTED_CREDENTIALS_NO_ASSOCIATED,

        @SerializedName("API.39")
        ID_SCAN_REQUIRED
    }
}
