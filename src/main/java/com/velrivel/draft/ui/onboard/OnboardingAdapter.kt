/*
 * Feeds the onboarding ViewPager from a list of welcome fragments built once per adapter. A
 * feature flag and a saved referrer can change that list while the adapter is being built.
 */
package com.velrivel.draft.ui.onboard

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.ui.onboard.pages.Welcome1Fragment
import com.velrivel.draft.ui.onboard.pages.Welcome2Fragment
import com.velrivel.draft.ui.onboard.pages.Welcome3Fragment
import com.velrivel.draft.ui.onboard.pages.Welcome4Fragment

import javax.inject.Inject

class OnboardingAdapter @Inject constructor(
            fm: FragmentManager,
            val configurationManager: ConfigurationManager,
            val sessionManager: ISessionManager) : FragmentPagerAdapter(fm) {

    val fragments: ArrayList<Fragment> = arrayListOf(
            Welcome1Fragment.newInstance(),
            Welcome2Fragment.newInstance(),
            Welcome3Fragment.newInstance(),
            Welcome4Fragment.newInstance()
    )

    init {
        // Only an explicit true removes the last page; a null or missing flag keeps all four.
        if (configurationManager.featureFlags.get("fanduel_disabled") == true) {
            fragments.removeAt(fragments.size - 1)
        }

        // Example: flag true and a saved referrer name give [Welcome1 with the name, Welcome2,
        // Welcome3], so the count is 3.
        sessionManager.savedReferrerUsername?.let {
            fragments[0] = Welcome1Fragment.newInstance(it)
        }
    }

    /**
     * Returns the prebuilt instance; the position must be below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
