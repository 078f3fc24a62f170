/*
 * Runs the promo-code part of registration. On view creation it installs the view's promo
 * listener. It then either switches to a referred state, using referral data fetched for a saved
 * referrer username, or pre-fills a saved promo code, and it always sets the terms. Typed promo
 * text goes to the shared AccountBus. The referral subscription is kept so onDestroy can release
 * it.
 */
package com.velrivel.draft.ui.account.register.promocode

import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.utils.AccountBus

import rx.Subscription

import timber.log.Timber

class PromoCodePresenter(
        private val view: PromoCodeView,
        private val sessionManager: ISessionManager,
        private val bus: AccountBus,
        private val configurationManager: ConfigurationManager,
        private val draftsDataManager: DraftsDataManager) {

    private var referrerSub: Subscription? = null

    fun onViewCreated() {
        val promo = sessionManager.anySavedPromoCode

        view.setPromoCodeListener()

        // A saved referrer username takes precedence: if both it and a promo exist, the promo is
        // never shown; if neither exists, nothing is pre-filled.
        when {
            sessionManager.savedReferrerUsername != null -> setupForReferrer()
            promo != null -> view.setPromoFromAffiliate(promo)
        }

        setTerms()
    }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(referrerSub)
        referrerSub = null
    }

    fun setupForReferrer() {

        view.hidePromoCodeEntry()

        val savedReferrerUsername = sessionManager.savedReferrerUsername
        if (savedReferrerUsername != null) {
            // Errors are only logged, leaving the promo entry hidden with no referred state; the
            // username is read from the session again when data arrives.
            referrerSub = draftsDataManager.getReferralData(savedReferrerUsername)
                    .subscribe({ promotion ->
                                   view.setUpReferredState(promotion.disclaimerText,
                                                           sessionManager.savedReferrerUsername)
                               }) { Timber.e(it) }
        }
    }

    private fun setTerms() {
        view.setTerms()
    }

    fun onResponsibleGamingClicked() {
        view.openUrl(configurationManager.settings?.responsibleGaming)
    }

    fun onPromoCodeTextChanged(promoText: String) {
        bus.updatePromo(promoText)
    }

    fun onFanDuelSignUp() {
        view.hideTerms()
    }
}
