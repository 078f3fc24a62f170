/*
 * Drives a multi-step login screen by listening to LoginBus event streams and turning each "next"
 * click into the request that matches the bus's current LoginData.State. Requests go through
 * DraftsDataManager, and their results are mapped onto LoginParentView calls. The bus holds the
 * shared flow state: the current state, the back stack, the identity token and provider, and the
 * MFA challenge token. Both the view and this presenter read and update it. onViewCreated must run
 * before any bus events are expected, and onDestroy releases the stored subscriptions.
 */
package com.velrivel.draft.ui.account.login.parent

import com.facebook.login.LoginResult
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.velrivel.draft.api.requests.CreateVerificationCodeBody
import com.velrivel.draft.api.requests.PromoCodeRequest
import com.velrivel.draft.api.requests.SignInBody
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.UserResponse
import com.velrivel.draft.support.AdsIdManager
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.login.LoginData
import com.velrivel.draft.ui.account.login.LoginData.State.MFA_VERIFICATION
import com.velrivel.draft.ui.account.login.LoginData.State.PROMOCODE
import com.velrivel.draft.ui.account.login.LoginData.State.WITH_DRAFT
import com.velrivel.draft.ui.account.login.LoginData.State.WITH_FANDUEL
import com.velrivel.draft.ui.account.login.LoginData.State.WITH_PHONENUMBER
import rx.Subscription
import timber.log.Timber
import java.util.Locale

/**
 * The presenter owns no UI itself. Every visible change goes through view, and every flow change
 * goes through bus, so the two must stay in step.
 */
