/*
 * Collects a username, using the account creation presenter as its controller, and shows the terms
 * text that fits the flow. Keystrokes pass through a filter that asks the presenter what to keep.
 * The text is then debounced and sent to the presenter, which reports problems back through
 * showInputError. The presenter and the subscription are created in onViewCreated and ended in
 * onDestroyView, and an optional argument decides whether only the FanDuel terms are shown.
 */
package com.velrivel.draft.ui.account.register.pickusername

import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment.ErrorState
import com.velrivel.draft.ui.account.register.creation.AccountCreationPresenter
import com.velrivel.draft.ui.account.register.creation.AccountCreationView
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Username page after a Facebook sign-up without an account. The username rules and the
 * availability check are the account creation page's, so its presenter is reused.
 */
class PickUsernameFragment : BaseFragment(), AccountCreationView {

    @Inject lateinit var registerBus: RegisterBus
    @Inject lateinit var configurationManager: ConfigurationManager

    /**
     * Built for each view, so it does not carry state over from an earlier view.
     */
    private var presenter: AccountCreationPresenter? = null
    private var usernameSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pick_username, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableAutoFill()

        // Created here rather than injected, with this fragment as the view it reports to.
        presenter = AccountCreationPresenter(this, registerBus, configurationManager)
        presenter?.onViewCreated()

        val username = view.findViewById<TextInputEditText>(R.id.pick_username_edit_text)
        // Assigning filters replaces any filters already on the field, including ones from the
        // layout XML.
        username.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                // Per the InputFilter contract, null keeps the typed text as is, and a returned
                // sequence replaces source between start and end. With no presenter the safe call
                // yields null, so input is accepted unchanged.
                return presenter?.filterUsernameInput(start, end, source)
            }
        })

        // As on the account creation page: the current text is skipped and checks wait for a
        // pause in typing.
        usernameSub = RxTextView.textChangeEvents(username)
                .skip(1)
                .debounce(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({ event -> presenter?.onUsernameTextChange(event.text().toString()) }, { Timber.e(it) })

        setTerms(view.findViewById(R.id.pick_username_terms))
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        SubscriptionHelper.unsubscribe(usernameSub)
        usernameSub = null
        super.onDestroyView()
    }

    /**
     * Merging users already accepted the Draft terms, so they see only the FanDuel ones.
     */
    private fun setTerms(terms: TextView) {
        val settings = configurationManager.settings
        // Missing arguments, as from the no-argument newInstance, mean the combined Draft and
        // FanDuel terms.
        if (arguments?.getBoolean(USE_FOR_MERGE, false) == true) {
            FanDuelTermsUrlHelper.setupTextViewWithJustFanDuelTerms(terms, settings?.fanDuelTermsUrl) { openUrl(it) }
        } else {
            FanDuelTermsUrlHelper.setupTextViewWithDraftAndFanDuelTerms(terms, settings?.termsUrl, settings?.fanDuelTermsUrl) { openUrl(it) }
        }
    }

    /**
     * A null URL opens nothing.
     */
    private fun openUrl(url: String?) {
        if (url != null) CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(url))
    }

    /**
     * Only the username errors have a field on this page.
     */
    override fun showInputError(errorStateId: ErrorState, show: Boolean) {
        // Example: USERNAME_TAKEN with show true sets the taken message and shows it; any other
        // error state returns before the layout is touched.
        val message = when (errorStateId) {
            ErrorState.USERNAME_TOO_LONG -> R.string.register_username_too_long
            ErrorState.USERNAME_TOO_SHORT -> R.string.register_username_too_short
            ErrorState.USERNAME_TAKEN -> R.string.register_username_already_taken
            else -> return
        }
        requireView().findViewById<TextInputLayout>(R.id.pick_username_layout).apply {
            error = getString(message)
            // Setting error turns the error display on, so isErrorEnabled must come afterwards to
            // let show decide.
            isErrorEnabled = show
        }
    }

    // This page has no FanDuel or Facebook buttons to hide.
    override fun disableSignInWithFanDuel() {}

    override fun disableSignInWithFB() {}

    companion object {
        /**
         * Read by setTerms; only the one-argument newInstance writes it.
         */
        private const val USE_FOR_MERGE = "use_for_merge"

        fun newInstance(): PickUsernameFragment {
            return PickUsernameFragment()
        }

        fun newInstance(useForMerge: Boolean): PickUsernameFragment {
            return PickUsernameFragment().apply {
                arguments = Bundle().apply { putBoolean(USE_FOR_MERGE, useForMerge) }
            }
        }
    }
}
