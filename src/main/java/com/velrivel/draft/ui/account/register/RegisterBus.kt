/*
 * Keeps one mutable RegisterData for the registration and merge flow and relays it through Rx
 * subjects, along with username and email availability requests and results. Callers change fields
 * through the update methods, which emit nothing, then call publishData to push the object to
 * data() subscribers. A stack of visited states backs navigation: updateState pushes and
 * updateBackStack pops. Each state change also sends a view event through TaggingManager.
 */
package com.velrivel.draft.ui.account.register

import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.utils.AccountBus

import java.util.Calendar
import java.util.Stack

import javax.inject.Singleton

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

@Singleton
class RegisterBus
constructor(val taggingManager: TaggingManager) : AccountBus() {

    override var data: RegisterData = RegisterData()

    // The BehaviorSubject replays the latest RegisterData to each new data() subscriber. The
    // PublishSubjects below only reach subscribers present when a value is emitted.
    private val dataChanged: BehaviorSubject<RegisterData> = BehaviorSubject.create()
    private val next: PublishSubject<RegisterData> = PublishSubject.create()
    private val backClickBus: PublishSubject<RegisterData> = PublishSubject.create()

    private val checkUsername: PublishSubject<String> = PublishSubject.create()
    private val usernameAvailability: PublishSubject<ApiResult<*>> = PublishSubject.create()

    private val checkEmail: PublishSubject<String> = PublishSubject.create()
    private val emailAvailability: PublishSubject<ApiResult<*>> = PublishSubject.create()

    // Visited states, with the current one on top and the initial state from init at the bottom.
    private val backStack: Stack<RegisterData.State> = Stack()

    // Tags and records the default SIGN_UP state, then emits, so data() subscribers start with the
    // initial object.
    init {
        updateTagging(data)
        backStack.add(data.state)
        publishData()
    }

    // Emits the same mutable instance each time, so subscribers holding it see later field
    // changes. clearData swaps in a new instance and emits nothing.
    override fun publishData() {
        dataChanged.onNext(data)
    }

    fun data(): Observable<RegisterData> {
        return dataChanged.asObservable().compose<RegisterData>(DraftSchedulers.applyDefault())
    }

    fun next(): Observable<RegisterData> {
        return next.asObservable().compose<RegisterData>(DraftSchedulers.applyDefault())
    }

    fun onCheckUsernameAvailable(): Observable<String> {
        return checkUsername.asObservable().compose<String>(DraftSchedulers.applyDefault())
    }

    fun onUsernameCheckCompleted(): Observable<ApiResult<*>> {
        return usernameAvailability.asObservable().compose<ApiResult<*>>(DraftSchedulers.applyDefault())
    }

    fun onCheckEmailAvailable(): Observable<String> {
        return checkEmail.asObservable().compose<String>(DraftSchedulers.applyDefault())
    }

    fun onEmailCheckCompleted(): Observable<ApiResult<*>> {
        return emailAvailability.asObservable().compose<ApiResult<*>>(DraftSchedulers.applyDefault())
    }

    fun backPress(): Observable<RegisterData> {
        return backClickBus.asObservable().compose<RegisterData>(DraftSchedulers.applyDefault())
    }

    // Emits the current data to next() subscribers without changing state or the back stack.
    fun nextClicked() {
        next.onNext(data)
    }

    fun publishCheckUsernameAvailability(username: String) {
        checkUsername.onNext(username)
    }

    fun publishUsernameAvailabilityCheck(result: ApiResult<*>) {
        usernameAvailability.onNext(result)
    }

    fun publishCheckEmailAvailability(email: String) {
        checkEmail.onNext(email)
    }

    fun publishEmailAvailabilityCheck(result: ApiResult<*>) {
        emailAvailability.onNext(result)
    }

    fun onBackPress() {
        backClickBus.onNext(data)
    }

    fun checkIsSignInMethodState(): Boolean {
        return when {
            // A when without a subject joins its conditions with || rather than commas.
            data.state === RegisterData.State.SIGN_IN_FANDUEL ||
            data.state === RegisterData.State.CREATE_ACCOUNT_FANDUEL
            -> true
            else -> false
        }
    }

    // True only when a state sits below the current one, so updateBackStack would land on an
    // earlier step.
    fun checkAvailableBackStack(): Boolean {
        return backStack.isNotEmpty() && backStack.size > 1
    }

    // Drops the current state and restores and re-tags the one beneath it. For example, [SIGN_UP,
    // BIRTHDAY, PROMO] becomes [SIGN_UP, BIRTHDAY], with state BIRTHDAY and VIEW_SIGN_UP_DOB sent.
    // If the pop empties the stack, data.state keeps the popped value. Nothing is published.
    fun updateBackStack() {
        if (backStack.isNotEmpty()) {
            backStack.pop()
            if (backStack.isNotEmpty()) {
                data.state = backStack.peek()
                updateTagging(data)
            }
        }
    }

    private fun updateTagging(data: RegisterData) {
        when (data.state) {
            RegisterData.State.SIGN_UP -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_UP_CREDENTIALS)
            RegisterData.State.BIRTHDAY -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_UP_DOB)
            RegisterData.State.PROMO -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_UP_PROMO)
            RegisterData.State.MFA -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_AUTHENTICATION)
            // The same state is tagged differently depending on whether CREATE_ACCOUNT_FANDUEL was
            // visited earlier, so this branch reads the back stack.
            RegisterData.State.PICK_USERNAME -> if (!backStack.contains(RegisterData.State.CREATE_ACCOUNT_FANDUEL)) {
                taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_UP_FACEBOOK)
            } else {
                taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_SIGN_UP_FACEBOOK)
            }
            RegisterData.State.SIGN_IN_FANDUEL -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_SIGN_IN)
            RegisterData.State.CREATE_ACCOUNT_FANDUEL -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_SIGN_UP)
            RegisterData.State.SYNC -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_SYNC)
        }
    }

    // Starts a fresh object at SIGN_UP. The back stack keeps its entries, and subscribers get the
    // new object only after publishData.
    fun clearData() {
        data = RegisterData()
    }

    fun updateState(state: RegisterData.State) {
        data.state = state
        // Every call pushes, even when the state is already on top, so each repeat needs its own
        // updateBackStack to undo.
        backStack.push(data.state)
        updateTagging(data)
    }

    val state: RegisterData.State
        get() = data.state

    fun updateUsername(username: String?) {
        data.username = username
    }

    val username: String?
        get() = data.username

    override fun updatePromo(promoText: String) {
        data.promoCode = promoText
    }

    override fun getPromo(): String? {
        return data.promoCode
    }

    fun updateBirthday(birthday: Calendar?) {
        data.birthday = birthday
    }

    val birthday: Calendar?
        get() = data.birthday

    override fun updateIdentityToken(input: String?) {
        data.identityToken = input
    }

    override val identityToken: String?
        get() = data.identityToken

    override fun updateIdentityProvider(input: String?) {
        data.identityProvider = input
    }

    override val identityProvider: String?
        get() = data.identityProvider

    override fun updateMFACode(input: String?) {
        data.mfaCode = input
    }

    override val mFACode: String?
        get() = data.mfaCode

    override fun updateMFAChallengeToken(input: String?) {
        data.mfaChallengeToken = input
    }

    override val mFAChallengeToken: String?
        get() = data.mfaChallengeToken

    // Clears only the provider login fields and keeps the MFA code and challenge token. The merge
    // tagging then classifies the flow as a sign-in or sign-up without a provider.
    fun clearDataForMFA() {
        data.identityProvider = null
        data.identityToken = null
    }

}
