/*
 * Onboarding page whose footer text opens the rules address from the configuration manager's
 * settings in a custom tab. It extends BaseFragment, and configurationManager arrives by
 * injection. The field is read only inside the click listener.
 */
package com.velrivel.draft.ui.onboard.pages

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import javax.inject.Inject

/**
 * Onboarding page whose footer opens the rules page; the only page injected, so the only one
 * listed in OnboardModule.
 */
class Welcome3Fragment : BaseFragment() {

    @Inject lateinit var configurationManager: ConfigurationManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.welcome_3_footer).setOnClickListener {
            // Settings and rulesUrl are read at each click, so a value loaded after the page
            // opened is still used. When either is null, the click does nothing.
            val rulesUrl = configurationManager.settings?.rulesUrl
            if (rulesUrl != null) CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(rulesUrl))
        }
    }

    companion object {
        fun newInstance(): Welcome3Fragment {
            return Welcome3Fragment()
        }
    }
}
