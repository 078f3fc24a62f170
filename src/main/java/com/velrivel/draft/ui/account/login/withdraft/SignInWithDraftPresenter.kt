/*
 * Validates sign-in input and stores it on LoginBus. A trimmed email that matches
 * Patterns.EMAIL_ADDRESS is stored and its error hidden; otherwise the bus email becomes null and
 * the error is shown. Passwords are stored unchanged, and nothing is published.
 */
package com.velrivel.draft.ui.account.login.withdraft

import android.util.Patterns
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment

class SignInWithDraftPresenter(val view: SignInWithDraftView, val bus: LoginBus) {

    fun onEmailTextChange(input: String) {
        var emailHasError = !Patterns.EMAIL_ADDRESS.matcher(input.trim { it <= ' ' }).matches()
        if (emailHasError) {
            view.showInputError(AccountCreationFragment.ErrorState.EMAIL_ERROR, true)
        } else {
            view.showInputError(AccountCreationFragment.ErrorState.EMAIL_ERROR, false)
        }

        if (emailHasError) {
            bus.updateEmail(null)
        } else {
            bus.updateEmail(input.trim { it <= ' ' })
        }

    }

    fun onPasswordTextChange(input: String) {
        bus.updatePassword(input)
    }
}
