/*
 * Handles bottom navigation taps and status-driven badges for the home screen. A tap is translated
 * from a menu item id to a pager position and handed to the delegate, which must be set for
 * anything to happen. subscribeToStatus listens to the user's status data and toggles indicators
 * on the manage, live and results items. cleanup should be called when the screen goes away to
 * drop the status subscription.
 */
package com.velrivel.draft.ui.home

import android.support.design.widget.BottomNavigationView
import android.view.MenuItem

import com.velrivel.draft.R
import com.velrivel.draft.api.responses.MyStatusResponse
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper

import javax.inject.Inject
import javax.inject.Singleton

import rx.Subscription

import timber.log.Timber

@Singleton
class HomeBottomNavInteractor @Inject
constructor(val dataManager: DraftsDataManager) : BottomNavigationView.OnNavigationItemSelectedListener {
    private var statusSub: Subscription? = null
    private var lastItem: MenuItem? = null

    var delegate: HomeBottomNavCallback? = null

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Reselecting the current item returns false and sends no navigation, so repeated taps do
        // not rebuild the page.
        if (lastItem != null && lastItem!!.itemId == item.itemId) {
            return false
        }

        lastItem = item
        // Stays 0, the lobbyFragment position, for the lobby item and for any unrecognised item
        // id.
        var nextFragment = 0
        when (item.itemId) {
            lobbyId -> {}
            liveId -> { nextFragment = liveFragment }
            resultsId -> { nextFragment = resultsFragment }
            manageId -> { nextFragment = manageFragment }
            profileId -> { nextFragment = profileFragment }
        }

        delegate?.delegateNavigation(nextFragment)
        return true
    }

    fun subscribeToStatus() {
        statusSub = dataManager.myStatusData()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({ response: MyStatusResponse? ->
                    val contests = response!!.contests
                    // The manage badge shows when there is either an active contest or a money
                    // challenge; errors are only logged and leave the badges unchanged.
                    delegate?.showIndicator(manageId, contests.hasActive() || contests.hasMoneyChallenge())
                    delegate?.showIndicator(liveId, contests.hasLive())
                    delegate?.showIndicator(resultsId, contests.hasUnviewedResults())
                }, { e: Throwable ->
                    Timber.e(e)
                })
    }

    fun cleanup() {
        SubscriptionHelper.unsubscribe(statusSub)
        statusSub = null
    }

    companion object {
        /**
         * Pager positions used by HomeBottomNavViewPagerAdapter; the getters below are the
         * matching menu item ids.
         */
        const val lobbyFragment = 0
        const val manageFragment = 1
        const val liveFragment = 2
        const val resultsFragment = 3
        const val profileFragment = 4

        val lobbyId: Int get() = R.id.bottom_nav_lobby
        val manageId: Int get() = R.id.bottom_nav_manage
        val liveId: Int get() = R.id.bottom_nav_live
        val resultsId: Int get() = R.id.bottom_nav_results
        val profileId: Int get() = R.id.bottom_nav_profile
    }
}
