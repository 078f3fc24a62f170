/*
 * Lets the sign-in presenter show or hide an input error on screen.
 */
package com.velrivel.draft.ui.account.login.withdraft

import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment

interface SignInWithDraftView {

    fun showInputError(error: AccountCreationFragment.ErrorState, show: Boolean)
}
