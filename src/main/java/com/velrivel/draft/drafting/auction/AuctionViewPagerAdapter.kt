/*
 * Pager adapter for the auction draft with two pages: the player pool and the players queue. Each
 * fragment is created on its first request and reused after that. cleanup drops both references,
 * so the next getItem call builds fresh instances.
 */
package com.velrivel.draft.drafting.auction

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.velrivel.draft.drafting.DraftingViewPagerAdapter
import com.velrivel.draft.drafting.PlayerPoolFragment
import com.velrivel.draft.ui.queue.view.PlayersQueueFragment

class AuctionViewPagerAdapter(fragmentManager: FragmentManager) : DraftingViewPagerAdapter(fragmentManager) {

    private var playersFragment: PlayerPoolFragment? = null
    private var queueFragment: PlayersQueueFragment? = null

    /**
     * Lazily creates the pool fragment on first access and returns the cached one afterwards.
     */
    private val playerFragment: PlayerPoolFragment
        get() {
            if (playersFragment == null) {
                playersFragment = PlayerPoolFragment.newInstance()
            }
            return playersFragment!!
        }

    private val playersQueueFragment: PlayersQueueFragment
        get() {
            if (queueFragment == null) {
                queueFragment = PlayersQueueFragment.newInstance()
            }
            return queueFragment!!
        }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Positions are matched against the base class's index methods. Any position matching neither
     * falls back to the player pool page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            getAllPlayersIndex() -> playerFragment
            getQueueIndex() -> playersQueueFragment
            else -> playerFragment
        }
    }

    fun cleanup() {
        playersFragment = null
        queueFragment = null
    }
}
