/*
 * Maps each registration step to the fragment that shows it. The fragments are built once, when
 * the interactor is constructed, and kept for its lifetime.
 */
package com.velrivel.draft.ui.account.register.parent

import android.support.v4.app.Fragment
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.register.RegisterData
import com.velrivel.draft.ui.account.register.birthdate.BirthdayFragment
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.register.pickusername.PickUsernameFragment
import com.velrivel.draft.ui.account.register.promocode.PromoCodeFragment
import javax.inject.Inject

class RegistrationFlowInteractor @Inject constructor() {
    private val accountCreationFragment: Fragment
    private val birthdayFragment: Fragment
    private val promoCodeFragment: Fragment
    private val pickUsernameFragment: Fragment
    private val mfaCodeFragment: Fragment

    /**
     * All five fragments are created eagerly, so each instance exists even if its step is never
     * reached.
     */
    init {
        accountCreationFragment = AccountCreationFragment.newInstance()
        birthdayFragment = BirthdayFragment.newInstance()
        promoCodeFragment = PromoCodeFragment.newInstance()
        pickUsernameFragment = PickUsernameFragment.newInstance()
        mfaCodeFragment = MFACodeFragment.newInstance()
    }

    /**
     * Returns the same stored instance on every call for a given state. Any state not listed falls
     * back to the account-creation fragment.
     */
    fun getFragmentFromState(state: RegisterData.State): Fragment {
        when (state) {
            RegisterData.State.SIGN_UP -> return accountCreationFragment
            RegisterData.State.BIRTHDAY -> return birthdayFragment
            RegisterData.State.PROMO -> return promoCodeFragment
            RegisterData.State.PICK_USERNAME -> return pickUsernameFragment
            RegisterData.State.MFA -> return mfaCodeFragment
            else -> return accountCreationFragment
        }
    }
}
