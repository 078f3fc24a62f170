/*
 * Tells the sliding-up panel how far the content inside the ViewPager's current page has scrolled.
 * The constructor registers this helper as a page-change listener so it can track the selected
 * index. Each position query uses that index to fetch the page from the adapter, then reads the
 * page's RecyclerView.
 */
package com.velrivel.draft.drafting.auction.recycler

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.velrivel.draft.drafting.auction.AuctionViewPagerAdapter
import com.sothree.slidinguppanel.ScrollableViewHelper

class AuctionScrollableViewHelper(scrollingView: ViewPager) : ScrollableViewHelper(), ViewPager.OnPageChangeListener{

    /**
     * Starts at the first page until onPageSelected reports a change.
     */
    private var position: Int = 0

    private var activeView: ScrollableViewRecyclerParent? = null
    private var childRecyclerView: RecyclerView? = null

    // track the selected page
    init {
        scrollingView.addOnPageChangeListener(this)
    }

    override fun getScrollableViewScrollPosition(mScrollableView: View, isSlidingUp: Boolean): Int {
        if (mScrollableView is ViewPager) {
            val viewPager = mScrollableView
            val adapter = viewPager.adapter as AuctionViewPagerAdapter
            // The pager adapter must be an AuctionViewPagerAdapter and its page must implement
            // ScrollableViewRecyclerParent, or these casts throw.
            activeView = adapter.getItem(position) as ScrollableViewRecyclerParent
            childRecyclerView = activeView?.getScrollingRecycler()

            return if (isSlidingUp) {
                // Gives 0 when the page has no RecyclerView.
                childRecyclerView?.computeVerticalScrollOffset() ?: 0
            } else {
                // Example: child bottom 1200, pager height 1000 and scrollY 0 gives 200 pixels
                // still below the visible area.
                val child: View = viewPager.getChildAt(0)
                child.bottom - (mScrollableView.getHeight() + mScrollableView.getScrollY())
            }

        }
        // Any view other than a ViewPager reports position 0.
        return 0
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        this.position = position

    }
}
