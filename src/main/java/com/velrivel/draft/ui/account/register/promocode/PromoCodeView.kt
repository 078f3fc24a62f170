/*
 * Contract the promo-code screen implements so the presenter can hide or fill the promo entry,
 * show referral and terms text, and open URLs or intents.
 */
package com.velrivel.draft.ui.account.register.promocode

import android.content.Intent

interface PromoCodeView {
    fun setUpReferredState(instructionText: String?, savedReferrerUsername: String?)

    fun openUrl(url: String?)

    fun setTerms()

    fun hidePromoCodeEntry()

    fun navigateTo(intent: Intent)

    fun setPromoFromAffiliate(affiliate: String)

    fun setPromoCodeListener()

    fun hideTerms()
}
