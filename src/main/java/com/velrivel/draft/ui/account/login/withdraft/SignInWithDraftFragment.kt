/*
 * Sign-in screen that connects its email and password fields to a SignInWithDraftPresenter, which
 * validates the input and stores it on the injected LoginBus. onViewCreated creates the presenter
 * and subscribes to after-text-change events from both fields. onDestroyView unsubscribes them so
 * that no text events reach the presenter once the view is gone. The keyboard's done action on the
 * password field moves to the bus's next step only when both values are present.
 */
package com.velrivel.draft.ui.account.login.withdraft

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.KeyboardUtils
import timber.log.Timber
import javax.inject.Inject
import rx.Subscription

class SignInWithDraftFragment : BaseFragment(), SignInWithDraftView {

    /**
     * Must be injected before onViewCreated, because creating the presenter reads it; an
     * uninitialized lateinit would throw there.
     */
    @Inject lateinit var loginBus: LoginBus

    private var emailSub: Subscription? = null
    private var passwordSub: Subscription? = null

    private lateinit var presenter: SignInWithDraftPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in_draft, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = SignInWithDraftPresenter(this, loginBus)


        // afterTextChangeEvents emits the current text as soon as it is subscribed. skip(1) drops
        // that first event so an empty email field is not flagged invalid when the screen opens.
        emailSub = RxTextView.afterTextChangeEvents(view.findViewById(R.id.sign_in_draft_email) as TextInputEditText)
                .skip(1)
                .subscribe({ textViewAfterTextChangeEvent -> presenter.onEmailTextChange(textViewAfterTextChangeEvent.editable().toString()) }, { Timber.e(it) })

        // No skip here, so the field's initial text is forwarded to the bus right away.
        passwordSub = RxTextView.afterTextChangeEvents(view.findViewById(R.id.sign_in_draft_password) as TextInputEditText)
                .subscribe(
                        { textViewAfterTextChangeEvent -> presenter.onPasswordTextChange(textViewAfterTextChangeEvent.editable().toString()) },
                        { Timber.e(it) })

        (view.findViewById(R.id.sign_in_draft_password) as TextInputEditText).setOnEditorActionListener({ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Proceed only when both email and password are set.
                if (!TextUtils.isEmpty(loginBus.email) && !TextUtils.isEmpty(loginBus.password))  {
                    // The bus email is null while the typed email fails validation, so this runs
                    // only for a valid email and a non-empty password.
                    KeyboardUtils.forceCloseKeyboard(view.findViewById(R.id.sign_in_draft_password) as TextInputEditText)
                    loginBus.onNextClick()
                }
                // The done action is consumed even when a field is empty, so the keyboard's
                // default handling does not run.
                return@setOnEditorActionListener true
            }
            // Other editor actions are left for default handling.
            return@setOnEditorActionListener false
        })

    }

    override fun onDestroyView() {
        // Unsubscribing before super and clearing the fields drops the references to the destroyed
        // view's widgets.
        SubscriptionHelper.unsubscribe(emailSub, passwordSub)
        passwordSub = null
        emailSub = null
        super.onDestroyView()
    }

    override fun showInputError(error: AccountCreationFragment.ErrorState, show: Boolean) {
        // view!! throws if this is called outside the interval between onViewCreated and
        // onDestroyView.
        val layout: TextInputLayout = when (error) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> {
                view!!.findViewById(R.id.sign_in_draft_email_layout) as TextInputLayout
            }
            else -> {
                view!!.findViewById(R.id.sign_in_draft_email_layout) as TextInputLayout
            }
        }
        // The message is set on every call, and isErrorEnabled alone decides whether it is
        // visible.
        layout.error = getErrorString(error)
        layout.isErrorEnabled = show
    }

    private fun getErrorString(state: AccountCreationFragment.ErrorState): CharSequence {
        when (state) {
            AccountCreationFragment.ErrorState.EMAIL_ERROR -> return getString(R.string.enter_email_invalid_email)
            else -> return getString(R.string.enter_email_invalid_email)
        }
    }

    companion object {

        fun newInstance(): SignInWithDraftFragment {
            return SignInWithDraftFragment()
        }
    }
}
