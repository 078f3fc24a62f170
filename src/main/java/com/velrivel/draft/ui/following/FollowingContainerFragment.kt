package com.velrivel.draft.ui.following

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.astuetz.PagerSlidingTabStrip
import com.velrivel.draft.R
import com.velrivel.draft.ui.fragments.BaseFragment

/**
 * The followers and following tabs, with a search for people to follow shown over them. The
 * starting tab, or the search, comes from the InviteData the activity was started with.
 */
class FollowingContainerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_following_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.social)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { activity?.onBackPressed() }
            menu.add(R.string.search)
                    .setOnMenuItemClickListener {
                        showSearch()
                        true
                    }
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        // The pages are children of this fragment, so they are restored with it.
        val pager = view.findViewById<ViewPager>(R.id.following_pager)
        pager.adapter = FollowersPagerAdapter(childFragmentManager)
        view.findViewById<PagerSlidingTabStrip>(R.id.following_tabs).setViewPager(pager)

        // After recreation the pager and the child back stack restore themselves; a restored
        // search is shown over the pages again.
        if (savedInstanceState == null) {
            when (arguments?.getParcelable<InviteData>(INVITE_DATA)?.defaultView) {
                FollowersTabLayout.Relationship.FOLLOWING -> pager.currentItem = 1
                FollowersTabLayout.Relationship.SUGGESTED -> showSearch()
                else -> Unit
            }
        } else if (childFragmentManager.findFragmentById(R.id.following_search_container) != null) {
            view.findViewById<View>(R.id.following_search_container).visibility = View.VISIBLE
        }
    }

    /**
     * Back first closes the search; false when there is nothing here to close.
     */
    fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            view?.findViewById<View>(R.id.following_search_container)?.visibility = View.GONE
            return true
        }
        return false
    }

    private fun showSearch() {
        if (childFragmentManager.findFragmentById(R.id.following_search_container) != null) return
        // The search covers the pages while it is open.
        view?.findViewById<View>(R.id.following_search_container)?.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
                .add(R.id.following_search_container, SearchPeopleToFollowFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    companion object {
        private const val INVITE_DATA = "FollowingContainerFragment.InviteData"

        /**
         * Takes the InviteData that FollowersActivity.newIntent put in the intent.
         */
        fun newInstance(intent: Intent): FollowingContainerFragment {
            return FollowingContainerFragment().apply {
                arguments = Bundle().apply { putParcelable(INVITE_DATA, intent.getParcelableExtra<InviteData>("stats")) }
            }
        }
    }
}
