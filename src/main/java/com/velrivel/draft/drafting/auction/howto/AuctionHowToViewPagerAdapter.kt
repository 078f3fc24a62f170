/*
 * Supplies one AuctionHowToView page per States constant to a ViewPager, and can empty and refill
 * the pager through a single isActive flag. destroyAllItems makes getCount return 0. Because
 * getItemPosition always reports POSITION_NONE, notifyDataSetChanged then makes the pager drop
 * every page through destroyItem. activate restores the four pages the same way.
 */
package com.velrivel.draft.drafting.auction.howto

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class AuctionHowToViewPagerAdapter : PagerAdapter() {

    private var isActive = true

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = AuctionHowToView(container.context)
        itemView.tag = "how_to_view_$position"
        // Position indexes States.values() directly, so page 2 is BIDDING and its tag is
        // how_to_view_2.
        itemView.setupWith(AuctionHowToViewPagerAdapter.States.values()[position])
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        item: Any
    ) {
        container.removeView(item as View)
        (item as AuctionHowToView).onDestroy()
    }

    override fun getCount(): Int {
        return if (isActive) {
            States.values().size
        } else {
            0
        }
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        return view === `object`
    }

    fun destroyAllItems() {
        isActive = false
        notifyDataSetChanged()
    }

    fun activate() {
        isActive = true
        notifyDataSetChanged()
    }

    enum class States {
        OVERVIEW, NOMINATING, BIDDING, WINNING
    }
}
