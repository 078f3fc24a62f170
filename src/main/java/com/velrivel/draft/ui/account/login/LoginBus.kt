/*
 * A shared event hub and state holder for the sign-in pages. Pages write their input into the one
 * LoginData through the update methods. updateState records each page change on a stack, and back
 * navigation unwinds it. publishData, onNextClick and onBackPress push the current data to three
 * subjects, which the pages observe through data, nextClick and backPress. Every page change also
 * logs the matching screen-view event.
 */
package com.velrivel.draft.ui.account.login

import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.utils.AccountBus

import java.util.Stack

import javax.inject.Singleton

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

@Singleton
class LoginBus
/**
 * One instance holds the whole sign-in state for a LoginActivity; the data is mutated in place and
 * re-emitted only through publishData.
 */
constructor(val taggingManager: TaggingManager) : AccountBus() {

    override var data: LoginData = LoginData()

    // A BehaviorSubject replays the last published data to a new subscriber, so a page that
    // attaches later still sees the current state. It emits nothing until publishData has run
    // once.
    private val dataChanged: BehaviorSubject<LoginData> = BehaviorSubject.create()
    // next and backClickBus are PublishSubjects: only subscribers present at the click receive it,
    // and clicks are not replayed.
    private val next: PublishSubject<LoginData> = PublishSubject.create()
    private val backClickBus: PublishSubject<LoginData> = PublishSubject.create()

    // Filled by updateState; the bottom entry is the sign-in method the flow started with.
    private val backStack: Stack<LoginData.State> = Stack()

    override fun publishData() {
        // The same mutable object is emitted each time, so subscribers also see later in-place
        // changes through their reference.
        dataChanged.onNext(data)
    }

    fun data(): Observable<LoginData> {
        // All three streams pass through the same DraftSchedulers.applyDefault transformer, so
        // they are delivered the same way.
        return dataChanged.asObservable().compose<LoginData>(DraftSchedulers.applyDefault())
    }

    fun nextClick(): Observable<LoginData> {
        return next.asObservable().compose<LoginData>(DraftSchedulers.applyDefault())
    }

    fun backPress(): Observable<LoginData> {
        return backClickBus.asObservable().compose<LoginData>(DraftSchedulers.applyDefault())
    }

    fun onNextClick() {
        next.onNext(data)
    }

    fun onBackPress() {
        backClickBus.onNext(data)
    }

    /**
     * The sign-in method pages are roots: back from them leaves the login screen.
     */
    fun checkIsSignInMethodState(): Boolean {
        return when (data.state) {
            LoginData.State.WITH_DRAFT,
            LoginData.State.WITH_FANDUEL,
            LoginData.State.WITH_PHONENUMBER -> true
            else -> false
        }
    }

    fun checkAvailableBackStack(): Boolean {
        // More than one entry means a previous page exists. The bottom entry alone is the starting
        // method, with nowhere to return to.
        return backStack.size > 1
    }

    // Pops the current state and restores the previous one; data is not republished here.
    fun updateBackStack() {
        // Example: after updateState(WITH_FANDUEL) then updateState(MFA_VERIFICATION), one pop
        // makes WITH_FANDUEL the state again and logs its view again. Popping the last entry
        // leaves data.state unchanged.
        if (backStack.isNotEmpty()) {
            backStack.pop()
            if (backStack.isNotEmpty()) {
                data.state = backStack.peek()
                updateTagging(data.state)
            }
        }
    }

    fun updateState(state: LoginData.State) {
        data.state = state
        // Duplicates are pushed as they come, so calling this twice with the same state needs two
        // pops to go back.
        backStack.push(state)
        updateTagging(state)
    }

    /**
     * Switches to another sign-in method; publishing lets the presenter show that method's page.
     */
    fun signInMethodChanged(state: LoginData.State) {
        // The new method is pushed on top of the stack rather than replacing the old one, so
        // checkAvailableBackStack becomes true.
        updateState(state)
        publishData()
    }

    private fun updateTagging(state: LoginData.State) {
        // Every State value has a branch here, so a new value needs its own event or it logs
        // nothing.
        when (state) {
            LoginData.State.WITH_DRAFT -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_DRAFT)
            LoginData.State.WITH_FANDUEL -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_FANDUEL)
            LoginData.State.WITH_PHONENUMBER -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_PHONE_NUMBER)
            LoginData.State.PHONENUMBER_VERIFICATION -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_PHONE_CODE)
            LoginData.State.MFA_VERIFICATION -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_FANDUEL_AUTHENTICATION)
            LoginData.State.ACCOUNT_SYNC -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_IN_FANDUEL_SYNC)
            LoginData.State.PROMOCODE -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SIGN_UP_PROMO)
        }
    }

    val state: LoginData.State
        get() = data.state

    // These setters only mutate the data; nothing is emitted until a publish or click method runs.
    fun updatePhoneNumber(input: String?) {
        data.phoneNumber = input
    }

    fun updatePhoneNumberConfirmationCode(input: String?) {
        data.phoneNumberConfirmationCode = input
    }

    override fun updatePromo(promoText: String) {
        data.promoCode = promoText
    }

    override fun getPromo(): String? {
        return data.promoCode
    }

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
}
