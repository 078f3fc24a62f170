/*
 * Backs the tips ViewPager with its own list of AuctionTipData, building one AuctionTipsView per
 * position on demand and removing it when the pager releases it.
 */
package com.velrivel.draft.drafting.auction.howto

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class AuctionTipsPagerAdapter : PagerAdapter() {

    private val tips = ArrayList<AuctionTipData>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (view === `object`)
    }

    override fun getCount(): Int {
        return tips.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val itemView = AuctionTipsView(container.context)
        itemView.bind(tips[position])
        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
    }

    /**
     * Appends rather than replaces, so a second call would add the same tips again;
     * notifyDataSetChanged with POSITION_NONE then rebuilds every page.
     */
    fun setData(tips: ArrayList<AuctionTipData>) {
        this.tips.addAll(tips)
        notifyDataSetChanged()
    }
}
