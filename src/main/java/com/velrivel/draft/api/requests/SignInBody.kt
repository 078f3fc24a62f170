/*
 * Wraps login parameters in a nested session object whose fields cover phone verification, email
 * and password, challenge and multi-factor codes, identity-provider tokens, and source, campaign,
 * promo, partner and referrer values.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class SignInBody {
  /**
   * Session that contains the parameters for login request
   */
  var session: Session? = null

  /**
   * As an inner class, each Session can only be built from an existing SignInBody instance;
   * SerializedName gives several fields different names in the Gson JSON.
   */
  inner class Session(
    @SerializedName("local_phone_number")
    var phoneNumber: String? = null,
    var countryCode: String? = null,
    var verificationCode: String? = null,
    @SerializedName("device_id")
    var adsId: String? = null,
    var email: String? = null,
    var password: String? = null,
    var challengeToken: String? = null,
    @SerializedName("code")
    var mfaCode: String? = null,
    @SerializedName("identity_token")
    var identityToken: String? = null,
    @SerializedName("identity_provider")
    var identityProvider: String? = null,

    var source: String? = null,
    var campaign: String? = null,
    var promoCode: String? = null,
    var partnerId: String? = null,
    var referrerId: String? = null
  )
}
