/*
 * A ConstraintLayout that hosts a ViewPager of how-to pages with a page indicator, a rules text
 * button and a close control that appears only on the last page. Selecting a page toggles that
 * close control and restarts the image rotation of the selected page view. Hiding the view or
 * detaching it releases the adapter's pages. Showing it again reactivates them and rewinds to the
 * first page. The rules click forwards the stored sport only when both the sport and
 * viewFullRulesListener are set, and the close control has no click handler until
 * setOnBackClickListener is called.
 */
package com.velrivel.draft.drafting.auction.howto

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.Sport
import com.velrivel.draft.ui.OnBackPressedListener
import com.velrivel.draft.ui.ViewPagerIndicator

/**
 * attrs is non-nullable, so every constructor generated here requires an AttributeSet, as supplied
 * when the view is inflated from XML.
 */
class AuctionHowToSwiper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    interface ViewFullRulesListener {
        fun onSelect(sport:Sport)
    }

    val adapter = AuctionHowToViewPagerAdapter()

    var sport: Sport? = null
    var viewFullRulesListener: ViewFullRulesListener? = null
    var backClickListener: OnBackPressedListener? = null

    val listener = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // The last page is index count - 1: with a count of 4, selecting position 3 shows the
            // close control, and positions 0 to 2 hide it.
            if (position == adapter.count - 1) {
                findViewById<ConstraintLayout>(R.id.auction_how_to_swiper_close_cl).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.auction_how_to_swiper_close_cl).visibility = View.GONE
            }

            // Looks up the page view by its position tag. If no child carries that tag the result
            // is null and no rotation is reset.
            val child = findViewWithTag<AuctionHowToView>("how_to_view_$position")
            child?.resetRotation()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    init {
        ConstraintLayout.inflate(context, R.layout.layout_auction_how_to_swiper, this)

        findViewById<ViewPager>(R.id.auction_how_to_view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.auction_how_to_view_pager).addOnPageChangeListener(listener)
        findViewById<ViewPager>(R.id.auction_how_to_view_pager).offscreenPageLimit = 0
        findViewById<ViewPagerIndicator>(R.id.auction_how_to_indicator).setupWithViewPager(findViewById(R.id.auction_how_to_view_pager))
        // The click does nothing unless both the listener and the sport are non-null.
        findViewById<TextView>(R.id.auction_how_to_view_rules).setOnClickListener {
            viewFullRulesListener?.let {
                sport?.let {
                    viewFullRulesListener?.onSelect(sport!!)
                }
            }
        }
    }

    /**
     * The click lambda reads backClickListener when the click happens, so a later assignment to
     * that property changes which listener is called.
     */
    fun setOnBackClickListener(listener: OnBackPressedListener) {
        backClickListener = listener
        findViewById<ConstraintLayout>(R.id.auction_how_to_swiper_close_cl).setOnClickListener {
            backClickListener?.onBackPressed()
        }
    }

    /**
     * Any value other than GONE or INVISIBLE counts as showing. The adapter work runs before super
     * applies the visibility.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            adapter.destroyAllItems()
        } else {
            adapter.activate()
            findViewById<ViewPager>(R.id.auction_how_to_view_pager).currentItem = 0
        }
        super.setVisibility(visibility)
    }

    override fun onDetachedFromWindow() {
        adapter.destroyAllItems()
        super.onDetachedFromWindow()
    }
}
