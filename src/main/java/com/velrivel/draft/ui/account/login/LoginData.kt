/*
 * Mutable sign-in data that adds phone-number fields and the current page to the shared account
 * data, starting on the WITH_DRAFT page.
 */
package com.velrivel.draft.ui.account.login

import com.velrivel.draft.ui.account.utils.AccountData

open class LoginData : AccountData() {

    /**
     * LoginParentFragment stores the last sign-in method by ordinal, so new values go at the end.
     */
    enum class State {
        WITH_DRAFT, WITH_FANDUEL, WITH_PHONENUMBER, PHONENUMBER_VERIFICATION, MFA_VERIFICATION, ACCOUNT_SYNC, PROMOCODE
    }

    var phoneNumber: String? = null
    var phoneNumberConfirmationCode: String? = null
    var state: State = State.WITH_DRAFT
}
