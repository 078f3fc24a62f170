/*
 * First onboarding page. When a referrer username is in its arguments, onViewCreated fills the
 * referrer line from onboard_referred_by and makes the line visible.
 */
package com.velrivel.draft.ui.onboard.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrivel.draft.R

/**
 * First onboarding page. Built with a referrer username, it also names who invited the user.
 */
class Welcome1Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored name, the method returns early and the referrer line
        // keeps the state the layout gives it.
        val referrerUsername = arguments?.getString(REFERRER_USERNAME) ?: return
        view.findViewById<TextView>(R.id.welcome_1_referrer).apply {
            text = getString(R.string.onboard_referred_by, referrerUsername)
            visibility = View.VISIBLE
        }
    }

    companion object {
        private const val REFERRER_USERNAME = "referrer_username"

        fun newInstance(): Welcome1Fragment {
            return Welcome1Fragment()
        }

        /**
         * Stores the name under REFERRER_USERNAME, the key that onViewCreated reads.
         */
        fun newInstance(referrerUsername: String): Welcome1Fragment {
            return Welcome1Fragment().apply {
                arguments = Bundle().apply { putString(REFERRER_USERNAME, referrerUsername) }
            }
        }
    }
}
