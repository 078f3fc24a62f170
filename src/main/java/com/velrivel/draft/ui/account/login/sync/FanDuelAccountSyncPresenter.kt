/*
 * Validates the email and password typed on an account sync screen and forwards them to the shared
 * AccountBus, publishing after each accepted change. onViewCreated restores an email already held
 * on the bus and can disable social sign-in through a feature flag. attemptPreFillFanDuelEmail
 * fills the email from the data manager's associated account instead.
 */
package com.velrivel.draft.ui.account.login.sync

import android.util.Patterns
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncView
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.utils.AccountBus
import timber.log.Timber

class FanDuelAccountSyncPresenter(val view: FanDuelAccountSyncView, val bus: AccountBus, val configurationManager: ConfigurationManager, val dataManager: DraftsDataManager) {

    fun onViewCreated() {

        //Default the email field with one that was previously entered, if it exists
        if (bus.email != null) {
            view.setEmail(bus.email)
        }

        // The map lookup is nullable, so a missing flag fails the == true check and sign-in stays
        // enabled.
        if (configurationManager.featureFlags["fanduel_facebook_disabled"] == true) {
            view.disableSignInWithFB()
        }

    }

    fun onEmailTextChange(input: String) {
        // Ignore text that is already on the bus
        if (input == bus.email) {
            // Returning here keeps the same value from being updated and published twice.
            return
        }

        val emailIsValid = Patterns.EMAIL_ADDRESS.matcher(input.trim { it <= ' ' }).matches()
        if (!emailIsValid) {
            view.showInputError(AccountCreationFragment.ErrorState.EMAIL_ERROR, true)
        } else {
            view.showInputError(AccountCreationFragment.ErrorState.EMAIL_ERROR, false)
        }

        val email = if (emailIsValid) input.trim { it <= ' ' } else null
        bus.updateEmail(email)

        bus.publishData()
    }

    fun onPasswordTextChange(input: String) {
        // Ignore text that is already on the bus
        if (input == bus.password) {
            return
        }

        bus.updatePassword(input)
        bus.publishData()
    }

    fun attemptPreFillFanDuelEmail() {
        // A response without an email leaves the field unchanged, and failures are only logged.
        dataManager.associatedFanDuelEmail
                .subscribe(
                        { response -> response.email?.let { view.setEmail(it) } },
                        { Timber.e(it) }
                )
    }
}
