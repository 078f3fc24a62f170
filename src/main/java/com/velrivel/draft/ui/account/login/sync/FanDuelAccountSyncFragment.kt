/*
 * Shows an email-and-password sync form and forwards each user edit to a presenter, which reports
 * back through this class's view methods (setEmail, showInputError, disableSignInWithFB). The
 * presenter is built in onViewCreated from the injected bus, configuration and data managers. The
 * text-change subscriptions are made in onResume, after the presenter exists, and released in
 * onDestroyView. When the sign-in flag is in the arguments, the layout is reworked and a Facebook
 * login button is wired to the injected callback manager and callback, whose results come in
 * through onActivityResult.
 */
package com.velrivel.draft.ui.account.login.sync

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.widgets.ContentLoadingButton

import timber.log.Timber

import javax.inject.Inject

import rx.Subscription

class FanDuelAccountSyncFragment : BaseFragment(), FanDuelAccountSyncView {

    companion object {
        /**
         * Key for the boolean argument that onViewCreated reads to choose the sign-in layout.
         */
        const val USE_FOR_FANDUEL_SIGN_IN = "use_for_fanduel_sign_in"


        /**
         * Gives the fragment no arguments, so the flag check in onViewCreated comes out false and
         * the plain sync layout is kept.
         */
        fun newInstance() = FanDuelAccountSyncFragment()

        fun newInstance(forFanDuelSignIn : Boolean) : FanDuelAccountSyncFragment {
            val fragment = FanDuelAccountSyncFragment()
            val b = Bundle()
            b.putBoolean(USE_FOR_FANDUEL_SIGN_IN, forFanDuelSignIn)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * These fields are assigned by the inject adapter's injectMembers and must be set before
     * onViewCreated passes them to the presenter.
     */
    @Inject lateinit var bus: AccountBus
    @Inject lateinit var callbackManager: CallbackManager
    @Inject lateinit var facebookCallback: FacebookCallback<LoginResult>
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var dataManager: DraftsDataManager

    /**
     * Set in onViewCreated; the text-change subscriptions call into it, so it must be initialized
     * before onResume subscribes.
     */
    private lateinit var presenter: FanDuelAccountSyncPresenter

    /**
     * The subscriptions are kept so they can be dropped before each resubscribe and when the view
     * is destroyed.
     */
    private var emailTextChangeSub: Subscription? = null
    private var passwordTextChangeSub: Subscription? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_account_sync, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        super.disableAutoFill()

        presenter = FanDuelAccountSyncPresenter(this, bus, configurationManager, dataManager)
        presenter.onViewCreated()

        val args = arguments

        // With no arguments the safe call gives null, and the comparison with true treats that the
        // same as false.
        if(args?.getBoolean(USE_FOR_FANDUEL_SIGN_IN, false) == true) {
            setUpForFanDuelSignIn()
        }
    }

    override fun onResume() {
        super.onResume()

        // (Re)Subscribe to text change events
        subscribeToTextChangeEvents()
    }

    /**
     * Runs on every resume, so it first unsubscribes the old streams to avoid sending each edit to
     * the presenter twice.
     */
    private fun subscribeToTextChangeEvents() {
        // Drop any existing subscriptions first
        SubscriptionHelper.unsubscribe(emailTextChangeSub, passwordTextChangeSub)

        emailTextChangeSub = RxTextView.textChangeEvents(requireView().findViewById<TextInputEditText>(R.id.login_account_sync_email))
                .skip(1)
                .subscribe(
                        { event: TextViewTextChangeEvent -> presenter.onEmailTextChange(event.text().toString()) },
                        { Timber.e(it) }
                )
        passwordTextChangeSub = RxTextView.textChangeEvents(requireView().findViewById<TextInputEditText>(R.id.login_account_sync_password))
                .skip(1)
                .subscribe(
                        { event: TextViewTextChangeEvent -> presenter.onPasswordTextChange(event.text().toString()) },
                        { Timber.e(it) }
                )
    }

    override fun setEmail(email: String?) {
        // If the email subscription is active, this edit is forwarded to the presenter like typed
        // text; a call made before onResume subscribes is not.
        requireView().findViewById<TextInputEditText>(R.id.login_account_sync_email).setText(email)
    }


    private fun setUpForFanDuelSignIn() {
        //update existing views
        val constraintSet = ConstraintSet()

        val syncDescriptionContainer = requireView().findViewById<LinearLayout>(R.id.login_account_sync_description_container)
        syncDescriptionContainer.visibility = View.GONE

        // set new views visibilities
        val mergeSignInContainer = requireView().findViewById<LinearLayout>(R.id.merge_sign_in_description_container)
        mergeSignInContainer.visibility = View.VISIBLE

        val emailContainer = requireView().findViewById<TextInputLayout>(R.id.login_account_sync_email_container)
        emailContainer.hint = getString(R.string.fanduel_email_address)
        val passwordContainer = requireView().findViewById<TextInputLayout>(R.id.login_account_sync_password_container)
        passwordContainer.hint = getString(R.string.fanduel_password)
        //update constraints
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.login_account_sync_root))
        // The entry fields are re-anchored below the newly shown sign-in block, and that block is
        // pinned to the top of the parent.
        constraintSet.connect(R.id.login_account_sync_entry_container, ConstraintSet.TOP,
                R.id.merge_sign_in_description_container, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.merge_sign_in_description_container, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.login_account_sync_root))

        // Binding the button to this fragment sends the login result back to this fragment's
        // onActivityResult.
        requireView().findViewById<LoginButton>(R.id.merge_sign_in_facebook).setFragment(this)
        requireView().findViewById<LoginButton>(R.id.merge_sign_in_facebook).setPermissions("email", "public_profile")
        requireView().findViewById<LoginButton>(R.id.merge_sign_in_facebook).registerCallback(callbackManager, facebookCallback)

        requireView().findViewById<TextView>(R.id.merge_sign_in_no_fanduel).setOnClickListener {
            bus.changeMergeMethod()
        }

        requireView().findViewById<ContentLoadingButton>(R.id.merge_sign_in_fanduel_with_facebook).setOnClickListener {
            // A LoginButton that is already logged in offers logout when clicked, so logging out
            // first makes the forwarded click start a new login.
            LoginManager.getInstance().logOut()
            requireView().findViewById<LoginButton>(R.id.merge_sign_in_facebook).callOnClick()
        }

        // The presenter may answer by calling setEmail to fill in the field.
        presenter.attemptPreFillFanDuelEmail()
    }

    override fun disableSignInWithFB() {
        requireView().findViewById<LoginButton>(R.id.merge_sign_in_facebook).visibility = View.GONE
        requireView().findViewById<ContentLoadingButton>(R.id.merge_sign_in_fanduel_with_facebook).visibility = View.GONE
    }

    override fun showInputError(state: AccountCreationFragment.ErrorState, show: Boolean) {
        // Any state other than the two listed falls back to the email field.
        val parent: TextInputLayout = when (state) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> requireView().findViewById(R.id.login_account_sync_email_container)
            AccountCreationFragment.ErrorState.PASSWORD_ERROR -> requireView().findViewById(R.id.login_account_sync_password_container)
            else -> requireView().findViewById(R.id.login_account_sync_email_container)
        }

        // The error text is set even when show is false; turning isErrorEnabled off hides it.
        parent.error = getErrorString(state)
        parent.isErrorEnabled = show
    }

    /**
     * Returns the appropriate error string.
     *
     * @param state the error state
     * @return the error string
     */
    private fun getErrorString(state: AccountCreationFragment.ErrorState): CharSequence {
        return when (state) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> getString(R.string.enter_email_invalid_email)
            AccountCreationFragment.ErrorState.PASSWORD_ERROR -> getString(R.string.password_invalid)
            else -> ""
        }

    }

    override fun onDestroyView() {
        // The references are cleared after unsubscribing so that a later resume starts from a
        // clean state.
        SubscriptionHelper.unsubscribe(emailTextChangeSub, passwordTextChangeSub)
        passwordTextChangeSub = null
        emailTextChangeSub = null

        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback manager passes the login result to facebookCallback, which works only
        // because the button was bound to this fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
