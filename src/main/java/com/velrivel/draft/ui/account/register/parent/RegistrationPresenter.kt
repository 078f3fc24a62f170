/*
 * Runs a registration flow of several pages (sign up, birthday, promo, pick username, MFA) by
 * listening to events on a RegisterBus and pushing page, button and error changes to a
 * RegistrationParentView. onViewCreated subscribes to the bus's next, back, data, Facebook and
 * forgot-password streams. Data changes decide whether the current page may advance, and Next
 * clicks either move to another page or make a network call through DraftsDataManager. Sign-in,
 * user-creation and promo-code results either log the user in through ISessionManager and navigate
 * to deposit or home, or send errors to the view and to analytics. Each Rx subscription is held in
 * its own field so it can be replaced before resubscribing and released in onDestroy.
 */
package com.velrivel.draft.ui.account.register.parent

import android.text.TextUtils

import com.facebook.login.LoginResult
import com.velrivel.draft.api.requests.CreateUserBody
import com.velrivel.draft.api.requests.CreateUserBodyBuilder
import com.velrivel.draft.api.requests.PromoCodeRequest
import com.velrivel.draft.api.requests.SignInBody
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.CreateUserResponse
import com.velrivel.draft.support.AdsIdProvider
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.RegisterData

import java.util.Calendar

import rx.Subscription
import rx.functions.Action1

import timber.log.Timber

/**
 * The bus holds the shared registration state (current page, username, email, birthday, tokens,
 * back stack), which this presenter reads and updates.
 */
