/*
 * Shows the authentication code page and copies every edit of the code field into the injected
 * AccountBus, then republishes the bus data so the host can react. The text subscription is opened
 * in onViewCreated and ended in onDestroyView, so it lives only as long as one view, and a
 * recreated view opens a fresh one. The footer gets a contact support link built from the
 * configuration settings, opened in a custom tab when tapped.
 */
package com.velrivel.draft.ui.account.login.mfa

import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

/**
 * FanDuel authentication code page, shared by the sign-in, registration and merge flows; the code
 * goes to whichever AccountBus the host graph provides.
 */
class MFACodeFragment : BaseFragment() {

    /**
     * Declared lateinit, so it must be injected before onViewCreated reads it; which bus arrives
     * depends on the graph doing the injecting.
     */
    @Inject lateinit var accountBus: AccountBus
    @Inject lateinit var configurationManager: ConfigurationManager

    /**
     * Held so onDestroyView can end the text subscription; null whenever no view exists.
     */
    private var codeSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_mfa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableAutoFill()

        // Every change, including the current text on subscribe, is published so the host can
        // update its button for this page.
        codeSub = RxTextView.afterTextChangeEvents(view.findViewById<TextInputEditText>(R.id.login_mfa_code))
                .subscribe({ event ->
                    accountBus.updateMFACode(event.editable().toString())
                    // The code is stored first, so the published data already contains it.
                    accountBus.publishData()
                }, { Timber.e(it) })

        FanDuelTermsUrlHelper.setupContactSupportUrl(view.findViewById<TextView>(R.id.login_mfa_footer),
                configurationManager.settings?.fanDuelSupportUrl) { url ->
            if (url != null) CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(url))
        }
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(codeSub)
        codeSub = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): MFACodeFragment {
            return MFACodeFragment()
        }
    }
}
