/*
 * Shows an account-creation form with email, password and username fields, plus buttons to sign up
 * with FanDuel or Facebook instead. Input checks are handed to an AccountCreationPresenter, which
 * is built in onViewCreated and destroyed in onDestroyView. Text typed into the fields reaches the
 * presenter through RxTextView subscriptions, which are opened in onResume. The presenter answers
 * through the AccountCreationView methods, such as showInputError and the disable calls. A boolean
 * argument set by newInstance switches the screen to a FanDuel variant with a terms link and a
 * merge link.
 */
package com.velrivel.draft.ui.account.register.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.login.LoginData
import com.velrivel.draft.ui.account.login.parent.LoginActivity
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.widgets.ContentLoadingButton

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import timber.log.Timber

class AccountCreationFragment : BaseFragment(), AccountCreationView {

    /**
     * The three subscriptions are kept in fields so they can be cancelled before a new set is
     * opened in onResume, and again in onDestroyView.
     */
    private var emailTextChangeSub: Subscription? = null
    private var passwordTextChangeSub: Subscription? = null
    private var usernameTextChangeSub: Subscription? = null
    /**
     * The presenter is null until onViewCreated runs. The input filter and the Rx callbacks reach
     * it through ?., so they do nothing while it is null.
     */
    private var presenter: AccountCreationPresenter? = null

    /**
     * The injected fields are set by the inject adapter's injectMembers and must be in place
     * before onViewCreated, which passes them to the presenter.
     */
    @Inject
    lateinit var registerBus: RegisterBus

    /**
     * Receives the activity results forwarded from onActivityResult, which lets the Facebook login
     * deliver its outcome to facebookCallback.
     */
    @Inject
    lateinit var callbackManager: CallbackManager

    @Inject
    lateinit var facebookCallback: FacebookCallback<LoginResult>

    @Inject
    lateinit var configurationManager: ConfigurationManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_creation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableAutoFill()

        // The presenter must exist before the filter and the text subscriptions are set up below,
        // because both call into it.
        presenter = AccountCreationPresenter(this, registerBus, configurationManager)
        presenter!!.onViewCreated()