class RegistrationPresenter(private val view: RegistrationParentView, private val bus: RegisterBus, private val analyticsManager: AnalyticsManager, private val sessionManager: ISessionManager,
                            private val adsIdProvider: AdsIdProvider, private val draftsDataManager: DraftsDataManager,
                            private val configurationManager: ConfigurationManager, private val taggingManager: TaggingManager) {
    /**
     * There is one field per stream. Each method that fills a field first unsubscribes the field's
     * old value, so repeated calls do not stack listeners.
     */
    private var registerDataUpdateSub: Subscription? = null
    private var adsIdSub: Subscription? = null
    private var buttonClickSub: Subscription? = null
    private var usernameInputChangeSub: Subscription? = null
    private var checkUsernameAvailableSub: Subscription? = null
    private var createUserSub: Subscription? = null
    private var facebookLoginSub: Subscription? = null
    private var emailInputChangeSub: Subscription? = null
    private var checkEmailAvailableSub: Subscription? = null
    private var promoCodeSubmitSub: Subscription? = null
    private var forgotPasswordSub: Subscription? = null
    private var backClickSub: Subscription? = null
    private var facebookSignInSub: Subscription? = null
    private var mfaSignInSub: Subscription? = null
    /**
     * Read once at construction. The companion getter builds a new Calendar on every read, so this
     * holds the date 18 years before the presenter was created.
     */
    private val legalAge: Calendar = RegistrationPresenter.legalAge

    /**
     * Filled asynchronously by fetchAdsId. Sign-in and create-user bodies take whatever value is
     * here when they are built, so a request built before the lookup finishes carries the initial
     * value.
     */
    private var adId: String? = ""

    /**
     * The ads id lookup starts first. All bus listeners are attached before setCurrentPage shows
     * the page for the state the bus already holds.
     */
    fun onViewCreated() {
        fetchAdsId()
        subscribeToNextEvents()
        subscribeToBackEvents()
        subscribeToDataEvents()
        subscribeToFacebookEvents()
        subscribeToForgotPasswordEvents()
        view.setCurrentPage(bus.state)
    }

    fun onDestroy() {
        // All subscriptions held by the presenter are released here.
        SubscriptionHelper.unsubscribe(registerDataUpdateSub, adsIdSub, buttonClickSub, usernameInputChangeSub,
                checkUsernameAvailableSub, createUserSub, facebookLoginSub, emailInputChangeSub, checkEmailAvailableSub,
                promoCodeSubmitSub, forgotPasswordSub, backClickSub, facebookSignInSub, mfaSignInSub)

        // The fields are cleared after unsubscribing so the presenter keeps no reference to the
        // finished subscriptions.
        registerDataUpdateSub = null
        adsIdSub = null
        buttonClickSub = null
        usernameInputChangeSub = null
        checkUsernameAvailableSub = null
        createUserSub = null
        facebookLoginSub = null
        emailInputChangeSub = null
        checkEmailAvailableSub = null
        promoCodeSubmitSub = null
        forgotPasswordSub = null
        backClickSub = null
        facebookSignInSub = null
        mfaSignInSub = null
    }

    private fun subscribeToDataEvents() {
        SubscriptionHelper.unsubscribe(registerDataUpdateSub)

        // Each RegisterData emitted by the bus goes to onDataChanged, which re-checks whether the
        // current page may advance.
        registerDataUpdateSub = bus.data()
                .subscribe({ this.onDataChanged(it!!) }
                ) { throwable -> Timber.e(throwable) }
    }

    private fun subscribeToNextEvents() {
        SubscriptionHelper.unsubscribe(buttonClickSub)

        // Next presses arrive as RegisterData snapshots, and onButtonClicked picks the action from
        // the snapshot's state.
        buttonClickSub = bus.next()
                .subscribe({ data -> this.onButtonClicked(data!!) },
                        { throwable -> Timber.e(throwable) })
    }

    private fun subscribeToBackEvents() {
        SubscriptionHelper.unsubscribe(backClickSub)

        backClickSub = bus.backPress()
                .subscribe({ onBackPressed() }
                ) { throwable -> Timber.e(throwable) }
    }

    private fun subscribeToFacebookEvents() {
        SubscriptionHelper.unsubscribe(facebookLoginSub)
        facebookLoginSub = bus.onFacebookLogin()
                .subscribe({ this.onFacebookLoginSuccess(it) },
                        { throwable ->
                            view.showError(throwable.message)
                            Timber.e(throwable)
                            // An Rx stream delivers nothing after onError, so resubscribing here
                            // keeps later Facebook login attempts reaching onFacebookLoginSuccess.
                            subscribeToFacebookEvents()
                        })
    }

    private fun subscribeToUsernameCheckEvents() {
        SubscriptionHelper.unsubscribe(usernameInputChangeSub)

        // Not started in onViewCreated. onDataChanged starts it on each sign-up data change,
        // replacing the previous listener.
        usernameInputChangeSub = bus.onCheckUsernameAvailable().subscribe({ this.checkUsernameAvailable(it) }
        ) { throwable -> Timber.e(throwable) }
    }

    private fun subscribeToEmailCheckEvents() {
        SubscriptionHelper.unsubscribe(emailInputChangeSub)

        emailInputChangeSub = bus.onCheckEmailAvailable().subscribe({ this.checkEmailAvailable(it) }
        ) { throwable -> Timber.e(throwable) }
    }

    private fun subscribeToForgotPasswordEvents() {
        SubscriptionHelper.unsubscribe(forgotPasswordSub)

        forgotPasswordSub = bus.onForgotPasswordClick().subscribe({
            val settings = configurationManager.settings
            // Settings may be null, and then a null URL is passed to the view.
            view.showForgotPassword(settings?.fanDuelResetPasswordUrl)
        }
        ) { throwable -> Timber.e(throwable) }
    }

    private fun onDataChanged(data: RegisterData) {
        // Each page state has its own readiness check. States not listed leave the view unchanged.
        when (data.state) {
            RegisterData.State.SIGN_UP -> {
                // These resubscribe on every sign-up data change. Because each one replaces its
                // field, only one listener per stream stays active.
                subscribeToUsernameCheckEvents()
                subscribeToEmailCheckEvents()
                checkNextSignUpState()
            }
            RegisterData.State.BIRTHDAY -> checkNextBirthdayState()
            RegisterData.State.PROMO -> checkNextPromoState()
            RegisterData.State.PICK_USERNAME -> checkNextPickUsernameState()
            RegisterData.State.MFA -> checkNextMFAState()
            else -> {}
        }
    }

    private fun onButtonClicked(data: RegisterData) {
        when (data.state) {
            RegisterData.State.SIGN_UP -> {
                bus.updateState(RegisterData.State.BIRTHDAY)
                view.setCurrentPage(bus.state)
            }

            RegisterData.State.PICK_USERNAME -> {
                bus.updateState(RegisterData.State.BIRTHDAY)
                view.setCurrentPage(bus.state)
            }

            // The promo page has three cases. A logged-in user, as after a Facebook sign-in that
            // created the account, only needs the code applied. An anonymous user with a saved
            // referrer who also typed a promo code must first confirm replacing the referral.
            // Otherwise the account is created now.
            RegisterData.State.PROMO -> if (sessionManager.isLoggedIn) {
                addPromoCodeToUser(data)
            } else if (sessionManager.savedReferrerUsername != null && !TextUtils.isEmpty(data.promoCode)) {
                // The answer comes back through onReferralOverwriteConfirmed or
                // onReferralOverwriteCanceled.
                view.showReferralOverrideConfirmation()
            } else {
                registerUser(data)
            }

            RegisterData.State.MFA -> submitMFALogin(data)
            else -> {}
        }
    }

    private fun checkNextSignUpState() {
        view.setNextEnabled(!TextUtils.isEmpty(bus.username) && !TextUtils.isEmpty(bus.email) && !TextUtils.isEmpty(bus.password))
    }

    private fun checkNextPromoState() {
        view.setIAgreeEnabled(true)
    }

    private fun checkNextPickUsernameState() {
        view.setNextEnabled(!TextUtils.isEmpty(bus.username))
    }

    /**
     * The birthday page has no Next gate. As soon as the bus holds a birthday, the flow moves to
     * PROMO and republishes the data so that the promo page's check runs.
     */
    private fun checkNextBirthdayState() {
        view.setNextEnabled(true)
        if (bus.birthday != null) {
            bus.updateState(RegisterData.State.PROMO)
            view.setCurrentPage(bus.state)
            bus.publishData()
        }
    }

    private fun checkNextMFAState() {
        // Enabled only for a code of exactly six characters plus a challenge token. "12345" gives
        // false, and so does a null code, because null?.length == 6 is false.
        view.setNextEnabled(bus.mFACode?.length == 6 && bus.mFAChallengeToken != null)
    }

    private fun checkUsernameAvailable(username: String) {
        SubscriptionHelper.unsubscribe(checkUsernameAvailableSub)

        // Replacing the subscription drops the result of an earlier check that is still running,
        // so only the result for the latest username is published.
        checkUsernameAvailableSub = draftsDataManager.checkUsernameAvailability(username)
                .subscribe({ usernameAvailabilityCheck -> bus.publishUsernameAvailabilityCheck(usernameAvailabilityCheck) }
                ) { throwable -> Timber.e(throwable) }
    }

    private fun checkEmailAvailable(email: String) {
        SubscriptionHelper.unsubscribe(checkEmailAvailableSub)

        checkEmailAvailableSub = draftsDataManager.checkEmailAvailability(email)
                .subscribe({ emailAvailabilityCheck -> bus.publishEmailAvailabilityCheck(emailAvailabilityCheck) }
                ) { throwable -> Timber.e(throwable) }
    }

    private fun onFacebookLoginSuccess(result: LoginResult?) {
        // A null result or a missing access token leaves the token null, and it is still stored
        // and sent.
        val token = result?.accessToken?.token

        bus.updateIdentityToken(token)
        // The bus keeps the provider and token so that registerUser can pass them to
        // CreateUserBodyBuilder if this sign-in leads to the PICK_USERNAME page and then to
        // account creation.
        bus.updateIdentityProvider("FACEBOOK")

        val body = SignInBody()
        // The session carries the identity, the ads id and any saved referrer, but no username or
        // password.
        body.session = body.Session(
                identityProvider = bus.identityProvider,
                identityToken = bus.identityToken,
                adsId = adId,
                referrerId = sessionManager.savedReferrerId
        )

        // This subscription is stored so onDestroy can cancel it.
        SubscriptionHelper.unsubscribe(facebookSignInSub)
        facebookSignInSub = draftsDataManager
                .signInFanduel(body)
                .subscribe({ apiResult ->
                    if (apiResult.isApiError) {
                        // API errors decide the next page in handleApiErrorFromFacebookLogin. For
                        // example, an MFA-required error moves to the MFA page.
                        handleApiErrorFromFacebookLogin(apiResult.apiError())
                    } else if (apiResult.isSuccess) {
                        sessionManager.login(apiResult.body()!!.user)
                        // The flag is true only for status 201. onFacebookLoginSuccessDialogOk
                        // takes a registration flag that chooses between the promo page and home.
                        view.showFacebookLoginSuccessDialog(apiResult.code() == 201)
                    }
                }) { throwable ->
                    Timber.e(throwable)
                    showError(throwable.message)
                }
    }

    private fun submitMFALogin(data: RegisterData) {
        val body = SignInBody()
        // Only the challenge token stored from the earlier MFA-required error and the entered code
        // are set here.
        body.session = body.Session(
                challengeToken = data.mfaChallengeToken,
                mfaCode = data.mfaCode
        )

        SubscriptionHelper.unsubscribe(mfaSignInSub)
        mfaSignInSub = draftsDataManager
                .signInFanduel(body)
                .subscribe({ apiResult ->
                    if (apiResult.isSuccess) {
                        sessionManager.login(apiResult.body()!!.user)
                        sendToHomeActivity()
                    } else {
                        // Any result that is not a success goes to handleError, including one
                        // whose apiError() is null, and in that case nothing is shown.
                        handleError(apiResult.apiError())
                    }
                }) { throwable -> showError(throwable.message) }
    }

    private fun registerUser(registerData: RegisterData) {
        view.showProgress()

        val referrerId = sessionManager.savedReferrerId

        val launchData = analyticsManager.launchData

        val campaign: String?
        val source: String?

        if (!TextUtils.isEmpty(sessionManager.deferredCampaign)) {
            campaign = sessionManager.deferredCampaign
            source = sessionManager.deferredCampaignSource
        } else if (launchData != null && !TextUtils.isEmpty(launchData.campaign)) {
            campaign = launchData.campaign
            source = launchData.source
        } else {
            val referrer = analyticsManager.referrer
            campaign = referrer.campaign
            source = referrer.source
        }

        // Fields come from the snapshot passed in, except the partner, ads and referrer ids, which
        // come from the session and this presenter.
        val body = CreateUserBodyBuilder()
                .setUsername(registerData.username)
                .setPassword(registerData.password)
                .setEmail(registerData.email)
                .setCampaign(campaign)
                .setSource(source)
                .setPromoCode(registerData.promoCode)
                .setPartnerId(sessionManager.partnerId)
                .setAdsId(adId)
                .setBirthday(registerData.birthday)
                .setIdentityProvider(registerData.identityProvider)
                .setIdentityToken(registerData.identityToken)
                .setReferrerId(referrerId)
                .createCreateUserBody()

        createUserSingle(body)
    }

    private fun createUserSingle(body: CreateUserBody) {
        createUserSub = draftsDataManager
                .createUserSingle(body)
                .subscribe({ result ->
                    view.setIAgreeEnabled(true)
                    view.hideProgress()
                    if (result.isSuccess) {
                        // logInUser also needs the request body, so analytics can record what was
                        // submitted along with the returned user.
                        logInUser(body, result)
                    } else {
                        handleError(result.apiError())
                    }
                }) { throwable ->
                    view.setIAgreeEnabled(true)
                    view.hideProgress()
                    showError(throwable.message)
                }
    }

    private fun fetchAdsId() {
        // The lookup runs on the schedulers from DraftSchedulers.applySingle. A failure is only
        // logged and leaves adId at its initial value.
        adsIdSub = adsIdProvider.create(view.context())
                .compose(DraftSchedulers.applySingle())
                .subscribe(
                        Action1 { adsId -> this@RegistrationPresenter.adId = adsId }
                        , Action1 { throwable -> Timber.e(throwable) })
    }

    private fun addPromoCodeToUser(data: RegisterData) {
        SubscriptionHelper.unsubscribe(promoCodeSubmitSub)
        // An empty promo code needs no request and counts as applied, so the flow goes straight to
        // deposit.
        if (!TextUtils.isEmpty(data.promoCode)) {
            // sessionManager.user is read for its id. This path is reached only when isLoggedIn
            // was true in onButtonClicked.
            promoCodeSubmitSub = draftsDataManager.addPromoCodeToUser(sessionManager.user.id, PromoCodeRequest(data.promoCode!!))
                    .subscribe({ apiResult ->
                        if (apiResult.isApiError) {
                            handleError(apiResult.apiError())
                        } else if (apiResult.isSuccess) {
                            onSuccessfulApplyPromoCode()
                        }
                    }) { throwable ->
                        Timber.e(throwable)
                        showError(throwable.message)
                    }
        } else {
            onSuccessfulApplyPromoCode()
        }
    }

    private fun handleApiErrorFromFacebookLogin(apiError: ApiError?) {
        // Checked in order: MFA-required stores the challenge token and opens the MFA page; no
        // linked Facebook account opens username picking to register a new account; sync-required
        // shows a notice; anything else, including null, goes to handleError.
        if (apiError != null && apiError.isMFARequired) {
            bus.updateMFAChallengeToken(apiError.error?.challengeToken)
            bus.updateState(RegisterData.State.MFA)
            view.setCurrentPage(bus.state)
        } else if (apiError != null && apiError.isNoAssociatedFacebookAccount) {
            bus.updateState(RegisterData.State.PICK_USERNAME)
            view.setCurrentPage(bus.state)
        } else if (apiError != null && apiError.isFacebookAccountSyncRequired) {
            view.showFacebookAccountSyncRequired()
        } else {
            handleError(apiError)
        }
    }

    private fun handleError(apiError: ApiError?) {
        if (apiError != null) {
            showError(apiError.formattedMessage())
            // Each shown API error is also tagged as a registration error with the same formatted
            // message.
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.REGISTRATION_ERROR,
                    Pair("error_message", apiError.formattedMessage()))
        }
    }

    private fun showError(error: String?) {
        view.showError(error)
    }

    private fun logInUser(body: CreateUserBody, result: ApiResult<CreateUserResponse>) {
        // A success with no user in the body does nothing here: no login and no navigation,
        // although progress was already hidden.
        val user = result.body()?.user

        if (user != null) {
            analyticsManager.registerUser(body, user)
            sessionManager.login(user)
            // The saved promo code is cleared once account creation succeeds.
            sessionManager.savePromoCode(null)
            analyticsManager.completedRegistration()
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.REGISTRATION_SUCCESS)
            // false here, versus true when a promo code is applied to an already logged-in user in
            // onSuccessfulApplyPromoCode.
            sendToDepositActivity(false)
        }
    }

    private fun sendToDepositActivity(hasSeenAccountCreated: Boolean) {
        view.goToDepositActivity(hasSeenAccountCreated)
    }

    private fun sendToHomeActivity() {
        view.goToHomeActivity()
    }

    fun onBackPressed() {
        if (bus.checkAvailableBackStack()) {
            // The birthday is cleared before stepping back. Otherwise, when the data is
            // republished and the birthday page is shown again, checkNextBirthdayState would move
            // straight on to PROMO. With no back stack the screen is closed instead.
            bus.updateBirthday(null)
            bus.updateBackStack()
            view.popStack()
            bus.publishData()
        } else {
            view.finish()
        }
    }

    /**
     * For a new account the flow continues to the promo page, where onButtonClicked sees a
     * logged-in session and only applies the code. An existing account goes straight home.
     */
    fun onFacebookLoginSuccessDialogOk(registration: Boolean) {
        if (registration) {
            analyticsManager.completedRegistration()
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.REGISTRATION_SUCCESS)
            view.showDraftAccountCreatedWithFanDuelFacebook()
            bus.updateState(RegisterData.State.PROMO)
            view.setCurrentPage(RegisterData.State.PROMO)
            view.setSubmitEnabld(true)
        } else {
            sendToHomeActivity()
        }
    }

    private fun onSuccessfulApplyPromoCode() {
        sendToDepositActivity(true)
    }

    fun onReferralOverwriteConfirmed() {
        // Registers with the bus's current data, promo code included, so the typed code is sent
        // alongside the saved referrer id.
        registerUser(bus.data)
    }

    fun onReferralOverwriteCanceled() {
        // Clearing the promo code and republishing lets the promo page re-run its check. The next
        // submit then goes to registerUser, because the code is empty.
        bus.updatePromo("")
        bus.publishData()
    }

    companion object {
        /**
         * A getter, not a stored value: each read returns a fresh Calendar set to now minus 18
         * years. For example, a read during year N gives the same day and month in year N - 18.
         */
        val legalAge: Calendar
            get() {
                val legalAge = Calendar.getInstance()
                legalAge.add(Calendar.YEAR, -18)
                return legalAge
            }
    }
}
