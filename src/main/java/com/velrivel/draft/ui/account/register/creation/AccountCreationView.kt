/*
 * Callbacks the account-creation presenter drives: toggling input error states and disabling
 * sign-in options.
 */
package com.velrivel.draft.ui.account.register.creation

import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment.ErrorState

interface AccountCreationView {

    fun showInputError(errorStateId: ErrorState, show: Boolean)

    fun disableSignInWithFanDuel()

    fun disableSignInWithFB()
}