        val text = getView()!!.findViewById<TextInputEditText>(R.id.account_creation_username_edit_text)
        // An InputFilter that returns null keeps the typed text unchanged, so the presenter
        // decides what replaces the source range. If the presenter is null, ?. yields null and all
        // input passes through.
        text.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                return presenter?.filterUsernameInput(start, end, source)
            }
        })

        getView()!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_fanduel_button).setOnClickListener {
            val intent = LoginActivity.newIntent(context, LoginData.State.WITH_FANDUEL)
            startActivity(intent)
        }

        // The Facebook LoginButton is only configured here. Users tap the separate
        // ContentLoadingButton below, which triggers it.
        getView()!!.findViewById<LoginButton>(R.id.account_creation_facebook_button).setFragment(this)
        getView()!!.findViewById<LoginButton>(R.id.account_creation_facebook_button).setPermissions("email", "public_profile")
        getView()!!.findViewById<LoginButton>(R.id.account_creation_facebook_button).registerCallback(callbackManager, facebookCallback)

        getView()!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_facebook_button).setOnClickListener {
            // Clears any current Facebook session first, so the click on the hidden LoginButton
            // starts a fresh login instead of acting on an existing one.
            LoginManager.getInstance().logOut()
            getView()!!.findViewById<LoginButton>(R.id.account_creation_facebook_button).callOnClick()
        }


        getView()!!.findViewById<TextInputEditText>(R.id.account_creation_password_edit_text).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done is always consumed by returning true. The keyboard is closed and
                // registerBus.nextClicked() is sent only when username, email and password in
                // registerBus are all non-empty. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(registerBus.username)
                            && !TextUtils.isEmpty(registerBus.email)
                            && !TextUtils.isEmpty(registerBus.password)) {
                        KeyboardUtils.forceCloseKeyboard(getView()!!.findViewById<TextInputEditText>(R.id.account_creation_password_edit_text))
                        registerBus.nextClicked()
                    }
                    return true
                }
                return false
            }

        })

        // With the no-argument newInstance, arguments is null, so null == true is false and the
        // normal layout stays.
        if (arguments?.getBoolean(USE_AS_FAN_DUEL_ACCOUNT_CREATION, false) == true) {
            setUpForFanDuelSignUp()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. subscribeToTextChangeEvents cancels the previous
        // subscriptions first, so returning to the screen does not stack duplicate listeners.
        subscribeToTextChangeEvents()
    }

    override fun onDestroyView() {
        // The presenter is stopped and the subscriptions are cancelled before super.onDestroyView,
        // while the views they observe still exist.
        presenter?.onDestroy()
        SubscriptionHelper.unsubscribe(emailTextChangeSub, passwordTextChangeSub, usernameTextChangeSub)
        emailTextChangeSub = null
        passwordTextChangeSub = null
        usernameTextChangeSub = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // setFragment(this) sends the Facebook login result to this fragment, so it must be passed
        // to callbackManager here.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun subscribeToTextChangeEvents() {
        SubscriptionHelper.unsubscribe(emailTextChangeSub, passwordTextChangeSub, usernameTextChangeSub)

        // textChangeEvents emits the current text as soon as it is subscribed, and skip(1) drops
        // that event so a resume does not re-check text already shown. For example, typing a, ab,
        // abc less than 750 ms apart sends only "abc" to the presenter, 750 ms after the last
        // keystroke.
        emailTextChangeSub = RxTextView
                .textChangeEvents(view!!.findViewById<TextInputEditText>(R.id.account_creation_email_edit_text))
                .skip(1)
                .debounce(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        Action1<TextViewTextChangeEvent> { event -> presenter?.onEmailTextChange(event.text().toString()) },
                        Action1<Throwable> { Timber.e(it) })

        // Unlike email and username, the password has no debounce, so every change reaches the
        // presenter at once.
        passwordTextChangeSub = RxTextView
                .textChangeEvents(view!!.findViewById<TextInputEditText>(R.id.account_creation_password_edit_text))
                .skip(1)
                .subscribe(
                        Action1<TextViewTextChangeEvent> { event -> presenter?.onPasswordTextChange(event.text().toString()) },
                        Action1<Throwable> { Timber.e(it) })

        usernameTextChangeSub = RxTextView
                .textChangeEvents(view!!.findViewById<TextInputEditText>(R.id.account_creation_username_edit_text))
                .skip(1)
                .debounce(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        Action1<TextViewTextChangeEvent> { event -> presenter?.onUsernameTextChange(event.text().toString()) },
                        Action1<Throwable> { Timber.e(it) })
    }

    /**
     * Changes the screen for FanDuel sign-up. It hides the FanDuel button and the title, shows the
     * description block, and relinks the layout constraints.
     */
    private fun setUpForFanDuelSignUp() {
        // Hide unnecessary buttons
        view!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_fanduel_button).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.fanduel_account_creation_description_container).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.account_creation_text_title).visibility = View.GONE
        view!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_facebook_button).setSubtitle(null)

        // Connects the description container and the Facebook button top-to-bottom as a vertical
        // chain. CHAIN_PACKED with a bias of 0 pushes that chain to the top of the root layout.
        val set = ConstraintSet()
        set.clone(view!!.findViewById<ConstraintLayout>(R.id.account_creation_root))
        set.connect(com.velrivel.velrivel.R.id.account_creation_with_facebook_button, ConstraintSet.TOP, com.velrivel.velrivel.R.id.fanduel_account_creation_description_container, ConstraintSet.BOTTOM)
        set.connect(com.velrivel.velrivel.R.id.fanduel_account_creation_description_container, ConstraintSet.BOTTOM, com.velrivel.velrivel.R.id.account_creation_with_facebook_button, ConstraintSet.TOP)
        set.setVerticalChainStyle(com.velrivel.velrivel.R.id.fanduel_account_creation_description_container, ConstraintSet.CHAIN_PACKED)
        set.setVerticalBias(com.velrivel.velrivel.R.id.fanduel_account_creation_description_container, 0f)
        set.applyTo(view!!.findViewById<ConstraintLayout>(R.id.account_creation_root))

        // Tapping this text asks registerBus to switch the merge method.
        view!!.findViewById<TextView>(R.id.merge_sign_in_no_fanduel).setOnClickListener {
            registerBus.changeMergeMethod()
        }

        view!!.findViewById<TextView>(R.id.account_creation_fanduel_terms).visibility = View.VISIBLE
        // The terms URL is null when configurationManager.settings is null. Link taps in the text
        // view are routed to openUrl, which shows them in a custom tab.
        FanDuelTermsUrlHelper.setupTextViewWithJustFanDuelTerms(view!!.findViewById<TextView>(R.id.account_creation_fanduel_terms),
                configurationManager.settings?.fanDuelTermsUrl) { url ->
            openUrl(url)
        }
    }

    override fun disableSignInWithFanDuel() {
        view!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_fanduel_button).visibility = View.GONE
    }

    override fun disableSignInWithFB() {
        view!!.findViewById<ContentLoadingButton>(R.id.account_creation_with_facebook_button).visibility = View.GONE
        view!!.findViewById<LoginButton>(R.id.account_creation_facebook_button).visibility = View.GONE
    }

    private fun openUrl(url: String?) {
        CustomTabActivityHelper.quickOpenCustomTab((activity as Activity), Uri.parse(url))
    }

    /**
     * Errors map onto a TextInputLayout as follows: the three username states share the username
     * layout, and the two email states share the email layout. The error text is always set, and
     * show only toggles isErrorEnabled. For example, (USERNAME_TAKEN, false) loads the "already
     * taken" text but hides it.
     */
    override fun showInputError(state: ErrorState, show: Boolean) {
        (when (state) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> view!!.findViewById<TextInputLayout>(R.id.account_creation_email_layout)
            AccountCreationFragment.ErrorState.PASSWORD_ERROR -> view!!.findViewById<TextInputLayout>(R.id.account_creation_password_layout)
            AccountCreationFragment.ErrorState.USERNAME_TOO_LONG -> view!!.findViewById<TextInputLayout>(R.id.account_creation_username_layout)
            AccountCreationFragment.ErrorState.USERNAME_TOO_SHORT -> view!!.findViewById<TextInputLayout>(R.id.account_creation_username_layout)
            AccountCreationFragment.ErrorState.USERNAME_TAKEN -> view!!.findViewById<TextInputLayout>(R.id.account_creation_username_layout)
            AccountCreationFragment.ErrorState.EMAIL_TAKEN -> view!!.findViewById<TextInputLayout>(R.id.account_creation_email_layout)
        }).apply {
            error = getErrorString(state)
            isErrorEnabled = show
        }
    }

    /**
     * Both this when and the one in showInputError are expressions over ErrorState, so a new enum
     * constant will not compile until it has a branch in each.
     */
    private fun getErrorString(state: ErrorState): CharSequence {
        return when (state) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> getString(R.string.enter_email_invalid_email)
            AccountCreationFragment.ErrorState.PASSWORD_ERROR -> getString(R.string.password_invalid)
            AccountCreationFragment.ErrorState.USERNAME_TOO_LONG -> getString(R.string.register_username_too_long)
            AccountCreationFragment.ErrorState.USERNAME_TOO_SHORT -> getString(R.string.register_username_too_short)
            AccountCreationFragment.ErrorState.USERNAME_TAKEN -> getString(R.string.register_username_already_taken)
            AccountCreationFragment.ErrorState.EMAIL_TAKEN -> getString(R.string.email_already_in_use)
        }
    }

    companion object {
        /**
         * This Bundle key carries the flag that onViewCreated reads to decide whether to call
         * setUpForFanDuelSignUp.
         */
        private val USE_AS_FAN_DUEL_ACCOUNT_CREATION = "use_fanduel_creation"

        /**
         * Leaves arguments unset, which gives the standard layout.
         */
        fun newInstance(): AccountCreationFragment {
            return AccountCreationFragment()
        }

        /**
         * Stores the flag in a fresh Bundle as the fragment's arguments, so it is restored along
         * with the fragment.
         */
        fun newInstance(useAsFanduelCreation: Boolean): AccountCreationFragment {
            val fragment = AccountCreationFragment.newInstance()
            val bundle = Bundle()
            bundle.putBoolean(USE_AS_FAN_DUEL_ACCOUNT_CREATION, useAsFanduelCreation)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The presenter passes these states to showInputError, and each one picks both the field
     * layout and the message shown.
     */
    enum class ErrorState {
        USERNAME_TOO_LONG,
        USERNAME_TOO_SHORT,
        USERNAME_TAKEN,
        EMAIL_ERROR,
        EMAIL_TAKEN,
        PASSWORD_ERROR,
    }
}
