package com.velrivel.draft.drafting.auction.recycler

import android.support.v7.widget.RecyclerView

/**
 * Simple interface that allows an object (presumably a Fragment within a ViewPager) to determine
 * the recyclerview that affect scrolling
 */

interface ScrollableViewRecyclerParent {

    /**
     * Access the scrolling RecyclerView
     *
     * @return the scrolling recyclerview
     */
    fun getScrollingRecycler(): RecyclerView
}
