/*
 * An auction nomination panel that shows who is nominating, the current bid state, a countdown
 * avatar, header texts and a row of stats, and passes avatar and bid-button events to a presenter.
 * The constructor inflates the layout, injects its dependencies, and then builds an
 * AuctionNominationPresenter from them and this view. It also sets that presenter as the bid
 * buttons' callback. The presenter is started when the view is attached to a window and cleaned up
 * when it is detached. Each state setter makes the buttons visible, puts the
 * AuctionNominationButtons child into a mode and sets the background's enabled and activated
 * flags. In some states, tapping the buttons asks the drafting bus to slide the panel up.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Headshot
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.ParcelableDate
import com.velrivel.draft.models.Payout
import com.velrivel.draft.models.TopLineStat
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import com.velrivel.draft.ui.widgets.TopLineStatView
import javax.inject.Inject
import me.grantland.widget.AutofitTextView

/**
 * Has only the two-argument constructor, the one Android calls when it creates the view from a
 * layout file.
 */
class AuctionNominationView: FrameLayout{
    @Inject lateinit var draftingBus: DraftingBus
    @Inject lateinit var user: User
    @Inject lateinit var draftHelper: DraftHelper
    @Inject lateinit var tickerProvider: TickerProvider
    @Inject lateinit var busProvider: BusProvider
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var clock: Clock
    var draft: Draft? = null
    /**
     * Assigned once in the constructor and used by the lifecycle callbacks, the click listeners
     * and doExpand.
     */
    lateinit var presenter: AuctionNominationPresenter

    var teamClickedListener: BaseDraftingOpponentView.RosterClickedListener? = null
    var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener? = null

    /**
     * The order matters: inflating comes first so the findViewById calls find children, and
     * injection comes before the presenter is built because reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_auction_nomination, this)
        Injector.obtain(context).inject(this)
        presenter = AuctionNominationPresenter(draftingBus, user, tickerProvider, busProvider, sharedPreferences, clock, this)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).bidButtonsCallback = presenter

        // Taps on the countdown avatar go only to the presenter; this view does nothing else with
        // them.
        findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget).setOnClickListener {
            presenter.onCountdownViewClicked()
        }
    }

    /**
     * Attach and detach can happen more than once, so each onCreate here is paired with a cleanup
     * in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onCreate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.cleanup()
    }

    ///////////////////////////////////////////////////////////////////////////
    // View state setters
    ///////////////////////////////////////////////////////////////////////////

    fun setUnfilled() {
        // Empty-slot state: it shows the user's own headshot with no injury badge, and
        // setBackground(false, false) leaves both background flags off.
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setUnfilledState()
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setHeadShot(user)
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setInjuryStatus(null)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOnClickListener { doExpand() }
        setBackground(false, false)
    }

    /**
     * Unlike setUnfilled, this does not change the buttons' mode; it keeps whatever the buttons
     * last showed and only swaps the avatar, listener and background (enabled on, activated off).
     */
    fun setUserNominating() {
        showButtonsOrSlots(true)

        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setHeadShot(user)
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setInjuryStatus(null)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOnClickListener { doExpand() }
        setBackground(true, true)
    }

    /**
     * A null upIn is passed to the buttons as -1. Removing the click listener means taps cannot
     * expand the panel while an opponent nominates, and setBackground(true, false) turns on the
     * activated flag.
     */
    fun setOpponentNominating(opponent: User, upIn: Int?) {
        showButtonsOrSlots(true)

        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOpponentNominatingState(upIn ?: -1)
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setHeadShot(opponent)
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setInjuryStatus(null)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOnClickListener(null)
        setBackground(true, false)
    }

