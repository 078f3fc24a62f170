/*
 * Adds the current flow step and a birthday to the shared account fields; each new instance starts
 * at SIGN_UP.
 */
package com.velrivel.draft.ui.account.register

import com.velrivel.draft.ui.account.utils.AccountData

import java.util.Calendar

open class RegisterData : AccountData() {

    enum class State {
        SIGN_UP, BIRTHDAY, PROMO, PICK_USERNAME, MFA, SIGN_IN_FANDUEL, CREATE_ACCOUNT_FANDUEL, SYNC
    }

    var birthday: Calendar? = null
    var state: State = State.SIGN_UP
}
