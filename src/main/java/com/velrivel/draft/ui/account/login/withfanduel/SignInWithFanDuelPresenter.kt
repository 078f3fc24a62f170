/*
 * Links the sign-in view to the shared LoginBus by storing field text in the bus. It also decides
 * from a feature flag whether to hide Facebook sign-in.
 */
package com.velrivel.draft.ui.account.login.withfanduel

import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.ui.account.login.LoginBus

class SignInWithFanDuelPresenter(private val view: SignInWithFanDuelView, private val loginBus: LoginBus, private val configurationManager: ConfigurationManager) {

    fun onViewCreated() {
        // Any present value other than false hides Facebook: for example, true hides it, while
        // false or a missing key keeps it.
        if (configurationManager.featureFlags["fanduel_facebook_disabled"] != null && configurationManager.featureFlags["fanduel_facebook_disabled"] != false) {
            view.disableSignInWithFB()
        }
    }

    fun onEmailTextChanged(input: String) {
       loginBus.updateEmail(input)
    }

    fun onPasswordTextChanged(input: String) {
        loginBus.updatePassword(input)
    }
}