    /**
     * Because show is false, both background flags end up off, whatever isUser is.
     */
    fun setFirstNomination(username: String?, isUser: Boolean) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setFirstNominatingState(username, isUser)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOnClickListener(null)
        setBackground(false, isUser)
    }

    /**
     * Changes only the avatar, so the button mode, background and listener stay as they were.
     */
    fun setPlayerHeadshot(player: Headshot, injuryStatus: InjuryStatus?) {
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setHeadShot(player)
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setInjuryStatus(injuryStatus)
    }

    /**
     * clearEditFocus takes focus off the bid entry, so the mode change does not leave a field
     * still being edited.
     */
    fun setBiddingOpen() {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOnClickListener(null)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setBiddingState()
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).clearEditFocus()
        setBackground(false, false)
    }

    /**
     * Neither full-state setter touches the click listener, so the one set by the previous state
     * stays in place.
     */
    fun setPositionFull() {
        showButtonsOrSlots(true)
        setBackground(false, false)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setPositionFullState()
    }

    fun setTeamFull() {
        showButtonsOrSlots(true)
        setBackground(false, false)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setTeamFullState()
    }

    /**
     * Only forwards to the presenter; setBidSubmitted is what changes the display.
     */
    fun onBidSubmitted(bid: Int) {
        presenter.onBidSubmitted(bid)
    }

    fun setBidAmount(amount: Int) {
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setBidAmount(amount)
    }

    fun setBidSubmitted(bid: Int) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setBidSubmittedState(bid)
    }

    /**
     * A win by the user sets the enabled flag, and an opponent's win (the next setter) sets the
     * activated flag.
     */
    fun setUserWonBid(amount: Int) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setUserWonState(amount)
        setBackground(true, true)
    }

    fun setOpponentWonBid(username: String, amount: Int) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOpponentWonState(username, amount)
        setBackground(true, false)
    }

    fun setUsersSpecialWinningState(textLine1: String, textLine2: String) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setUsersSpecialWinningState(textLine1, textLine2)
        setBackground(true, true)
    }

    fun setOpponentsSpecialWinningState(textLine1: String, textLine2: String) {
        showButtonsOrSlots(true)
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setOpponentsSpecialWinningState(textLine1, textLine2)
        setBackground(true, false)
    }

    /**
     * Every call in this class passes true, so here it only ever makes the buttons VISIBLE; false
     * would make them GONE so they take no space.
     */
    private fun showButtonsOrSlots(buttons: Boolean) {
        (findViewById<View>(R.id.nomination_buttons)).visibility = if (buttons) View.VISIBLE else View.GONE
    }

    fun showTimer(date: ParcelableDate?) {
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).setTimer(date)
    }

    fun bindTimer(draft: Draft) {
        (findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)).bind(draft)
    }

    fun setHeaderText(text: String) {
        val view = findViewById<TextView>(R.id.nomination_header)
        view.text = text
    }

    /**
     * A null payout leaves the subheader text unchanged rather than clearing it. Which overload
     * runs depends on the type getPrize returns.
     */
    fun setSubheaderText(payout: Payout?) {
        val helper = draftHelper
        if (payout != null) {
            setSubheaderText(helper.getPrize(context, payout))
        }
    }

    fun setSubheaderText(text: String) {
        val view = findViewById<AutofitTextView>(R.id.nomination_subheader)
        view.text = text
    }

    fun setSubheaderText(text: SpannableStringBuilder) {
        val view = findViewById<AutofitTextView>(R.id.nomination_subheader)
        view.text = text
    }

    /**
     * The row is emptied first, so a null or empty list leaves it with no stats.
     */
    fun setStatLineText(stats: List<TopLineStat>?) {
        findViewById<LinearLayout>(R.id.nomination_stats_row).removeAllViewsInLayout()
        stats?.forEach { stat ->
            val view = TopLineStatView(context)
            view.setTopLineStat(stat)
            addTopLineStat(view)
        }
    }

    fun addTopLineStat(v: TopLineStatView) {
        // Each stat gets weight 1, so any spare space along the row is shared equally and each
        // stat sits centered in its share.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f).apply { gravity = Gravity.CENTER }

        (findViewById<View>(R.id.nomination_stats_row) as LinearLayout).addView(v, params)
    }

    /**
     * The flags are mutually exclusive: (true, true) turns on enabled only, (true, false) turns on
     * activated only, (false, either) turns both off, and selected is always cleared.
     */
    fun setBackground(show: Boolean, isUser: Boolean) {
        val userActive = show && isUser
        val userInactive = show && !isUser

        (findViewById<ConstraintLayout>(R.id.auction_nomination_background)).isEnabled = userActive
        (findViewById<ConstraintLayout>(R.id.auction_nomination_background)).isActivated = userInactive
        (findViewById<ConstraintLayout>(R.id.auction_nomination_background)).isSelected = false
    }

    fun setBidMinMax(max: Int?, isUsersNomination: Boolean) {
        (findViewById<AuctionNominationButtons>(R.id.nomination_buttons)).setBidMinMax(max, isUsersNomination)
    }

    fun showQueueStar(show: Boolean) {
        val view = findViewById<ImageView>(R.id.nomination_countdown_queued_star)
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null value hides the view and a non-null value shows it; the text is set in both cases.
     */
    fun showAdditionalInfo(additionalInfo: String?) {
        val view = findViewById<AutofitTextView>(R.id.nomination_more_info)

        if (additionalInfo == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        view.text = additionalInfo
    }


    ///////////////////////////////////////////////////////////////////////////
    // Tooltip state
    ///////////////////////////////////////////////////////////////////////////

    fun isToolTipVisible() = findViewById<CardView>(R.id.nomination_tooltip).visibility == View.VISIBLE

    /**
     * GONE, not INVISIBLE, so after showToolTip(false) isToolTipVisible returns false and the
     * tooltip takes no space.
     */
    fun showToolTip(show: Boolean) {
        (findViewById<View>(R.id.nomination_tooltip)).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Always re-installs the expand listener, replacing a null listener left by states such as
     * setOpponentNominating or setBiddingOpen.
     */
    fun setNominatingBasedOnPlayerListExpanded(expanded: Boolean, isCountdown: Boolean, isUnfilled: Boolean) {
        (findViewById<View>(R.id.nomination_buttons) as AuctionNominationButtons)
                .setNominatingButtonTreatment(expanded, isCountdown, isUnfilled)
        (findViewById<View>(R.id.nomination_buttons) as AuctionNominationButtons).setOnClickListener { doExpand() }
    }

    /**
     * Only ever opens the panel. When the presenter reports it is already expanded, a tap does
     * nothing.
     */
    private fun doExpand() {
        if (!presenter.expanded) {
            draftingBus.doSlidePanelUp()
        }
    }
}
