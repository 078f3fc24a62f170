/*
 * Onboarding page that only inflates fragment_welcome_4; it has no arguments or state, and
 * everything it shows is in the layout.
 */
package com.velrivel.draft.ui.onboard.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.R

/**
 * Static onboarding page about FanDuel; OnboardingAdapter drops it when fanduel_disabled is set.
 */
class Welcome4Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_4, container, false)
    }

    companion object {
        /**
         * Same as calling the constructor; no arguments are set.
         */
        fun newInstance(): Welcome4Fragment {
            return Welcome4Fragment()
        }
    }
}
