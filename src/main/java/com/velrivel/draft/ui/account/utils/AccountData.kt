/*
 * Mutable holder for the credentials, identity and MFA tokens and promo code gathered across the
 * account screens; every field starts null.
 */
package com.velrivel.draft.ui.account.utils

abstract class AccountData
{
    var email:String? = null
    var username:String? = null
    var password:String? = null
    var identityToken:String? = null
    var identityProvider:String? = null
    var mfaChallengeToken:String? = null
    var mfaCode:String? = null
    var promoCode:String? = null
}
