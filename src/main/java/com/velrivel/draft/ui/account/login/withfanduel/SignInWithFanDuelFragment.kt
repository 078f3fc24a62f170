/*
 * Shows an email-and-password sign-in screen with a Facebook login option. Text typed into the
 * fields goes through the presenter into the shared LoginBus. Pressing the keyboard's done action
 * calls loginBus.onNextClick. A feature flag read by the presenter can hide the Facebook buttons.
 * Facebook results come back through onActivityResult to callbackManager, which passes them to the
 * injected facebookCallback. The text subscriptions made in onViewCreated are released in
 * onDestroyView.
 */
package com.velrivel.draft.ui.account.login.withfanduel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.widgets.ContentLoadingButton
import rx.Subscription
import timber.log.Timber
import javax.inject.Inject

class SignInWithFanDuelFragment : BaseFragment(), SignInWithFanDuelView {

    @Inject lateinit var loginBus: LoginBus
    @Inject lateinit var configurationManager: ConfigurationManager

    @Inject lateinit var callbackManager:CallbackManager
    @Inject lateinit var facebookCallback: FacebookCallback<LoginResult>

    private lateinit var presenter: SignInWithFanDuelPresenter

    /**
     * Both subscriptions exist only between onViewCreated and onDestroyView and are null outside
     * that span.
     */
    private var emailSub: Subscription? = null
    private var passwordSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in_fanduel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableAutoFill()

        // A new presenter is built for each new view, because its onViewCreated may call
        // disableSignInWithFB, which needs the view to exist.
        presenter = SignInWithFanDuelPresenter(this, loginBus, configurationManager)
        presenter.onViewCreated()

        // Each after-change event sends the field's full current text, not just the change, so the
        // bus always holds the latest value; stream errors are only logged.
        emailSub = RxTextView.afterTextChangeEvents(requireView().findViewById(R.id.sign_in_fanduel_email)).subscribe(
            { event -> presenter.onEmailTextChanged(event.editable().toString()) },
            { e -> Timber.e(e) }
        )

        passwordSub = RxTextView.afterTextChangeEvents(requireView().findViewById(R.id.sign_in_fanduel_password)).subscribe(
            { event -> presenter.onPasswordTextChanged(event.editable().toString()) },
            { e -> Timber.e(e) }
        )

        // The hidden LoginButton holds the Facebook SDK wiring: its results come back through this
        // fragment's onActivityResult, and callbackManager hands them to facebookCallback.
        requireView().findViewById<LoginButton>(R.id.sign_in_fanduel_facebook_button).setFragment(this)
        requireView().findViewById<LoginButton>(R.id.sign_in_fanduel_facebook_button).setPermissions("email", "public_profile")
        requireView().findViewById<LoginButton>(R.id.sign_in_fanduel_facebook_button).registerCallback(callbackManager, facebookCallback)
        // Logging out any current Facebook session before clicking the hidden button makes every
        // tap start a new login instead of reusing the old one.
        requireView().findViewById<ContentLoadingButton>(R.id.sign_in_fanduel_with_facebook).setOnClickListener {
            LoginManager.getInstance().logOut()
            requireView().findViewById<LoginButton>(R.id.sign_in_fanduel_facebook_button).callOnClick()
        }

        // Done is consumed by returning true even when a value is missing, so nothing is submitted
        // then; any other action returns false and gets the default handling.
        requireView().findViewById<TextInputEditText>(R.id.sign_in_fanduel_password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Reads the values stored in the bus, which the text subscriptions above keep up
                // to date, rather than the fields themselves.
                if (!TextUtils.isEmpty(loginBus.email) && !TextUtils.isEmpty(loginBus.password)) {
                    loginBus.onNextClick()
                }

                return@setOnEditorActionListener true
            }

            false
        }

        setTerms()
    }

    override fun onDestroyView() {
        // Unsubscribing here stops text events from reaching the presenter after the view is torn
        // down.
        SubscriptionHelper.unsubscribe(emailSub, passwordSub)
        passwordSub = null
        emailSub = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the Facebook SDK never receives the login result and
        // facebookCallback is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides both the SDK button and the visible trigger, so no way into Facebook login remains.
     */
    override fun disableSignInWithFB() {
        requireView().findViewById<LoginButton>(R.id.sign_in_fanduel_facebook_button).visibility = View.GONE
        requireView().findViewById<ContentLoadingButton>(R.id.sign_in_fanduel_with_facebook).visibility = View.GONE
    }

    private fun setTerms(){
        val textView = requireView().findViewById<TextView>(R.id.sign_in_fanduel_terms)
        // termsUrl is null when settings are absent; a tapped link is handed to openUrl.
        FanDuelTermsUrlHelper.setupTextViewWithJustDRAFTTerms(
                textView,
                configurationManager.settings?.termsUrl
        ) { url: String? -> openUrl(url) }
    }

    private fun openUrl(url: String?) {
        CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(url))
    }
    companion object {
        fun newInstance(): SignInWithFanDuelFragment {
            return SignInWithFanDuelFragment()
        }
    }
}
