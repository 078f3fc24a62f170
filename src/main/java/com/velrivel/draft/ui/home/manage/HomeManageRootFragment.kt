/*
 * Shows a tabbed manage screen. The fragment inflates its layout, then onViewCreated builds a
 * HomeTabAdapter over the child fragment manager, gives it to the ViewPager and links the tab
 * strip to that pager.
 */
package com.velrivel.draft.ui.home.manage

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.astuetz.PagerSlidingTabStrip
import com.velrivel.draft.R
import com.velrivel.draft.ui.fragments.BaseFragment

class HomeManageRootFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var homeTabAdapter: HomeTabAdapter

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // childFragmentManager makes the tab pages children of this fragment rather than of the
        // activity.
        homeTabAdapter = HomeTabAdapter(childFragmentManager, resources)
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        view.findViewById<ViewPager>(R.id.manage_view_pager).offscreenPageLimit = 2
        view.findViewById<ViewPager>(R.id.manage_view_pager).adapter = homeTabAdapter
        // The strip builds its tabs from the pager's adapter, so the adapter is set first.
        view.findViewById<PagerSlidingTabStrip>(R.id.manage_tabs).setViewPager(view.findViewById<ViewPager>(R.id.manage_view_pager))
    }

    companion object {
        fun newInstance(): HomeManageRootFragment {
            return HomeManageRootFragment()
        }
    }
}
