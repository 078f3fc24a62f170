/*
 * Validates the account-creation form's email, password and username as the user types, toggles
 * the matching error states on the view, and stores accepted values in the RegisterBus. Valid
 * email and username values also trigger an availability check through the bus. The results come
 * back on bus streams that onViewCreated subscribes to, so availability results are only handled
 * after that call. Each result updates the "taken" error, may clear the stored value, and
 * republishes the data. onDestroy releases both subscriptions.
 */
package com.velrivel.draft.ui.account.register.creation

import android.util.Patterns
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.RegexUtils
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment.ErrorState
import rx.Subscription
import timber.log.Timber

class AccountCreationPresenter(
        val view: AccountCreationView,
        private val registerBus: RegisterBus,
        private val configurationManager: ConfigurationManager
) {
    /**
     * Held so the subscription can be released on destroy, or replaced before subscribing again.
     */
    private var usernameCheckSub: Subscription? = null
    private var emailCheckSub: Subscription? = null

    /**
     * A flag that is missing or not true leaves the options enabled. A flag value that is not a
     * Boolean would throw a ClassCastException at the cast.
     */
    fun onViewCreated() {
        // feature flags can disable FanDuel sign-in entirely, or only its Facebook option
        val fanduelDisabled = configurationManager.featureFlags["fanduel_disabled"] as Boolean?
        if (java.lang.Boolean.TRUE == fanduelDisabled) {
            view.disableSignInWithFanDuel()
            view.disableSignInWithFB()
        } else if (java.lang.Boolean.TRUE == configurationManager.featureFlags["fanduel_facebook_disabled"] as Boolean?) {
            view.disableSignInWithFB()
        }

        subscribeToUsernameCheckCompleted()
        subscribeToEmailCheckCompleted()
    }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(usernameCheckSub)
        usernameCheckSub = null
        SubscriptionHelper.unsubscribe(emailCheckSub)
        emailCheckSub = null
    }

    private fun subscribeToUsernameCheckCompleted() {
        // Releasing any earlier subscription first means a second onViewCreated does not handle
        // each result twice.
        SubscriptionHelper.unsubscribe(usernameCheckSub)
        // In RxJava an error ends the stream, so after a logged error no further username results
        // reach this presenter.
        usernameCheckSub = registerBus.onUsernameCheckCompleted().subscribe(
                { result -> onCheckUsernameCompleted(result) },
                { e -> Timber.e(e) }
        )
    }

    private fun subscribeToEmailCheckCompleted() {
        SubscriptionHelper.unsubscribe(emailCheckSub)
        emailCheckSub = registerBus.onEmailCheckCompleted().subscribe(
                { result -> onEmailCheckCompleted(result) },
                { e -> Timber.e(e) }
        )
    }

    /**
     * An invalid email only shows the error. It neither stores nor checks the value, so the bus
     * keeps whatever email it held before.
     */
    fun onEmailTextChange(input: String) {
        // The trimmed text is what gets format-checked, stored and checked for availability.
        val email = input.trim { it <= ' ' }
        val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // check if we have a valid email
        if (!isValidEmail) {
            view.showInputError(ErrorState.EMAIL_ERROR, true)
        } else {
            view.showInputError(ErrorState.EMAIL_ERROR, false)
            registerBus.updateEmail(email)
            registerBus.publishCheckEmailAvailability(email)
        }
    }

    /**
     * Storing null for an invalid password means the bus never holds a password that failed the
     * regex.
     */
    fun onPasswordTextChange(input: String) {
        val passwordValid = RegexUtils.passwordRegex.matches(input)
        if (!passwordValid) {
            view.showInputError(ErrorState.PASSWORD_ERROR, true)
        } else {
            view.showInputError(ErrorState.PASSWORD_ERROR, false)
        }

        if (passwordValid) {
            registerBus.updatePassword(input)
        } else {
            registerBus.updatePassword(null)
        }
        // must update on every password change
        registerBus.publishData()
    }

    /**
     * The accepted length is 4 to 25 characters inclusive: "abc" shows too-short and "abcd"
     * passes. Out-of-range input returns early, so the bus username is left unchanged and no
     * availability check is made.
     */
    fun onUsernameTextChange(input: String) {
        val invalidLength = input.length < PASSWORD_LENGTH_MIN
        val invalidLengthMax = input.length > PASSWORD_LENGTH_MAX
        if (invalidLength) {
            view.showInputError(ErrorState.USERNAME_TOO_SHORT, true)
            return
        } else if (invalidLengthMax) {
            view.showInputError(ErrorState.USERNAME_TOO_LONG, true)
            return
        }

        view.showInputError(ErrorState.USERNAME_TOO_SHORT, false)
        registerBus.updateUsername(input)
        registerBus.publishCheckUsernameAvailability(input)
    }

    /**
     * Keeps only letters, digits and underscores from source within [start, end), so "a-b_1"
     * becomes "ab_1". An empty range or all-rejected characters give an empty string.
     */
    fun filterUsernameInput(start: Int, end: Int, source: CharSequence): CharSequence {
        val keepOriginal = StringBuilder()
        var i = start
        while (i < end) {
            val c = source[i]
            if (Character.isLetterOrDigit(c) || c == '_')
                keepOriginal.append(c)
            i++
        }

        return keepOriginal.toString()
    }

    /**
     * A successful lookup is treated as the name already being taken, so the stored username is
     * cleared. An API error clears the taken error. Any other result changes neither, but the data
     * is still published.
     */
    private fun onCheckUsernameCompleted(result: ApiResult<*>) {
        if (result.isSuccess) {
            view.showInputError(ErrorState.USERNAME_TAKEN, true)
            registerBus.updateUsername(null)
        } else if (result.isApiError) {
            view.showInputError(ErrorState.USERNAME_TAKEN, false)
        }
        registerBus.publishData()
    }

    /**
     * Mirrors the username handling: success marks the email taken and clears it from the bus, and
     * an API error removes the taken error.
     */
    private fun onEmailCheckCompleted(result: ApiResult<*>) {
        if (result.isSuccess) {
            view.showInputError(ErrorState.EMAIL_TAKEN, true)
            registerBus.updateEmail(null)
        } else if (result.isApiError) {
            view.showInputError(ErrorState.EMAIL_TAKEN, false)
        }
        registerBus.publishData()
    }

    companion object {
        const val PASSWORD_LENGTH_MIN = 4
        const val PASSWORD_LENGTH_MAX = 25
    }
}
