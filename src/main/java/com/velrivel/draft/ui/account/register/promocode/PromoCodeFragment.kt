/*
 * Shows the promo code page and leaves its decisions to a PromoCodePresenter. The presenter calls
 * back through the PromoCodeView methods to fill in a referral or affiliate code, set up the
 * terms, or hide parts of the page. It is built in onViewCreated from the injected session, bus,
 * configuration and drafts data. The FANDUEL_SIGN_UP argument adds one more presenter call before
 * the responsible gaming link is wired. onDestroyView ends the presenter and any promo text
 * subscription.
 */
package com.velrivel.draft.ui.account.register.promocode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

/**
 * Promo code page of registration and of a FanDuel sign-in that created an account; the code goes
 * to whichever AccountBus the host graph provides.
 */
class PromoCodeFragment : BaseFragment(), PromoCodeView {

    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var accountBus: AccountBus
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var draftsDataManager: DraftsDataManager

    private var presenter: PromoCodePresenter? = null
    /**
     * Opened by setPromoCodeListener only when the presenter asks for it, so it can still be null
     * when onDestroyView runs.
     */
    private var promoSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promo_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = PromoCodePresenter(this, sessionManager, accountBus, configurationManager, draftsDataManager)
        presenter?.onViewCreated()

        if (arguments?.getBoolean(FANDUEL_SIGN_UP, false) == true) {
            // Runs after the presenter's onViewCreated, so the FanDuel case is applied on top of
            // the initial setup.
            presenter?.onFanDuelSignUp()
        }

        view.findViewById<TextView>(R.id.register_promocode_responsible_gaming).setOnClickListener {
            presenter?.onResponsibleGamingClicked()
        }
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        SubscriptionHelper.unsubscribe(promoSub)
        promoSub = null
        super.onDestroyView()
    }

    override fun setUpReferredState(instructionText: String?, savedReferrerUsername: String?) {
        // Both referral views are made visible together; nothing in this fragment hides them
        // again.
        requireView().findViewById<TextView>(R.id.register_promocode_referrer).apply {
            text = getString(R.string.register_promocode_referred_by, savedReferrerUsername)
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.register_promocode_referral_instructions).apply {
            text = instructionText
            visibility = View.VISIBLE
        }
    }

    override fun openUrl(url: String?) {
        // A null URL opens nothing.
        if (url != null) CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(url))
    }

    override fun setTerms() {
        FanDuelTermsUrlHelper.setupTextViewWithJustDRAFTTerms(requireView().findViewById(R.id.register_promocode_terms),
                configurationManager.settings?.termsUrl) { openUrl(it) }
    }

    /**
     * Only the input layout is hidden; a listener already attached to the field stays attached.
     */
    override fun hidePromoCodeEntry() {
        requireView().findViewById<TextInputLayout>(R.id.register_promocode_layout).visibility = View.GONE
    }

    override fun navigateTo(intent: Intent) {
        startActivity(intent)
    }

    override fun setPromoFromAffiliate(affiliate: String) {
        // Setting the text fires afterTextChangeEvents, so if the listener is already attached,
        // the affiliate code reaches the presenter too.
        requireView().findViewById<TextInputEditText>(R.id.register_promocode).setText(affiliate)
    }

    /**
     * Every change, including the current text on subscribe, is copied to the bus.
     */
    override fun setPromoCodeListener() {
        // Ending the old subscription first keeps repeated calls from sending each change to the
        // presenter more than once.
        SubscriptionHelper.unsubscribe(promoSub)
        promoSub = RxTextView.afterTextChangeEvents(requireView().findViewById<TextInputEditText>(R.id.register_promocode))
                .subscribe({ event -> presenter?.onPromoCodeTextChanged(event.editable().toString()) }, { Timber.e(it) })
    }

    override fun hideTerms() {
        requireView().findViewById<TextView>(R.id.register_promocode_terms).visibility = View.GONE
        // The responsible gaming link is hidden together with the terms.
        requireView().findViewById<TextView>(R.id.register_promocode_responsible_gaming).visibility = View.GONE
    }

    companion object {
        /**
         * Always written by newInstance, so the false default in onViewCreated applies only when
         * the arguments are missing.
         */
        private const val FANDUEL_SIGN_UP = "fanduel_sign_up"

        /**
         * fanDuelSignUp hides the terms, which a FanDuel sign-in has already accepted.
         */
        fun newInstance(fanDuelSignUp: Boolean = false): PromoCodeFragment {
            return PromoCodeFragment().apply {
                arguments = Bundle().apply { putBoolean(FANDUEL_SIGN_UP, fanDuelSignUp) }
            }
        }
    }
}
