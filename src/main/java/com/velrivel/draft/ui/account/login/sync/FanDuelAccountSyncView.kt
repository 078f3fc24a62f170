/*
 * Screen operations the sync presenter drives: disabling social sign-in, setting the email, and
 * toggling input errors.
 */
package com.velrivel.draft.ui.account.login.sync

import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment

interface FanDuelAccountSyncView {

    fun disableSignInWithFB()
    fun setEmail(email: String?)
    fun showInputError(state: AccountCreationFragment.ErrorState, show: Boolean)
}
