/*
 * Pager adapter for the mass swap screen, which maps position 0 to the player list and every other
 * position to the swap list. getCount limits it to two pages.
 */
package com.velrivel.draft.ui.swap.mass

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.velrivel.draft.support.ConfigurationManager

/**
 * The two mass swap pages. The order, player list at 0 and swap list at 1, is the tab order
 * MassSwapFragment reports to its presenter.
 */
class MassSwapFragmentsAdapter(fm: FragmentManager, @Suppress("UNUSED_PARAMETER") configurationManager: ConfigurationManager) : FragmentPagerAdapter(fm) {

    /**
     * Each call builds a new fragment, which FragmentPagerAdapter requests only when no fragment
     * exists yet for that position.
     */
    override fun getItem(position: Int): Fragment =
            if (position == 0) MassSwapPlayersFragment.newInstance() else MassSwapQueueFragment.newInstance()

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "PLAYERS" else "SWAP LIST"
}
