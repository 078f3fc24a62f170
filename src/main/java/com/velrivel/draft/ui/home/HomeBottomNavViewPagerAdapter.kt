/*
 * Pager adapter for the five home tabs, keyed by the position constants in
 * HomeBottomNavInteractor. Each tab fragment is built through its own InvalidatableLazyImpl
 * initializer and read through a delegated property. When the pager destroys a page, or cleanup()
 * runs, the matching initializers are invalidated. pushNotification feeds only the lobby fragment,
 * and is read when that fragment is built.
 */
package com.velrivel.draft.ui.home

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.velrivel.draft.models.PushNotification
import com.velrivel.draft.support.InvalidatableLazyImpl
import com.velrivel.draft.ui.home.live.HomeLiveWindowClusterFragment
import com.velrivel.draft.ui.home.manage.HomeManageRootFragment
import com.velrivel.draft.ui.home.results.HomeResultsWindowClusterFragment
import com.velrivel.draft.ui.lobby.LobbyFragment
import com.velrivel.draft.ui.profile.ProfileFragment

class HomeBottomNavViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var pushNotification: PushNotification? = null
    /**
     * Reads pushNotification when the lobby fragment is created, so set it before the pager first
     * asks for position 0.
     */
    private val lobbyFragmentInitializer = InvalidatableLazyImpl<LobbyFragment> { LobbyFragment.newInstance(pushNotification) }
    private val manageFragmentInitializer = InvalidatableLazyImpl { HomeManageRootFragment.newInstance() }
    private val liveFragmentInitializer = InvalidatableLazyImpl<HomeLiveWindowClusterFragment> { HomeLiveWindowClusterFragment.newInstance() }
    private val resultsFragmentInitializer = InvalidatableLazyImpl<HomeResultsWindowClusterFragment> { HomeResultsWindowClusterFragment.newInstance() }
    private val profileFragmentInitializer = InvalidatableLazyImpl { ProfileFragment.newInstance() }

    private val lobbyFragment by lobbyFragmentInitializer
    private val manageFragment by manageFragmentInitializer
    private val liveFragment by liveFragmentInitializer
    private val resultsFragment by resultsFragmentInitializer
    private val profileFragment by profileFragmentInitializer

    /**
     * Must match the five position constants 0 to 4 used in getItem.
     */
    override fun getCount() = 5

    /**
     * Positions outside 0 to 4 fall back to the lobby fragment rather than returning null.
     */
    override fun getItem(position: Int): Fragment? = when(position) {
        HomeBottomNavInteractor.lobbyFragment -> lobbyFragment
        HomeBottomNavInteractor.manageFragment -> manageFragment
        HomeBottomNavInteractor.liveFragment -> liveFragment
        HomeBottomNavInteractor.resultsFragment -> resultsFragment
        HomeBottomNavInteractor.profileFragment -> profileFragment
        else -> lobbyFragment
    }

    /**
     * Invalidates the initializer for the destroyed position before the base class removes the
     * fragment, so the adapter does not keep handing out that destroyed instance.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        when(position) {
            HomeBottomNavInteractor.lobbyFragment -> lobbyFragmentInitializer.invalidate()
            HomeBottomNavInteractor.manageFragment -> manageFragmentInitializer.invalidate()
            HomeBottomNavInteractor.liveFragment -> liveFragmentInitializer.invalidate()
            HomeBottomNavInteractor.resultsFragment -> resultsFragmentInitializer.invalidate()
            HomeBottomNavInteractor.profileFragment -> profileFragmentInitializer.invalidate()
        }
        super.destroyItem(container, position, obj)
    }

    /**
     * Invalidates all five initializers; it does not go through destroyItem, so the base class
     * state is left alone.
     */
    fun cleanup() {
        lobbyFragmentInitializer.invalidate()
        manageFragmentInitializer.invalidate()
        liveFragmentInitializer.invalidate()
        resultsFragmentInitializer.invalidate()
        profileFragmentInitializer.invalidate()
    }
}
