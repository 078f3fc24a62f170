/*
 * Shared hub for the account screens. PublishSubjects relay Facebook login results,
 * forgot-password clicks and merge-method changes to subscribers on DraftSchedulers' default
 * schedulers. Email and password read and write straight through to the AccountData a subclass
 * supplies. Promo, identity and MFA fields and publishData are left for subclasses.
 */
package com.velrivel.draft.ui.account.utils

import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.velrivel.draft.support.DraftSchedulers

import rx.Observable
import rx.subjects.PublishSubject

abstract class AccountBus
{
    abstract val data:AccountData

    // A var because onFacebookLoginError swaps in a fresh subject after signalling an error.
    private var facebookLogin = PublishSubject.create<LoginResult>()
    private val forgotPasswordClick = PublishSubject.create<Boolean>()
    private val mergeMethodChange = PublishSubject.create<Any>()

    fun onFacebookLoginSuccess(result: LoginResult?) { facebookLogin.onNext(result) }
    // An error ends current subscriptions; later logins go to a new subject that new subscriptions receive.
    fun onFacebookLoginError(error: FacebookException?) {
        val failed = facebookLogin
        facebookLogin = PublishSubject.create<LoginResult>()
        // Because the swap happens before onError, anything that resubscribes from inside its
        // error handler already lands on the new subject.
        failed.onError(error)
    }
    // defer picks the subject at subscribe time rather than when this method is called, so callers
    // that resubscribe after an error reach the replacement.
    fun onFacebookLogin(): Observable<LoginResult> = Observable.defer<LoginResult> { facebookLogin.asObservable() }.compose(DraftSchedulers.applyDefault())

    // PublishSubjects keep no history, so a click or change emitted while nothing is subscribed is
    // lost.
    fun onForgotPasswordClick(): Observable<Boolean> = forgotPasswordClick.asObservable().compose(DraftSchedulers.applyDefault())

    fun onMergeMethodChanged(): Observable<Any> = mergeMethodChange.asObservable().compose(DraftSchedulers.applyDefault())
    fun changeMergeMethod() = mergeMethodChange.onNext(Any())

    fun clickForgotPassword() = forgotPasswordClick.onNext(true)

    val email:String? get() = data.email
    fun updateEmail(input: String?) { data.email = input }

    val password:String? get() = data.password
    fun updatePassword(input: String?) { data.password = input }

    abstract fun getPromo():String?
    abstract fun updatePromo(promoText: String)

    abstract val identityToken:String?
    abstract fun updateIdentityToken(input: String?)

    abstract val identityProvider:String?
    abstract fun updateIdentityProvider(input: String?)

    abstract val mFAChallengeToken:String?
    abstract fun updateMFAChallengeToken(input: String?)

    abstract val mFACode:String?
    abstract fun updateMFACode(input: String?)

    abstract fun publishData()
}
