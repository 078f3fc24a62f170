/*
 * Shows featured tournaments and promotions in a view pager with a dot indicator, moves the pager
 * forward and back on a timer, and opens the matching screen when an item is clicked.
 * bindFeaturedItems loads the items in sorted order, tints the dots with the sport colour and
 * starts the timer through subscribe when there is more than one page. While the view is attached,
 * two bus subscriptions react to clicks and touch motion. A cancel-scroll event stops the timer
 * after a short delay, and later clicks or motion events restart it.
 */
package com.velrivel.draft.ui.lobby.featured

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.R
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.Tournament
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.IntervalProvider
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.join.ContestActivity
import com.velrivel.draft.ui.lobby.FeaturedItemsBus
import com.velrivel.draft.ui.profile.ReferAFriendExplanationActivity
import kotlinx.android.synthetic.main.layout_tournaments.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Subscription
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.util.StateSet

class FeaturedItemsContainer : ConstraintLayout {
    @Inject lateinit var adapter: FeaturedItemsAdapter
    @Inject lateinit var intervalProvider: IntervalProvider
    @Inject lateinit var sportResourceProvider: SportResourceProvider
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var featuredItemsBus: FeaturedItemsBus

    /**
     * Fallback dot colour, used when bindFeaturedItems finds no colour for the given sport id.
     */
    private val featured: Int

    /**
     * Holds 1 while auto-scroll moves forward and -1 while it moves back; subscribe flips it at
     * either end of the adapter.
     */
    private var direction = 1
    private var scrolling = false
    private var minheight: Int = 0

    /**
     * The auto-scroll timer. Once it is unsubscribed, the next click or non-cancel motion event
     * restarts it instead of doing its usual work.
     */
    internal var subscription: Subscription? = null
    private var tournSub: Subscription? = null
    private var motionSub: Subscription? = null

    /**
     * Pending delayed stop from a cancel-scroll event. Clicks and other motion events cancel it,
     * so a quick interaction keeps auto-scroll running.
     */
    internal var job: Job? = null

