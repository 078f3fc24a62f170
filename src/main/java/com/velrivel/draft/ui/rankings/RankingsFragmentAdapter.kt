/*
 * Supplies the rankings pager with its pages and custom tabs. bind stores the slot plan id and
 * slate id, decides whether the limits page exists, and calls notifyDataSetChanged so the pager
 * reads the new count. getItem builds a new fragment for each position the pager asks for. The tab
 * strip gets a RankingsTabLayout for each page and reports selection changes back through
 * tabSelected and tabUnselected.
 */
package com.velrivel.draft.ui.rankings

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.view.ViewGroup

import com.astuetz.PagerSlidingTabStrip
import com.velrivel.draft.models.SlotPlan
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.ui.rankings.players.RankingsPlayersFragment
import com.velrivel.draft.ui.rankings.queue.RankingsSubmitContainerFragment
import com.velrivel.draft.ui.util.FeatureFlagConstants

/**
 * Rankings pages: 0 the user's ranked queue, 1 the ranking pool (the queue's "add players" jumps
 * there), 2 the position limits when the slot plan allows limits and the flags leave min or max on.
 */
class RankingsFragmentAdapter(fm: FragmentManager, private val configurationManager: ConfigurationManager)
    : FragmentStatePagerAdapter(fm), PagerSlidingTabStrip.CustomTabProvider {

    private var slotPlanId: String? = null
    private var slateId = ""
    private var showLimits = false

    fun bind(slotPlan: SlotPlan?, slateId: String) {
        val flags = configurationManager.featureFlags
        slotPlanId = slotPlan?.id
        this.slateId = slateId
        // Missing flags count as not disabled, because only true disables. For example, with
        // limits allowed, min disabled and max not disabled, the page is shown. It is hidden only
        // when both flags are true or the plan has no limits.
        showLimits = slotPlan?.hasSlotLimits() == true &&
                !(flags[FeatureFlagConstants.SLOT_LIMITS_MIN_DISABLED] == true && flags[FeatureFlagConstants.SLOT_LIMITS_MAX_DISABLED] == true)
        notifyDataSetChanged()
    }

    override fun getCount() = if (showLimits) 3 else 2

    /**
     * getItemPosition is not overridden, so pages already built keep their fragments after a bind.
     * A bind only adds or drops the limits page through the count.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> RankingsSubmitContainerFragment.newPlayersQueueInstance(true)
        1 -> RankingsPlayersFragment()
        else -> RankingsSubmitContainerFragment.newPositionLimitsInstance(slotPlanId, slateId)
    }

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> "MY RANKINGS"
        1 -> "PLAYERS"
        else -> "LIMITS"
    }

    /**
     * Only the rankings tab shows the live count of ranked players.
     */
    override fun getCustomTabView(parent: ViewGroup, position: Int): View {
        val tab = RankingsTabLayout(parent.context)
        // Only the first tab receives true.
        tab.bind(getPageTitle(position), position == 0)
        return tab
    }

    override fun tabSelected(view: View) {
        // The strip reports selection changes here, and the tab view's selected state is set to
        // match.
        view.isSelected = true
    }

    override fun tabUnselected(view: View) {
        view.isSelected = false
    }
}
