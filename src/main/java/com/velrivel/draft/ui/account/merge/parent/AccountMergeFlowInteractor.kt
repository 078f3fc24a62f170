/*
 * Maps a registration state to the fragment to show in the merge flow. All five fragments are
 * created once in init, so each state returns the same instance on every call for the life of one
 * interactor.
 */
package com.velrivel.draft.ui.account.merge.parent

import android.support.v4.app.Fragment
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment
import com.velrivel.draft.ui.account.register.RegisterData
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.register.pickusername.PickUsernameFragment
import javax.inject.Inject

class AccountMergeFlowInteractor @Inject
constructor() {

    private var createFanDuelAccountFragment: AccountCreationFragment
    private var signIntoFanDuelAccountFragment: FanDuelAccountSyncFragment
    private var mfaCodeFragment: MFACodeFragment
    private var syncAccountFragment: FanDuelAccountSyncFragment
    private var pickUsernameFragment: PickUsernameFragment

    init {
        createFanDuelAccountFragment = AccountCreationFragment.newInstance(true)
        // Two separate sync fragments exist: this one, built with true, serves the sign-in state,
        // while the one built without arguments below serves the sync state.
        signIntoFanDuelAccountFragment = FanDuelAccountSyncFragment.newInstance(true)
        mfaCodeFragment = MFACodeFragment.newInstance()
        syncAccountFragment = FanDuelAccountSyncFragment.newInstance()
        pickUsernameFragment = PickUsernameFragment.newInstance(true)
    }

    // For example, MFA returns mfaCodeFragment; any state not listed here falls back to the
    // sign-in fragment.
    fun getFragmentFromState(state: RegisterData.State): Fragment = when (state) {
        RegisterData.State.CREATE_ACCOUNT_FANDUEL -> createFanDuelAccountFragment
        RegisterData.State.SIGN_IN_FANDUEL -> signIntoFanDuelAccountFragment
        RegisterData.State.MFA -> mfaCodeFragment
        RegisterData.State.SYNC -> syncAccountFragment
        RegisterData.State.PICK_USERNAME -> pickUsernameFragment
        else -> signIntoFanDuelAccountFragment
    }
}
