/*
 * Runs the multi-step account-merge screen by listening to RegisterBus streams and answering each
 * event with bus state changes and view calls. onViewCreated must run first: it sets up the core
 * subscriptions and publishes the initial sign-in state, and onDestroy tears them all down. Each
 * next click turns the current RegisterData into a MergeUserBody and submits it. Error results can
 * switch the bus to the MFA, SYNC or PICK_USERNAME page, or ask the view for a location, after
 * which next is fired again. A successful result logs the user into the session and shows a
 * success page.
 */
package com.velrivel.draft.ui.account.merge.parent

import com.facebook.login.LoginResult
import com.velrivel.draft.api.requests.MergeUserBody
import com.velrivel.draft.api.requests.MergeUserRequest
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.UserResponse
import com.velrivel.draft.models.Settings
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.RegisterData
import rx.Subscription
import timber.log.Timber

class AccountMergePresenter(
        val view: AccountMergeParentView,
        val bus: RegisterBus,
        val draftsDataManager: DraftsDataManager,
        val sessionManager: ISessionManager,
        val configurationManager: ConfigurationManager,
        val taggingManager: TaggingManager,
        val analyticsManager: AnalyticsManager
) {
    /**
     * Each subscribe method unsubscribes its field before assigning a new subscription, so calling
     * one twice leaves only one live listener.
     */
    private var dataSub: Subscription? = null
    private var nextSub: Subscription? = null
    private var backSub: Subscription? = null
    private var facebookSub: Subscription? = null
    private var usernameInputChangeSub: Subscription? = null
    private var checkUsernameAvailableSub: Subscription? = null
    private var emailInputChangeSub: Subscription? = null
    private var checkEmailAvailableSub: Subscription? = null
    private var mergeMethodChangeSub: Subscription? = null
    private var forgotPasswordSub: Subscription? = null
    private var mergeSubmitSub: Subscription? = null

    /**
     * Set only when a merge succeeds with identity provider "FACEBOOK" and never cleared here;
     * showMergeSuccess reads it to leave out username and email.
     */
    private var usedFacebook: Boolean = false

    fun onViewCreated() {
        subscribeToDataEvents()
        subscribeToNextEvents()
        subscribeToBackEvents()
        subscribeToMergeMethodChangeEvents()
        subscribeToFacebookEvents()
        subscribeToForgotPasswordEvents()
        // The state is set on the bus before publishData, so the first data event reaches
        // onDataChanged as SIGN_IN_FANDUEL and configures the button.
        bus.updateState(RegisterData.State.SIGN_IN_FANDUEL)
        view.setCurrentPage(RegisterData.State.SIGN_IN_FANDUEL)
        bus.publishData()
    }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(
                dataSub,
                nextSub,
                backSub,
                facebookSub,
                usernameInputChangeSub,
                checkUsernameAvailableSub,
                emailInputChangeSub,
                checkEmailAvailableSub,
                mergeMethodChangeSub,
                forgotPasswordSub,
                mergeSubmitSub)
        // Fields are nulled after unsubscribing so that no stale subscription is held once the
        // view is gone.
        dataSub = null
        nextSub = null
        backSub = null
        facebookSub = null
        usernameInputChangeSub = null
        checkUsernameAvailableSub = null
        emailInputChangeSub = null
        checkEmailAvailableSub = null
        mergeMethodChangeSub = null
        forgotPasswordSub = null
        mergeSubmitSub = null
    }

    private fun subscribeToDataEvents() {
        SubscriptionHelper.unsubscribe(dataSub)
        dataSub = bus.data().subscribe({ onDataChanged(it) }) { Timber.e(it) }
    }

    private fun subscribeToNextEvents() {
        SubscriptionHelper.unsubscribe(nextSub)
        nextSub = bus.next().subscribe({ onNextClicked(it) }) { Timber.e(it) }
    }

    private fun subscribeToBackEvents() {
        SubscriptionHelper.unsubscribe(backSub)
        backSub = bus.backPress().subscribe({ onBackPressed() }) { Timber.e(it) }
    }

    private fun subscribeToFacebookEvents() {
        SubscriptionHelper.unsubscribe(facebookSub)
        // The error handler resubscribes because an Rx stream ends after onError; without this,
        // one failed Facebook login would stop later logins from being heard.
        facebookSub = bus.onFacebookLogin().subscribe({ onFacebookLoginSuccess(it) }) {
            view.showError(it.message)
            Timber.e(it)
            subscribeToFacebookEvents()
        }
    }

    private fun subscribeToUsernameChangeEvents() {
        SubscriptionHelper.unsubscribe(usernameInputChangeSub)
        usernameInputChangeSub = bus.onCheckUsernameAvailable().subscribe({ checkUsernameAvailable(it) }) { Timber.e(it) }
    }

    private fun subscribeToEmailCheckEvents() {
        SubscriptionHelper.unsubscribe(emailInputChangeSub)
        emailInputChangeSub = bus.onCheckEmailAvailable().subscribe({ checkEmailAvailable(it) }) { Timber.e(it) }
    }

    private fun subscribeToMergeMethodChangeEvents() {
        SubscriptionHelper.unsubscribe(mergeMethodChangeSub)
        // The event payload is ignored and bus.state is read at the moment of the event, so
        // changeMergeMethod toggles from whatever page is current.
        mergeMethodChangeSub = bus.onMergeMethodChanged().subscribe({ changeMergeMethod(bus.state) }) { Timber.e(it) }
    }

    private fun subscribeToForgotPasswordEvents() {
        SubscriptionHelper.unsubscribe(forgotPasswordSub)
        forgotPasswordSub = bus.onForgotPasswordClick().subscribe({
            val settings: Settings? = configurationManager.settings
            // settings can be null, in which case the view receives a null URL.
            view.showForgotPassword(settings?.fanDuelResetPasswordUrl) }) {
            Timber.e(it) }
    }

    /**
     * Username and email availability listeners are only attached for states whose pages show
     * those inputs; SIGN_IN_FANDUEL and MFA only configure the button.
     */
    private fun onDataChanged(data: RegisterData) {
        when (data.state) {
            RegisterData.State.SIGN_IN_FANDUEL -> {
                view.setButtonState(RegisterData.State.SIGN_IN_FANDUEL)
                setButtonEnabled(RegisterData.State.SIGN_IN_FANDUEL)
            }
            RegisterData.State.CREATE_ACCOUNT_FANDUEL -> {
                subscribeToUsernameChangeEvents()
                subscribeToEmailCheckEvents()
                setButtonEnabled(RegisterData.State.CREATE_ACCOUNT_FANDUEL)
                view.setButtonState(RegisterData.State.CREATE_ACCOUNT_FANDUEL)
            }
            RegisterData.State.MFA -> {
                view.setButtonState(RegisterData.State.MFA)
            }
            RegisterData.State.PICK_USERNAME -> {
                subscribeToUsernameChangeEvents()
                setButtonEnabled(RegisterData.State.PICK_USERNAME)
            }
            else -> {
            }
        }
    }

    /**
     * Every handled state leads to the same merge call and only the fields filled in data differ;
     * any other state ignores the click.
     */
    private fun onNextClicked(data: RegisterData) {
        when (data.state) {
            RegisterData.State.SIGN_IN_FANDUEL -> {
                performFanDuelDraftMerge(data)
            }
            RegisterData.State.CREATE_ACCOUNT_FANDUEL -> {
                performFanDuelDraftMerge(data)
            }
            RegisterData.State.SYNC,
            RegisterData.State.MFA,
            RegisterData.State.PICK_USERNAME -> {
                performFanDuelDraftMerge(data)
            }
            else -> {
            }
        }
    }

    /**
     * Storing provider and token and then firing next routes back through bus.next() into
     * onNextClicked, so a Facebook login submits a merge straight away.
     */
    private fun onFacebookLoginSuccess(result: LoginResult) {
        bus.updateIdentityProvider("FACEBOOK")
        bus.updateIdentityToken(result.accessToken.token)
        bus.nextClicked()
    }

    /**
     * Data is cleared first so that input from one method does not leak into the other. For
     * example, toggling from SIGN_IN_FANDUEL publishes CREATE_ACCOUNT_FANDUEL, and onDataChanged
     * then attaches the availability checks and disables the button until username, email and
     * password are all set.
     */
    private fun changeMergeMethod(state: RegisterData.State) {
        bus.clearData()
        when (state) {
            RegisterData.State.SIGN_IN_FANDUEL -> {
                bus.updateState(RegisterData.State.CREATE_ACCOUNT_FANDUEL)
                view.setMergeMethod(RegisterData.State.CREATE_ACCOUNT_FANDUEL)
                bus.publishData()
            }
            RegisterData.State.CREATE_ACCOUNT_FANDUEL -> {
                bus.updateState(RegisterData.State.SIGN_IN_FANDUEL)
                view.setMergeMethod(RegisterData.State.SIGN_IN_FANDUEL)
                bus.publishData()
            }
            else -> {
            }
        }
    }

    /**
     * Loading is shown here; the error paths hide it, while the success path goes on to the
     * success page instead.
     */
    private fun performFanDuelDraftMerge(data: RegisterData) {
        view.showLoading(true)
        val body = MergeUserBody(data.email,
                data.username,
                data.password,
                data.mfaChallengeToken,
                data.mfaCode,
                data.identityToken,
                data.identityProvider)

        val mergeRequest = MergeUserRequest(body)
        // A pending earlier submit is cancelled, so only the latest click's response is handled.
        SubscriptionHelper.unsubscribe(mergeSubmitSub)
        mergeSubmitSub = draftsDataManager.mergeFanDuelAndDraftAccounts(mergeRequest).subscribe({
            // Tagging runs for both error and success results, before they are branched on.
            updateTagging(it, data)
            if (it.isApiError) {
                processApiError(it.apiError())
            } else {
                sessionManager.login(it.body().user)
                // The user is read back from sessionManager after login rather than taken from the
                // response body.
                val user = sessionManager.user
                analyticsManager.logFanDuelMerger(user)

                if (data.identityProvider == "FACEBOOK") {
                    usedFacebook = true
                }
                showMergeSuccess()
            }
        }, {
            Timber.e(it)
            processThrowable(it)
        })
    }

    private fun showMergeSuccess() {
        taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_SUCCESS)
        if (usedFacebook) {
            // Don't need to show user email or username
            view.showMergeSuccess(null, null)
        } else {
            // These values come from the session user stored by the login call in
            // performFanDuelDraftMerge.
            view.showMergeSuccess(sessionManager.user.username, sessionManager.user.email)
        }
    }

    private fun updateTagging(apiResult: ApiResult<UserResponse>, data: RegisterData) {
        AccountMergeTaggingHelper.updateTagging(taggingManager, apiResult, data)
    }

    private fun checkUsernameAvailable(input: String) {
        // Cancelling the previous check means only the result for the latest input is published to
        // the bus.
        SubscriptionHelper.unsubscribe(checkUsernameAvailableSub)
        // The flag is true when the input matches the signed-in user's current username and null
        // otherwise; typing "abc" while the session username is "abc" sends true.
        checkUsernameAvailableSub = draftsDataManager.checkUsernameAvailability(
                input,
                if (input == sessionManager.user.username) true else null).subscribe({
            bus.publishUsernameAvailabilityCheck(it)
        }, {
            Timber.e(it)
        })
    }

    private fun checkEmailAvailable(email: String) {
        // Same pattern as the username check: the latest input wins, and the flag is true only
        // when the input equals the session user's email.
        SubscriptionHelper.unsubscribe(checkEmailAvailableSub)
        checkEmailAvailableSub = draftsDataManager.checkEmailAvailability(
                email,
                if (email == sessionManager.user.email) true else null).subscribe({
            bus.publishEmailAvailabilityCheck(it)
        }, {
            Timber.e(it)
        })
    }

    /**
     * Branches are tested in order, so an error that also needs location only triggers
     * fetchLocation, and loading stays visible until onLocationFound fires next again. A null
     * error only hides loading.
     */
    private fun processApiError(apiError: ApiError?) {
        apiError?.let {
            when {
                it.isLocationRequired -> {
                    view.fetchLocation()
                }
                it.isMFARequired -> {
                    bus.clearDataForMFA()
                    bus.updateState(RegisterData.State.MFA)
                    // The challenge token is stored so the next merge body carries it together
                    // with the code the user enters.
                    bus.updateMFAChallengeToken(it.error?.challengeToken)

                    view.showLoading(false)
                    view.setCurrentPage(bus.state)
                }
                it.isFacebookAccountSyncRequired -> {
                    bus.updateState(RegisterData.State.SYNC)
                    // The email from the failed Facebook registration is kept on the bus so the
                    // SYNC page and the next merge body can use it.
                    bus.updateEmail(it.error?.emailFromFailedFacebookRegistration)

                    view.showLoading(false)
                    view.setCurrentPage(bus.state)
                }
                it.isNoAssociatedFacebookAccount -> {
                    bus.updateState(RegisterData.State.PICK_USERNAME)

                    view.showLoading(false)
                    view.setCurrentPage(bus.state)
                    // Availability checks are attached here directly because this path changes the
                    // page without publishing data through onDataChanged.
                    subscribeToUsernameChangeEvents()
                }
                else -> {
                    view.showError(it.formattedMessage())
                    view.showLoading(false)
                }
            }
        } ?: view.showLoading(false)
    }

    /**
     * In CREATE_ACCOUNT_FANDUEL with username and email set but password null, the button is
     * disabled; in PICK_USERNAME only a username is needed; every other state enables it.
     */
    private fun setButtonEnabled(state: RegisterData.State) {
        when (state) {
            RegisterData.State.CREATE_ACCOUNT_FANDUEL -> {
                // Reset button to false for users changing between sign in/create account
                view.setButtonEnabled(bus.username != null && bus.email != null && bus.password != null)
            }
            RegisterData.State.PICK_USERNAME -> {
                view.setButtonEnabled(bus.username != null)
            }
            else -> {
                view.setButtonEnabled(true)
            }
        }
    }

    private fun processThrowable(throwable: Throwable?) {
        Timber.e(throwable)
        // An ApiError raised as an exception is routed into the same handling as an error result,
        // so MFA and the other page switches still happen.
        if (throwable is ApiError) {
            processApiError(throwable)
        } else {
            view.showError(throwable?.localizedMessage)
            view.showLoading(false)
        }
    }

    private fun onBackPressed() {
        // The bus moves back one page only when it has a back stack and is not on the sign-in
        // method state; otherwise data is cleared and the view decides how to leave.
        if (bus.checkAvailableBackStack() && !bus.checkIsSignInMethodState()) {
            bus.updateBackStack()
            view.popStack()
            bus.publishData()
        } else {
            // Clear cached data and let view handle cancelling account merge
            bus.clearData()
            view.onBackPressed()
        }
    }

    /**
     * Called once the location asked for in processApiError is available; firing next resubmits
     * the merge with the current bus data.
     */
    fun onLocationFound() {
        bus.nextClicked()
    }

    /**
     * Dismissing the dialog ends the screen through view.finish.
     */
    fun onDialogDismissed() {
        view.finish()
    }
}
