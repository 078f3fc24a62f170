/*
 * Collects fifteen optional user-creation values, all null by default, and forwards them in order
 * into one User. The constructor parameters are not properties, so user is the only instance field
 * and a reflective serializer such as Gson nests every value under it.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class CreateUserBody(
    username: String? = null,
    email: String? = null,
    password: String? = null,
    phoneNumber: String? = null,
    adsId: String? = null,
    promoCode: String? = null,
    campaign: String? = null,
    source: String? = null,
    partnerId: String? = null,
    birthDay: String? = null,
    birthMonth: String? = null,
    birthYear: String? = null,
    identityProvider: String? = null,
    identityToken: String? = null,
    referrerId: String? = null
) {
    /**
     * Arguments must stay in User's parameter order; since all are String?, a swap would compile
     * and silently mismatch. Being var, user can be replaced after construction.
     */
    var user: User = User(username, email, password, phoneNumber, adsId, promoCode, campaign, source, partnerId, birthDay, birthMonth, birthYear, identityProvider, identityToken, referrerId)

    /**
     * Inner, so each User keeps a reference to its enclosing body. SerializedName renames six
     * keys, for example adsId is written as device_id, and Gson reads the private partnerId
     * through reflection.
     */
    inner class User(
        var username: String? = null,
        var email: String? = null,
        var password: String? = null,
        @SerializedName("local_phone_number")
        var phoneNumber: String? = null,
        @SerializedName("device_id")
        var adsId: String? = null,
        var promoCode: String? = null,
        val campaign: String? = null,
        val source: String? = null,
        @SerializedName("partner_id")
        private val partnerId: String? = null,
        @SerializedName("day_of_birth")
        val birthDay: String? = null,
        @SerializedName("month_of_birth")
        val birthMonth: String? = null,
        @SerializedName("year_of_birth")
        val birthYear: String? = null,
        val identityProvider: String? = null,
        val identityToken: String? = null,
        val referrerId: String? = null
    )

    companion object {
        const val FACEBOOK_IDENTITY = "FACEBOOK"
    }
}
