/*
 * Shows one auction drafting row: a drafter's name, balance, average and max, a strip of headworld
 * avatars, and a status overlay. The constructor inflates the layout and injects the bus and
 * current user. It then caches colors and icons and builds a presenter that holds this view. bind
 * passes each AuctionDraftingItem to the avatar adapter and the presenter. The presenter then
 * fills the row through the AuctionDraftingView methods. Detaching the row from its window tells
 * the presenter to clean up.
 */
package com.velrivel.draft.drafting.auction.recycler

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.User
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarAdapter
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarData

import javax.inject.Inject

class AuctionDraftingItemView : FrameLayout,
        AuctionDraftingView {
    /**
     * The presenter is a val created once in the constructor, so a row that is attached again
     * keeps the same, already cleaned-up presenter.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.cleanup()
    }

    /**
     * Filled by Injector.obtain(context).inject(this) in the constructor, which must happen before
     * the presenter is built from it.
     */
    @Inject
    lateinit var draftingBus: DraftingBus

    @Inject
    lateinit var currentUser: User

    /**
     * Green marks the current user's row and black marks every other drafter, for both text and
     * overlay icon tint.
     */
    val green: Int
    val black: Int

    /**
     * ResourcesCompat.getDrawable is nullable, so these icons may be null; setOverlayDrawable then
     * leaves the icon unchanged.
     */
    private val bidLocked: Drawable?
    private val teamFull: Drawable?
    private val positionFull: Drawable?

    var animatorCallback: AuctionFlyingHeadCallback? = null
    /**
     * Created on the first bind and reused on later binds.
     */
    var adapter: HeadworldAvatarAdapter? = null

    val presenter: AuctionDraftingItemPresenter

    constructor(context: Context) : super(context) {
        // The layout must be inflated before any findViewById call below.
        inflate(context, R.layout.layout_auction_drafting_item, this)
        Injector.obtain(context).inject(this)

        @Suppress("DEPRECATION")
        green = ResourcesCompat.getColor(resources, R.color.green, null)
        @Suppress("DEPRECATION")
        black = ResourcesCompat.getColor(resources, R.color.black, null)

        @Suppress("DEPRECATION")
        bidLocked = ResourcesCompat.getDrawable(resources, R.drawable.ic_bid_locked_icon, null)
        @Suppress("DEPRECATION")
        teamFull = ResourcesCompat.getDrawable(resources, R.drawable.ic_teams_icon_empty_state, null)
        @Suppress("DEPRECATION")
        positionFull = ResourcesCompat.getDrawable(resources, R.drawable.ic_positionfull_icon, null)

        // Injection on the line above must already have run, since currentUser.id and draftingBus
        // are read here.
        presenter = AuctionDraftingItemPresenter(currentUser.id, draftingBus, this)

        (findViewById(R.id.auction_item_headworld) as RecyclerView).apply {
            // Lays the avatars out in a single row that never wraps.
            layoutManager = FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.NOWRAP)
            // don't need the item animations here
            itemAnimator = null
        }
    }

    /**
     * Only the first call builds the adapter and copies animatorCallback into it, so a callback
     * assigned after that first bind never reaches the adapter.
     */
    fun bind(data: AuctionDraftingItem) {
        if (adapter == null) {
            adapter = HeadworldAvatarAdapter(data.draft).apply {
                flyingHeadCallback = animatorCallback
            }
            (findViewById(R.id.auction_item_headworld) as RecyclerView)
                    .adapter = adapter
        } else {
            adapter?.updateDraft(data.draft)
        }

        // The adapter is set up first because the presenter may call setHeadworldSlots, which does
        // nothing while the adapter is null.
        presenter.bind(data)
    }

    override fun setUsername(name: String) {
        (findViewById(R.id.auction_item_username) as TextView).apply {
            text = name
        }
    }

    override fun setBalance(balance: Int) {
        (findViewById(R.id.auction_item_balance) as TextView).apply {
            text = CashFormatter.currency(balance.toDouble())
        }
    }

    /**
     * Does not change the balance text. It only hands the balance TextView and amount to the
     * animation callback, and does nothing if no callback is set.
     */
    override fun onBalanceChanged(amount: Int) {
        animatorCallback?.let { animatorCallback ->
            (findViewById(R.id.auction_item_balance) as TextView).apply {
                animatorCallback.onBankrollDecrementViewDetermined(this, amount)
            }
        }
    }

    override fun setAvgAndMax(avg: Double, max: Double) {
        (findViewById(R.id.auction_item_avg_max) as TextView).apply {
            // Formats both values as currency into a two-argument string resource.
            text = resources.getString(R.string.avg_max_middot,
                    CashFormatter.currency(avg), CashFormatter.currency(max))
        }
    }

    override fun setHeadworldSlots(mapping: HeadworldAvatarData) {
        adapter?.setItems(mapping)
    }

    /**
     * isUser picks the color. For example, isUser = false gives black text and a black-tinted
     * position-full icon on a visible overlay.
     */
    override fun setPositionFull(isUser: Boolean) {
        var color = green
        if (!isUser) {
            color = black
        }

        (findViewById(R.id.auction_item_overlay_text) as TextView).apply {
            setTextColor(color)
            text = resources.getString(R.string.position_full)
        }
        (findViewById(R.id.auction_item_overlay) as FrameLayout).apply {
            visibility = View.VISIBLE
        }

        setOverlayDrawable(positionFull, color)
    }

    /**
     * Also blanks the avg/max and balance text. A later setBalance or setAvgAndMax call writes
     * them again.
     */
    override fun setTeamFull(isUser: Boolean) {
        var color = green
        if (!isUser) {
            color = black
        }

        (findViewById(R.id.auction_item_overlay_text) as TextView).apply {
            setTextColor(color)
            text = resources.getString(R.string.team_full)
        }
        (findViewById(R.id.auction_item_overlay) as FrameLayout).apply {
            visibility = View.VISIBLE
        }
        // clear the avg/max and bank roll views
        (findViewById(R.id.auction_item_avg_max) as TextView).apply {
            text = ""
        }
        (findViewById(R.id.auction_item_balance) as TextView).apply {
            text = ""
        }

        setOverlayDrawable(teamFull, color)
    }

    /**
     * Same overlay pattern as setPositionFull, with the bid-locked text and icon.
     */
    override fun setBidSubmitted(isUser: Boolean) {
        var color = green
        if (!isUser) {
            color = black
        }

        (findViewById(R.id.auction_item_overlay_text) as TextView).apply {
            setTextColor(color)
            text = resources.getString(R.string.bid_locked)
        }
        (findViewById(R.id.auction_item_overlay) as FrameLayout).apply {
            visibility = View.VISIBLE
        }

        setOverlayDrawable(bidLocked, color)
    }

    /**
     * Only hides the overlay; its text and icon stay until the next status call replaces them.
     */
    override fun clearOverlay() {
        (findViewById(R.id.auction_item_overlay) as FrameLayout).apply {
            visibility = View.GONE
        }
    }


    /**
     * The card becomes enabled when the current user is nominating and activated when another
     * drafter is, and neither when show is false. Selected is always cleared, so setNextNominating
     * must be called afterwards to mark the next nominator.
     */
    override fun setIsNominating(show: Boolean, isUser: Boolean) {
        (findViewById(R.id.auction_item_card) as ConstraintLayout).apply {
            isEnabled = show && isUser
            isActivated = show && !isUser
            isSelected = false
        }
    }

    /**
     * Touches only the selected state, leaving enabled and activated as setIsNominating left them.
     */
    override fun setNextNominating(show: Boolean) {
        (findViewById(R.id.auction_item_card) as ConstraintLayout).apply {
            isSelected = show
        }
    }

    /**
     * Colors only the username and balance, not the avg/max text.
     */
    fun setTextColor(color: Int) {
        (findViewById(R.id.auction_item_username) as TextView).apply {
            setTextColor(color)
        }
        (findViewById(R.id.auction_item_balance) as TextView).apply {
            setTextColor(color)
        }
    }

    /**
     * setTextAppearance can replace the text color with the style's color, so the color is applied
     * after the style.
     */
    override fun setTextColorGreen() {
        setTextBold(true)
        setTextColor(green)
    }

    override fun setTextColorBlack() {
        setTextBold(false)
        setTextColor(black)
    }

    /**
     * Swaps the username and balance between their bold and not-bold style resources.
     */
    private fun setTextBold(set: Boolean) {
        TextViewCompat.setTextAppearance(
                findViewById(R.id.auction_item_username) as TextView,
                if (set) R.style.Draft_Auction_Username_Text else R.style.Draft_Auction_Username_Text_Not_Bold)
        TextViewCompat.setTextAppearance(
                findViewById(R.id.auction_item_balance) as TextView,
                if (set) R.style.Draft_Auction_Balance_Text else R.style.Draft_Auction_Balance_Text_Not_Bold)
    }

    /**
     * mutate gives this wrapped drawable its own state, so tinting it does not change other
     * drawables loaded from the same resource. A null drawable leaves the current start icon in
     * place.
     */
    fun setOverlayDrawable(drawable: Drawable?, color: Int) {
        if (drawable != null) {
            // Tint the cached icon
            val mutableIcon = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(mutableIcon, color)

            (findViewById(R.id.auction_item_overlay_text) as TextView)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(mutableIcon, null, null, null)
        }
    }

}
