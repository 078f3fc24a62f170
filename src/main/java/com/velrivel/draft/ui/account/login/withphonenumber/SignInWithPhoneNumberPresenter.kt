/*
 * Turns raw phone field text into the form kept on the LoginBus.
 */
package com.velrivel.draft.ui.account.login.withphonenumber

import com.velrivel.draft.ui.account.login.LoginBus

class SignInWithPhoneNumberPresenter(val view: SignInWithPhoneNumberView,
                                     val bus: LoginBus) {

  fun onPhoneNumberChanged(input: String) {
    // Removes only dashes, parentheses and spaces, so "(555) 123-4567" becomes "5551234567" and a
    // leading '+' is kept.
    val phoneNumber = input.filter {
      it != '-' && it != '(' && it != ')' && it != ' '
    }
    bus.updatePhoneNumber(phoneNumber)
  }
}
