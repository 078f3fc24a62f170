/*
 * Maps login states to the pages that follow the sign-in method, holding one fragment per page.
 * All four fragments are built when the interactor is constructed, and the same instance is
 * returned on every lookup, so a page keeps its fragment for the interactor's lifetime.
 */
package com.velrivel.draft.ui.account.login.parent

import android.support.v4.app.Fragment
import com.velrivel.draft.ui.account.login.LoginData
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment
import com.velrivel.draft.ui.account.login.withphonenumber.code.PhoneNumberVerificationFragment
import com.velrivel.draft.ui.account.register.promocode.PromoCodeFragment
import javax.inject.Inject

/**
 * Supplies the pages that follow a sign-in method. Each is created once per interactor, so both
 * calls in LoginParentFragment.setCurrentPage get the same instance.
 */
class LoginFlowInteractor @Inject constructor() {
    /**
     * Built eagerly, whether or not the flow ever reaches this page.
     */
    private val phoneNumberVerificationFragment: Fragment = PhoneNumberVerificationFragment.newInstance()
    private val mfaCodeFragment: Fragment = MFACodeFragment.newInstance()
    private val accountSyncFragment: Fragment = FanDuelAccountSyncFragment.newInstance()
    // The promo page follows a FanDuel sign-in, whose terms were already accepted.
    private val promoCodeFragment: Fragment = PromoCodeFragment.newInstance(true)

    /**
     * The sign-in method states have no page here; they fall back to the first page.
     */
    fun getFragmentFromState(state: LoginData.State): Fragment = when (state) {
        LoginData.State.PHONENUMBER_VERIFICATION -> phoneNumberVerificationFragment
        LoginData.State.MFA_VERIFICATION -> mfaCodeFragment
        // Example: two calls with ACCOUNT_SYNC return the identical fragment, never a new one.
        LoginData.State.ACCOUNT_SYNC -> accountSyncFragment
        LoginData.State.PROMOCODE -> promoCodeFragment
        else -> phoneNumberVerificationFragment
    }
}