    private var items: java.util.ArrayList<FeaturableItem> = ArrayList()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_tournaments, this)
        // Injection must run before the pager adapter is set below, because adapter is a lateinit
        // field filled here.
        Injector.obtain(context).inject(this)

        // Converts 190dp to pixels for the current screen density, giving 380px at a density of
        // 2.0.
        minheight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190f, resources.displayMetrics).toInt()
        featured = ResourcesCompat.getColor(resources, R.color.featured, null)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        tournaments_viewpager.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Drops any earlier click subscription so that attaching again does not handle each click
        // twice.
        SubscriptionHelper.unsubscribe(tournSub)
        tournSub = featuredItemsBus.clicked()
                .subscribe({ clicked ->
                    job?.cancel()

                    // When auto-scroll has been stopped, a click only restarts it and opens
                    // nothing. A null subscription does not count as stopped, so the click goes
                    // through.
                    if (subscription?.isUnsubscribed == true) {
                        subscribe()
                    } else if (clicked != null) {
                        var intent: Intent?
                        if (clicked.javaClass == Tournament::class.java) {
                            intent = ContestActivity.newTournamentIntent(context, (clicked as Tournament).id)
                        } else {
                            val promotion = clicked as Promotion
                            when (promotion.type) {
                                Promotion.PromotionType.REFERRAL -> {
                                    intent = ReferAFriendExplanationActivity.newIntent(context)
                                }

                                Promotion.PromotionType.DEPOSIT,
                                Promotion.PromotionType.REGISTRATION -> {
                                    intent = DepositMoneyActivity.newIntent(context, promotion.promotionOfferId)
                                }
                            }
                        }
                        context.startActivity(intent)
                    }

                }, { Timber.e(it) })

        SubscriptionHelper.unsubscribe(motionSub)
        motionSub = featuredItemsBus.motionEvents()
                .subscribe({ event ->
                    if (event == FeaturedItemsBus.FeaturableItemsMotionEvent.CANCEL_SCROLL) {
                        // Stop auto-scrolling shortly after the user takes over the pager
                        job = GlobalScope.launch {
                            // The timer is dropped 750 ms after the event, unless a click or
                            // another motion event cancels this job first.
                            delay(750)
                            SubscriptionHelper.unsubscribe(subscription)
                        }
                    } else {
                        job?.cancel()
                        // Only a stopped timer is restarted; a running one keeps its current
                        // phase.
                        if (subscription?.isUnsubscribed == true) {
                            subscribe()
                        }
                    }
                }, { Timber.e(it) })
    }

    // Auto-advances the pager, reversing direction at either end
    internal fun subscribe() {
        // Drops any running timer first so that at most one interval drives the pager.
        SubscriptionHelper.unsubscribe(subscription)
        subscription = intervalProvider.create(3500, TimeUnit.MILLISECONDS)
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    if (!scrolling) {
                        val page = tournaments_viewpager.currentItem
                        if (page != -1) {
                            // With three pages going forward from page 2, up is 3, so direction
                            // becomes -1 and the pager goes to page 1. Going back from page 0,
                            // direction becomes 1 and the pager goes to page 1.
                            tournaments_viewpager.setCurrentItem(
                                    if (direction == 1) {
                                        val up = page + 1
                                        if (up >= adapter.count) {
                                            direction = -1
                                            page - 1
                                        } else {
                                            up
                                        }
                                    } else {
                                        if (page == 0) {
                                            direction = 1
                                            page + 1
                                        } else {
                                            page - 1
                                        }
                                    }, true)
                        }
                    }
                }, { Timber.e(it) })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // All three subscriptions are nulled. The bus handlers only restart a timer that exists
        // and is unsubscribed, so auto-scroll stays off until bindFeaturedItems runs again.
        SubscriptionHelper.unsubscribe(subscription, tournSub, motionSub)
        subscription = null
        tournSub = null
        motionSub = null
    }

    fun bindFeaturedItems(sportId: String?, featureables: List<FeaturableItem>) {
        // Stops auto-scroll before the pages change; it restarts below only when there is more
        // than one page.
        SubscriptionHelper.unsubscribe(subscription)

        val sport = configurationManager.findSport(sportId)
        val color = sport?.colors?.normal ?: featured

        tournaments_indicator.setIndicatorCreator { _, context ->
            val stateList = StateListDrawable()

            val normal = ContextCompat.getDrawable(context, R.drawable.white_circle)
            val selected = ContextCompat.getDrawable(context, R.drawable.white_circle)

            // Forcing the alpha byte to 0xFF makes the selected dot opaque, so colour 0x803366CC
            // becomes 0xFF3366CC.
            selected?.setColorFilter(0xFF000000.toInt() or color, PorterDuff.Mode.SRC_OVER)
            stateList.addState(intArrayOf(android.R.attr.state_selected), selected)

            // Masking with 0x55FFFFFF caps alpha at 0x55, so the unselected dot is faint:
            // 0xFF3366CC becomes 0x553366CC.
            normal?.setColorFilter(0x55FFFFFF and color, PorterDuff.Mode.SRC_OVER)
            // The wildcard state is added last because a StateListDrawable uses the first state
            // that matches, so the selected state must come before it.
            stateList.addState(StateSet.WILD_CARD, normal)

            stateList
        }

        items.clear()
        items.addAll(featureables)

        // The adapter gets a sorted copy with the highest lobbyRank_2 first, while items keeps the
        // order it was given.
        adapter.setItems(items.sortedByDescending { it.lobbyRank_2 })

        tournaments_viewpager.currentItem = 0
        tournaments_indicator.setupWithViewPager(tournaments_viewpager)

        // With zero or one page there is nothing to cycle through, so the indicator is hidden and
        // no timer starts.
        if (adapter.count > 1) {
            tournaments_indicator.visibility = View.VISIBLE
            subscribe()
        } else {
            tournaments_indicator.visibility = View.GONE
        }

        requestLayout()
    }
}
