/*
 * Displays the tips in a ViewPager that advances by itself every six seconds. rotate starts a
 * coroutine that waits and then moves the pager one page on the main thread. The resulting
 * onPageSelected cancels that job and calls rotate again, so every automatic or manual page change
 * restarts the countdown. rotationRoutine holds the pending job, and cleanup cancels it on detach.
 */
package com.velrivel.draft.drafting.auction.howto

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.velrivel.draft.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class AuctionTipsSwiper(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val adapter = AuctionTipsPagerAdapter()
    private var rotationRoutine: Job? = null

    init {
        View.inflate(context, R.layout.layout_auction_tips_swiper, this)
        findViewById<ViewPager>(R.id.auction_tips_view_pager).adapter = adapter

        val tips = ArrayList<AuctionTipData>()
        tips.addAll(AuctionTipData.values())
        // A fresh shuffle gives a new order each time the view is built; rotate(0) starts the
        // first countdown.
        tips.shuffle()
        adapter.setData(tips)
        rotate(0)

        findViewById<ViewPager>(R.id.auction_tips_view_pager)
            .addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // no op
                }

                override fun onPageSelected(position: Int) {
                    // Cancelling first stops the old countdown from later moving the pager to a
                    // page based on the old position.
                    rotationRoutine?.cancel()
                    rotationRoutine?.cancelChildren()
                    rotate(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // no op
                }
            })
    }

    fun getAdapter() = adapter

    // Moves the pager to the tip after the given position once the delay has passed
    fun rotate(position: Int) {
        rotationRoutine = GlobalScope.launch(Dispatchers.Default) {
            delay(6000)
            runBlocking(Dispatchers.Main) {
                try {
                    findViewById<ViewPager>(R.id.auction_tips_view_pager)
                        .setCurrentItem((position + 1) % AuctionTipData.values().size, true)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    fun cleanup() {
        if (rotationRoutine?.isActive == true) {
            // The cancel and join run in a separate coroutine, so the detach call returns without
            // waiting for the job to end.
            GlobalScope.launch(Dispatchers.Default) {
                rotationRoutine?.cancelChildren()
                rotationRoutine?.cancelAndJoin()
            }
        }
    }

    override fun onDetachedFromWindow() {
        cleanup()
        super.onDetachedFromWindow()
    }
}