class LoginPresenter(
        val view: LoginParentView,
        val bus: LoginBus,
        val draftsDataManager: DraftsDataManager,
        private val adsIdManager: AdsIdManager,
        private val sessionManager: ISessionManager,
        private val phoneNumberUtil: PhoneNumberUtil,
        private val configurationManager: ConfigurationManager,
        private val taggingManager: TaggingManager,
        private val analyticsManager: AnalyticsManager) {


    private var nextSub: Subscription? = null
    private var dataSub: Subscription? = null
    private var backSub: Subscription? = null
    private var forgotPasswordSub: Subscription? = null
    private var fbSub: Subscription? = null
    /**
     * Shared by the sign-in, phone-verification and MFA calls. Each of them unsubscribes the
     * previous request first, so only the newest request can update the view.
     */
    private var loginSubmitSub: Subscription? = null
    private var promoCodeSubmitSub: Subscription? = null

    /**
     * Filled in asynchronously by fetchAdsId. A sign-in sent before the single emits carries this
     * initial value instead.
     */
    private var adsId: String = ""

    /**
     * Subscriptions are set up before the initial state is pushed to the bus, so state-driven
     * events published afterwards are not missed.
     */
    fun onViewCreated(){
        fetchAdsId()
        subscribeToNextEvents()
        subscribeToDataEvents()
        subscribeToBackEvents()
        subscribeToFacebookEvents()
        subscribeToForgotPasswordEvents()

        // The flag lookup is compared with true because the map returns a nullable value. A
        // missing or false flag keeps the view's own default method.
        if (configurationManager.featureFlags["fanduel_disabled"] == true){
            view.setDefaultSignInMethod(LoginData.State.WITH_DRAFT)
        }
        // The bus takes the view's default first, and then the view is rendered from bus.state, so
        // both start from the same state.
        bus.updateState(view.getDefaultSignInMethod())
        view.showSignInMethodFromState(bus.state)
        view.setToolbarTitle(bus.state)
    }

    fun onDestroy() {
        // Cancels the bus listeners and the in-flight sign-in request, then clears the references
        // so a later onViewCreated starts fresh.
        SubscriptionHelper.unsubscribe(nextSub,
                dataSub,
                backSub,
                forgotPasswordSub,
                fbSub,
                loginSubmitSub)

        nextSub = null
        dataSub = null
        backSub = null
        fbSub = null
        forgotPasswordSub = null
        loginSubmitSub = null
    }

    private fun fetchAdsId() {
        // The subscription is not stored. On error only a log is written and adsId keeps its
        // previous value.
        adsIdManager.adsIdSingle.subscribe({
            Timber.i("Found AdsId: $it + ${it.length}")
            adsId = it

        }) {
            Timber.e(it)
        }
    }

    private fun subscribeToNextEvents() {
        // Unsubscribing first keeps repeated calls from attaching a second handler to the same
        // stream. The other subscribe helpers follow the same pattern.
        SubscriptionHelper.unsubscribe(nextSub)
        nextSub = bus.nextClick().subscribe ({
            onNextClick(it)
        }){
            Timber.e(it)
        }

    }


    private fun subscribeToDataEvents() {
        SubscriptionHelper.unsubscribe(dataSub)
        dataSub = bus.data().subscribe({
            onDataChanged(it)
        }){
            Timber.e(it)
        }
    }

    private fun subscribeToBackEvents() {
        SubscriptionHelper.unsubscribe(backSub)
        backSub = bus.backPress().subscribe ({
            onBackPressed()
        }){
            Timber.e(it)
        }
    }

    /**
     * An Rx error ends the stream. The error handler therefore shows the message and resubscribes,
     * so later Facebook login results are still received.
     */
    private fun subscribeToFacebookEvents() {
        SubscriptionHelper.unsubscribe(fbSub)
        fbSub = bus.onFacebookLogin().subscribe({
            onFacebookLoginSuccess(it)
        }) {
            view.showError(it.message)
            Timber.e(it)
            subscribeToFacebookEvents()
        }
    }


    private fun subscribeToForgotPasswordEvents() {
        SubscriptionHelper.unsubscribe(forgotPasswordSub)
        forgotPasswordSub = bus.onForgotPasswordClick().subscribe({
            // WITH_FANDUEL and ACCOUNT_SYNC open fanDuelResetPasswordUrl, and every other state
            // opens resetPasswordUrl. If settings is null, null is passed to the view.
            view.showForgotPassword(when {
                bus.state == LoginData.State.WITH_DRAFT -> configurationManager.settings?.resetPasswordUrl
                bus.state == LoginData.State.WITH_FANDUEL  -> configurationManager.settings?.fanDuelResetPasswordUrl
                bus.state == LoginData.State.ACCOUNT_SYNC  -> configurationManager.settings?.fanDuelResetPasswordUrl
                else -> configurationManager.settings?.resetPasswordUrl
            })
        }) {
            Timber.e(it)
        }

    }


    /**
     * The three sign-in method states redraw the form, the toolbar and the button. PROMOCODE also
     * switches the page. The two verification states only retitle the button, and any other state
     * is ignored.
     */
    private fun onDataChanged(data: LoginData){
        when (data.state) {
            LoginData.State.WITH_FANDUEL -> {
                view.showSignInMethodFromState(LoginData.State.WITH_FANDUEL)
                view.setToolbarTitle(LoginData.State.WITH_FANDUEL)
                view.setButtonTitle(LoginData.State.WITH_FANDUEL)
            }
            LoginData.State.WITH_DRAFT -> {
                view.showSignInMethodFromState(LoginData.State.WITH_DRAFT)
                view.setToolbarTitle(LoginData.State.WITH_DRAFT)
                view.setButtonTitle(LoginData.State.WITH_DRAFT)
            }
            LoginData.State.WITH_PHONENUMBER -> {
                view.showSignInMethodFromState(LoginData.State.WITH_PHONENUMBER)
                view.setToolbarTitle((LoginData.State.WITH_PHONENUMBER))
                view.setButtonTitle(LoginData.State.WITH_PHONENUMBER)
            }
            LoginData.State.PROMOCODE -> {
                view.setToolbarTitle((LoginData.State.PROMOCODE))
                view.setButtonTitle(LoginData.State.PROMOCODE)
                view.setCurrentPage(data.state)
            }
            LoginData.State.PHONENUMBER_VERIFICATION -> {
                view.setButtonTitle(LoginData.State.PHONENUMBER_VERIFICATION)
            }
            LoginData.State.MFA_VERIFICATION -> {
                view.setButtonTitle(LoginData.State.MFA_VERIFICATION)
            }
            else -> {}

        }
    }

    /**
     * Loading is switched on before dispatching. It is switched off by the success paths,
     * processError or processThrowable, or directly in the referral-confirmation branch.
     */
    private fun onNextClick(data: LoginData) {
        view.showLoading(true)
        when(data.state) {
            // identityProvider becomes "FACEBOOK" through onFacebookLoginSuccess. In that case the
            // token stored on the bus is used instead of the email and password.
            LoginData.State.WITH_FANDUEL -> if (data.identityProvider == "FACEBOOK") performFanDuelSignInWithFacebook() else performFanDuelSignIn(data)
            LoginData.State.WITH_DRAFT -> performDraftSignIn(data)
            LoginData.State.WITH_PHONENUMBER -> requestPhoneNumberVerification(data)
            LoginData.State.PHONENUMBER_VERIFICATION -> onSubmitVerificationCode(data)
            LoginData.State.MFA_VERIFICATION -> performFanDuelSignInWithMFA(data)
            LoginData.State.ACCOUNT_SYNC -> performFanDuelSignInAndSyncWithFacebook(data)
            LoginData.State.PROMOCODE -> {
                // Example: with a saved referrer username and promoCode "ABC" (length 3), the user
                // must confirm an override first. With no saved referrer, or with a null or empty
                // code, updateUserDataWithPromoCode runs straight away.
                if (sessionManager.savedReferrerUsername != null && data.promoCode?.length ?: 0 > 0){
                    view.showLoading(false)
                    view.showReferralOverrideConfirmation()
                } else updateUserDataWithPromoCode(data)
            }
        }
    }

    private fun onFacebookLoginSuccess(result: LoginResult?){
        // The token and provider are stored on the bus before the call, because
        // performFanDuelSignInWithFacebook reads them from the bus rather than from LoginData. A
        // null result stores a null token.
        bus.updateIdentityToken(result?.accessToken?.token)
        bus.updateIdentityProvider("FACEBOOK")
        view.showLoading(true)
        performFanDuelSignInWithFacebook()
    }


    //------------------api calls-----------------------------

    private fun performFanDuelSignIn(data: LoginData) {
        // Email and password sign-in that also sends adsId, the deferred campaign source and
        // campaign, the partner id and the saved referrer id from the session. API errors are
        // tagged with the formatted message and "facebook" set to "false" before or after
        // handling, depending on the method.
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        val body = SignInBody()
        body.session = body.Session(email = data.email, password = data.password, adsId = adsId, source = sessionManager.deferredCampaignSource, campaign = sessionManager.deferredCampaign, partnerId = sessionManager.partnerId, referrerId = sessionManager.savedReferrerId )

        loginSubmitSub = draftsDataManager.signInFanduel(body).subscribe({
            when {
                it.isApiError -> {
                    processError(it.apiError())
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_FANDUEL, Pair("error_message", it.apiError().formattedMessage()), Pair("facebook", "false"))
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_FANDUEL, Pair("facebook", "false"))
                    onSuccessfulLogin(it, WITH_FANDUEL)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun performFanDuelSignInWithFacebook() {
        // Uses the identity token and provider from the bus, not the click data. This body carries
        // no email, password or adsId.
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        val body = SignInBody()
        body.session = body.Session(identityToken = bus.identityToken, identityProvider = bus.identityProvider, source = sessionManager.deferredCampaignSource, campaign = sessionManager.deferredCampaign, partnerId = sessionManager.partnerId, referrerId = sessionManager.savedReferrerId )

        loginSubmitSub = draftsDataManager.signInFanduel(body).subscribe({
            when {
                it.isApiError -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_FANDUEL, Pair("error_message", it.apiError().formattedMessage()), Pair("facebook", "true"))
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_FANDUEL, Pair("facebook", "true"))
                    onSuccessfulLogin(it, WITH_FANDUEL)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun performFanDuelSignInWithMFA(data: LoginData) {
        // The challenge token was saved on the bus by processError when the server asked for MFA.
        // It is sent together with the code the user typed on the MFA page reached through
        // routeToMFA.
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        val body = SignInBody()
        body.session = body.Session(challengeToken = data.mfaChallengeToken, mfaCode = data.mfaCode, source = sessionManager.deferredCampaignSource, campaign = sessionManager.deferredCampaign, partnerId = sessionManager.partnerId, referrerId = sessionManager.savedReferrerId )

        loginSubmitSub = draftsDataManager.signInFanduel(body).subscribe({
            when {
                it.isApiError -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_FANDUEL_AUTHENTICATION, Pair("error_message", it.apiError().formattedMessage()))
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_FANDUEL_AUTHENTICATION)
                    onSuccessfulLogin(it, WITH_FANDUEL)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun performFanDuelSignInAndSyncWithFacebook(data: LoginData) {
        // Sends both the identity token and the email and password in one request. This is the
        // step reached after processError switches to ACCOUNT_SYNC.
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        val body = SignInBody()
        body.session = body.Session(identityToken = data.identityToken, identityProvider = data.identityProvider, email = data.email, password = data.password, source = sessionManager.deferredCampaignSource, campaign = sessionManager.deferredCampaign, partnerId = sessionManager.partnerId, referrerId = sessionManager.savedReferrerId )

        loginSubmitSub = draftsDataManager.signInFanduel(body).subscribe({
            when {
                it.isApiError -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_FANDUEL_SYNC, Pair("error_message", it.apiError().formattedMessage()))
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_FANDUEL_SYNC)
                    onSuccessfulLogin(it, WITH_FANDUEL)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun performDraftSignIn(data: LoginData) {
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        // Unlike the WITH_FANDUEL requests, this body carries only email, password and adsId, with
        // no campaign, partner or referrer fields.
        val body = SignInBody()
        body.session = body.Session(email = data.email, password = data.password, adsId = adsId)

        loginSubmitSub = draftsDataManager.signInDraft(body).subscribe({
            when {
                it.isApiError -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_DRAFT, Pair("error_message", it.apiError().formattedMessage()))
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_DRAFT)
                    onSuccessfulLogin(it, WITH_DRAFT)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun requestPhoneNumberVerification(data: LoginData){
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        // The country code is derived from the same phone number string. On success the flow moves
        // to the PHONENUMBER_VERIFICATION page, with no analytics event on either outcome.
        loginSubmitSub = draftsDataManager.requestVerificationCode(CreateVerificationCodeBody(data.phoneNumber, getCountryCode(data.phoneNumber))).subscribe({
            when {
                it.isApiError -> {
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    view.showLoading(false)
                    bus.updateState(LoginData.State.PHONENUMBER_VERIFICATION)
                    view.setCurrentPage(bus.state)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun onSubmitVerificationCode(data: LoginData){
        SubscriptionHelper.unsubscribe(loginSubmitSub)
        val body = SignInBody()
        // The number, the confirmation code entered on the verification page and the derived
        // country code together form the sign-in request.
        body.session = body.Session(phoneNumber = data.phoneNumber, verificationCode = data.phoneNumberConfirmationCode, countryCode = getCountryCode(data.phoneNumber))

        loginSubmitSub = draftsDataManager.signInPhoneNuber(body).subscribe({
            when {
                it.isApiError -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_SIGN_IN_PHONE_CODE, Pair("error_message", it.apiError().formattedMessage()))
                    processError(it.apiError())
                }
                it.isSuccess -> {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_SIGN_IN_PHONE_CODE)
                    onSuccessfulLogin(it, WITH_PHONENUMBER)
                }
            }
        }){
            processThrowable(it)
        }
    }

    private fun updateUserDataWithPromoCode(data: LoginData) {
        // Uses its own subscription, separate from loginSubmitSub, so a promo request and a
        // sign-in request do not cancel each other.
        SubscriptionHelper.unsubscribe(promoCodeSubmitSub)
        // A null or empty code skips the network and goes straight to the deposit screen.
        // Otherwise the code is attached to the user that onSuccessfulLogin stored in the session.
        if ((data.promoCode?.length ?: 0) > 0) {
            val userId = sessionManager.user.id

            promoCodeSubmitSub = draftsDataManager.addPromoCodeToUser(userId, PromoCodeRequest(data.promoCode))
                    .subscribe({
                        when {
                            it.isApiError -> processError(it.apiError())
                            it.isSuccess -> onSuccessfulApplyPromoCode()
                        }
                    }) {
                        processThrowable(it)
                    }
        } else onSuccessfulApplyPromoCode()
    }

    /**
     * Remembers the method that worked as the view's default, stores the user in the session and
     * hides loading. It then decides between the promo page and the home screen.
     */
    private fun onSuccessfulLogin(apiResult: ApiResult<UserResponse>, stateUsed: LoginData.State) {

        val user = apiResult.body().user
        view.setDefaultSignInMethod(stateUsed)

        sessionManager.login(user)

        view.showLoading(false)

        // Only a WITH_FANDUEL result with HTTP 201 counts as a new registration. For example, code
        // 201 leads to registration analytics and the PROMOCODE page, while code 200, or any Draft
        // or phone login, goes straight home.
        if (stateUsed == WITH_FANDUEL && apiResult.code() == 201){
             analyticsManager.logFanDuelRegistration(user)
             analyticsManager.completedRegistration()

            //go to promocode screen
            val goByFacebook = bus.identityProvider == "FACEBOOK"
            // Facebook logins pass null for both the username and the email. Other logins pass
            // both values.
            view.showDraftAccountCreatedWithFanDuelDialog(if (goByFacebook) null else user.username, if (!goByFacebook) user.email else null)
            bus.updateState(PROMOCODE)
            view.setCurrentPage(bus.state)
            // Publishing after the state change lets onDataChanged update the toolbar and button
            // titles for PROMOCODE.
            bus.publishData()
        } else view.goToHomeScreen()
    }

    private fun onSuccessfulApplyPromoCode() {
        view.goToDepositScreen()
    }

    /**
     * Tells the view whether to go back
     * inside the fragments themselves, or
     * to let the activity handle the back press
     */
    fun onBackPressed() {
        // Going back inside the flow needs a non-empty back stack and a current state that is not
        // one of the sign-in method states. After the back stack is popped, publishData redraws
        // the view through onDataChanged.
        if (bus.checkAvailableBackStack() && !bus.checkIsSignInMethodState()) {
            bus.updateBackStack()
            view.onBackPressed(true)
            bus.publishData()
        } else {
            view.onBackPressed(false)
        }
    }


    //---------------handle errors---------------//
    private fun processError(apiError: ApiError?){
        // The order of checks decides which handling wins when several flags are set. A null error
        // only hides loading.
        if (apiError == null) {
            view.showLoading(false)
        } else if (apiError.isLocationRequired) {
            // Loading stays on here. Once a location is found, onLocationFound replays the next
            // click for the same state.
            view.fetchLocation()
        } else if (apiError.isMFARequired) {
                view.showMFARequiredDialog()
                // The challenge token is stored for performFanDuelSignInWithMFA, which sends it
                // back with the user's code.
                bus.updateMFAChallengeToken(apiError.error?.challengeToken)
                view.showLoading(false)
        } else if (apiError.isNoAssociatedFacebookAccount || apiError.isFacebookAccountSyncRequired) {
                // Switches to the ACCOUNT_SYNC page and prefills the email from the failed
                // Facebook registration, so the user can link the accounts.
                bus.updateState(LoginData.State.ACCOUNT_SYNC)
                bus.updateEmail(apiError.error?.emailFromFailedFacebookRegistration)
                view.showLoading(false)
                view.setCurrentPage(bus.state)
        } else if (apiError.isWrongSignInType) {
                view.showLoading(false)
                view.showInvalidSignInTypeError(bus.state)
        }
        else {
            view.showError(apiError.formattedMessage())
            view.showLoading(false)
        }
    }

    private fun processThrowable(throwable: Throwable?){
        Timber.e(throwable)
        // An ApiError delivered as an Rx error gets the same handling as one carried inside a
        // result. Any other throwable shows its localized message.
        if (throwable is ApiError) processError(throwable)
        else {
            view.showError(throwable?.localizedMessage)
            view.showLoading(false)
        }
    }

    /**
     * Swaps to the other method: WITH_FANDUEL leads to WITH_DRAFT and WITH_DRAFT to WITH_FANDUEL.
     * Any other state does nothing.
     */
    fun routeToCorrectSignIn(state: LoginData.State) {
        if (state == WITH_FANDUEL) bus.signInMethodChanged(WITH_DRAFT)
        else if (state == WITH_DRAFT) bus.signInMethodChanged(WITH_FANDUEL)
    }

    /**
     * Called from the view after the MFA dialog. It moves both the bus and the pager to the
     * code-entry page.
     */
    fun routeToMFA() {
        bus.updateState(MFA_VERIFICATION)
        view.setCurrentPage(bus.state)
    }

    fun onLocationFound() {
        // Re-emits the next click on the bus, so the request for the current state runs again,
        // this time with location available.
        bus.onNextClick()
    }

    /**
     * Parses with Locale.US.country as the default region. For example, "+44 20 7946 0000" yields
     * "44". A null or unparsable input is logged and falls back to "1".
     */
    private fun getCountryCode(input: String?): String{
        return try {
            val phoneNumber = phoneNumberUtil.parse(input, Locale.US.country)
            phoneNumber.countryCode.toString()
        } catch (e:Exception){
            Timber.e(e.message, e)
            "1"
        }
    }

    fun onReferralOverwriteConfirmed() {
        // Re-reads the promo code from bus.data, which is the same code the confirmation dialog
        // was shown for.
        updateUserDataWithPromoCode(bus.data)
    }

    fun onReferralOverwriteCanceled() {
        // Clears the promo code on the bus. Loading was already switched off before the
        // confirmation dialog appeared.
        bus.updatePromo("")
    }

}
