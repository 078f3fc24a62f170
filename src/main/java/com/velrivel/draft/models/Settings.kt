/*
 * Holds app-wide settings read by Gson, with a few fields bound to snake_case JSON names through
 * SerializedName. The terms, FAQ and responsible-gaming links are built by appending fixed paths
 * to rulesUrl. The suggested app version falls back to a default the first time it is read. equals
 * and hashCode cover the same subset of fields, so equal instances always hash alike.
 */
package com.velrivel.draft.models

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.api.responses.SuggestedAppVersions

data class Settings(
    val inviteReward: Double = 0.0,
    private val creditCardDisabled: Boolean = false,
    @SerializedName("paypal_disabled") val isPayPalDisabled: Boolean = false,
    val blockedStates: List<String>? = null,
    val specialAgeRestrictions: Map<String, Int>? = null,
    val maxRandomChallenges: Int = 0,
    private var suggestedAppVersions: SuggestedAppVersions? = null,
    val userLimitsUrl: String? = null,
    @SerializedName("user_tax_info_url") val taxInfoUrl: String? = null,
    val digitalCheckInfoUrl: String? = null,
    val transactionLogUrl: String? = null,
    val rulesUrl: String? = null,
    val resetPasswordUrl: String? = null,
    @SerializedName("fanduel_support_url") val fanDuelSupportUrl: String? = null,
    @SerializedName("fanduel_terms_url") val fanDuelTermsUrl: String? = null,
    @SerializedName("fanduel_reset_password_url") val fanDuelResetPasswordUrl: String? = null,
    val idScanTimeout: Int? = null
) {
    /**
     * Rebuilt on every read by joining rulesUrl with the path constant; for example, a rulesUrl of
     * "base" gives "base/terms".
     */
    val termsUrl: String
        get() = rulesUrl + TERMS

    val faqUrl: String
        get() = rulesUrl + FAQ

    val responsibleGaming: String
        get() = rulesUrl + RESPONSIBLE_GAMING

    val suggestedAppVersion: SuggestedAppVersion
        get() {
            // When the parsed data had no versions, a default SuggestedAppVersions is created once
            // and stored in the var, so later reads reuse it and return its android entry.
            if (suggestedAppVersions == null) {
                suggestedAppVersions = SuggestedAppVersions()
            }
            return suggestedAppVersions!!.android
        }

    fun isCreditCardDisabled(): Boolean {
        return true
    }

    // Equality only considers a subset of the settings fields.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Settings

        if (other.inviteReward.compareTo(inviteReward) != 0) return false
        if (creditCardDisabled != other.creditCardDisabled) return false
        if (isPayPalDisabled != other.isPayPalDisabled) return false
        if (maxRandomChallenges != other.maxRandomChallenges) return false
        if (blockedStates != other.blockedStates) return false
        if (specialAgeRestrictions != other.specialAgeRestrictions) return false
        // The other URL fields, the suggested versions and idScanTimeout have no effect on
        // equality.
        return userLimitsUrl == other.userLimitsUrl
    }

    /**
     * Hashes the same seven fields that equals compares, using the 31-multiplier pattern. Booleans
     * count as 1 or 0 and null collections or strings count as 0.
     */
    override fun hashCode(): Int {
        var result = inviteReward.hashCode()
        result = 31 * result + (if (creditCardDisabled) 1 else 0)
        result = 31 * result + (if (isPayPalDisabled) 1 else 0)
        result = 31 * result + (blockedStates?.hashCode() ?: 0)
        result = 31 * result + (specialAgeRestrictions?.hashCode() ?: 0)
        result = 31 * result + maxRandomChallenges
        result = 31 * result + (userLimitsUrl?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val TERMS = "/terms"
        private const val FAQ = "/faq"
        private const val RESPONSIBLE_GAMING = "/responsible-gaming"
    }
}
