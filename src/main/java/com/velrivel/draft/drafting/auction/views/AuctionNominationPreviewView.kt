/*
 * Renders a card for the queued player the user would nominate next in an auction draft.
 * Construction inflates the layout, injects dependencies and subscribes to three drafting-bus
 * streams: nomination submissions, draft updates and panel slide offsets. Each draft update caches
 * the draft and roster id, finds the draft's player queue bus once and calls bind. Queue changes
 * and the start countdown also call bind. bind picks a booking from the queue, then either shows
 * an empty state or fills in name, position, match-up, headshot and status, and wires the nominate
 * button. initialize must supply the PlayerPool before a queued player can be resolved.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.Context
import android.graphics.Color
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Headshot
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.PlayerTuple
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DateHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import com.velrivel.draft.ui.widgets.RoundedRectDrawable
import javax.inject.Inject
import me.grantland.widget.AutofitTextView
import rx.Observable
import rx.Subscription
import timber.log.Timber

/**
 * Preview of the next player from the user's [PlayersQueueBus] queue that can be nominated
 * in an auction draft.
 */
class AuctionNominationPreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * These fields are filled by the inject call in init, so the later init steps can already read
     * them.
     */
    @Inject lateinit var draftingBus: DraftingBus
    @Inject lateinit var user: User
    @Inject lateinit var busProvider: BusProvider
    @Inject lateinit var tickerProvider: TickerProvider
    @Inject lateinit var clock: Clock

    /**
     * Set from the first draft update that yields a roster for the user, and never reassigned
     * afterwards. It is compared with draft.currentRosterId to decide whose turn it is.
     */
    private var rosterId : String? = null
    private var draft: Draft? = null

    private var playerPool: PlayerPool? = null
    /**
     * Null until the first draft update, which looks it up by the draft id.
     */
    private var bus: PlayersQueueBus? = null
    private var playerTuple: PlayerTuple? = null

    /**
     * Id of the previewed queued player. It is an empty string when the queue is empty or when its
     * only player is the one currently under nomination.
     */
    private var bookingId: String? = null

    /**
     * The subscriptions are released in onDetachedFromWindow.
     */
    private var nominationSub: Subscription? = null
    private var draftSub: Subscription? = null
    private var queueSub: Subscription? = null
    private var draftStartTimer: Subscription? = null
    private var panelSlideSub : Subscription? = null

    var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener? = null

    /**
     * Tracks the panel slide: true at offset 1 and false at offset 0. The nominate button stays
     * hidden while this is true.
     */
    private var isExpanded: Boolean = false

    init {
        inflate(context, R.layout.layout_auction_nomination_preview, this)
        // Injection has to come before the subscriptions below, because they read the lateinit
        // fields.
        Injector.obtain(context).inject(this)

        nominationSub = draftingBus.nominateSubmitSub
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // The emitted value is compared with the previewed booking id, so only a
                    // nomination of this card's player disables the button. showNominateButton
                    // re-enables it on a later bind.
                    if (it == bookingId) {
                        // disable the button if I just nominated
                        val nominateBtn = findViewById<TextView>(R.id.nomination_preview_nominate)
                        nominateBtn.isEnabled = false
                    }
                }, {
                    Timber.e(it)

                })

        draftSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({ draft ->
                    if (bus == null) {
                        // The queue bus depends on the draft id, so the queue subscription can
                        // only start once a draft has arrived. It is set up only once.
                        bus = busProvider.findPlayerQueueBus(draft.id)
                        subscribeToQueueEvents()
                    }

                    if (rosterId == null) rosterId = draft?.getDraftRoster(user.id)?.id

                    this.draft = draft
                    // -1 stands in when no pick-up-in count is available. bind passes it on to
                    // setNominationIn, which hides the label for values of 0 or less.
                    val upIn = this.draft?.getPickUpIn(rosterId) ?: -1
                    bind(upIn)

                    if (draft.isDrafting && draft.isAuctionStartEvent) {
                        // Each qualifying update restarts the countdown, because
                        // handleDraftStartCountdown cancels any earlier timer first.
                        handleDraftStartCountdown()
                    }
                }, { Timber.e( it) })

        panelSlideSub = draftingBus.panelSlideUp()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({ slideOffset ->
                    if (slideOffset== 1f) {
                        isExpanded = true
                        showNominateButton()
                    } else if (slideOffset== 0f) {
                        isExpanded = false
                        showNominateButton()
                    }
                }, { Timber.e( it) })
    }

    private fun setBookingId(bookingId: String?) {
        this.bookingId = bookingId
        // A null id is looked up as "". The tuple stays null while no PlayerPool has been given
        // through initialize.
        this.playerTuple = playerPool?.getPlayerTuple(bookingId ?: "")
    }

    private fun handleDraftStartCountdown() {
        // Cancelling first ensures that only one countdown runs at a time.
        draftStartTimer?.unsubscribe()
        // Ticks are ignored. Only completion rebinds, refreshing the button and the "up in" label
        // once the ticker created for draftTime finishes.
        draftStartTimer = tickerProvider.create(this.draft?.draftTime)
                .compose(DraftSchedulers.applyDefault())
                .subscribe({},
                        { Timber.e( it) },
                        {
                            val upIn = this.draft?.getPickUpIn(rosterId) ?: -1
                            bind(upIn)
                        })
    }

    /**
     * Picks the previewed booking from the queue and stores it, together with its tuple, through
     * setBookingId.
     */
    private fun getBookingFromQueue() {
        // True when the queue head is the one currently nominated; it then skips to the
        // next queued player.
        var selectedBookingIdInNomination = false

        draft?.nomination?.let {
            // Only the queue head is checked against the open nomination. Later entries are never
            // skipped.
            if (it.bookingCard.bookingId == bus?.players?.firstOrNull()?.id) {
                selectedBookingIdInNomination = true
            }
        }

        // When the queue head is already up for nomination, the next queued one is taken
        val bookingId = bus.let {
            // A missing or empty queue yields "", which bind shows as the empty state.
            if (it != null && it.players != null && !it.players?.isEmpty()!!) {
                // compareTo turns the flag into an index: false gives 0 and true gives 1. For
                // example, with queue [A, B] and A nominated, index 1 picks B. With queue [A] and
                // A nominated, a size of 1 is not greater than 1, so the result is "".
                if (it.players?.size ?: 0 > selectedBookingIdInNomination.compareTo(false)) {
                    it.players?.get(selectedBookingIdInNomination.compareTo(false))?.id
                } else ""
            } else ""
        }

        setBookingId(bookingId)
    }

    private fun subscribeToQueueEvents() {

        // Any dequeue, enqueue or buffered swap emission rebinds the card with the latest
        // pick-up-in count.
        queueSub = Observable.merge(bus?.dequeue(),
                bus?.enqueue(),
                bus?.swap()?.buffer(
                        2)) // swap events are buffered in pairs
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    val upIn = this.draft?.getPickUpIn(rosterId) ?: -1
                    bind(upIn) },
                        { Timber.e( it) })
    }

    /**
     * Without this call, bind finds no tuple for a non-empty queue. It then only updates the
     * empty-state and button views and leaves the player views unchanged.
     */
    fun initialize(playerPool: PlayerPool) {
        this.playerPool = playerPool
    }

    /**
     * nominationOrder is the user's pick-up-in count, or -1 when unknown. Each call re-reads the
     * queue before drawing.
     */
    fun bind(nominationOrder: Int) {
        getBookingFromQueue()
        if (bookingId.isNullOrEmpty()) {
            setupEmptyState(true)
            // queueEmpty stops setNominationIn from showing the first-nomination text on an empty
            // card.
            setNominationIn(nominationOrder, queueEmpty = true)
            return
        }
        setupEmptyState(false)
        showNominateButton()

        if (playerTuple != null) {
            composeMatchUpViews(playerTuple!!)
            setNameAndPosition(playerTuple)

            val headshotPlayer = playerTuple?.player
            val team = playerPool?.findTeam(playerTuple?.booking)
            loadHeadshot(headshotPlayer, team)

            setInjuryStatus()

            val nominateBtn = findViewById<TextView>(R.id.nomination_preview_nominate)
            // The listener reads bookingId when clicked, so it publishes whichever booking was
            // bound last.
            nominateBtn.setOnClickListener {
                draftingBus.publishNomination(bookingId)
            }

            setNominationIn(nominationOrder)

            val headshotWidget = findViewById<AvatarWidget>(R.id.nomination_preview_item_headshot)
            headshotWidget.setOnClickListener {
                playerTuple?.let {
                    playerTuple?.booking?.let {
                        // The player is reported with a one-item list holding its booking.
                        playerClickedListener?.onPlayerClicked(playerTuple!!, false, arrayListOf(it), false)
                    }
                }
            }
        }
    }

    private fun showNominateButton() {
        // Stays false when the panel is expanded, when there is no booking, or when a nomination
        // is open outside an award event.
        var showBtn = false
        // Only the current roster owner gets the nominate button, and only while no nomination is open
        if (!isExpanded && !bookingId.isNullOrEmpty()) {
            if (draft?.isNominationAwardEvent == true) {
                showBtn = draft?.currentRosterId == rosterId
            } else if (draft?.nomination == null) {
                if (draft?.awardedPlayer != null) {
                    showBtn = draft?.currentRosterId == rosterId
                }
                // the draft has started
                else if ((draft?.draftTime?.time ?: Long.MIN_VALUE) <= clock.currentTimeMillis()) {
                    // A missing draftTime falls back to Long.MIN_VALUE, which counts as already
                    // started.
                    showBtn = (draft?.currentRosterId == rosterId)
                }
            }
        }
        // The nominate button replaces the "up in" label while shown
        findViewById<TextView>(R.id.nomination_preview_nominate).visibility =
                if (showBtn) View.VISIBLE else View.GONE

        findViewById<AutofitTextView>(R.id.nomination_preview_up_in).visibility =
                if (showBtn) GONE else findViewById<AutofitTextView>(R.id.nomination_preview_up_in).visibility

        // Enabling here undoes the disable applied after this user's own nomination was submitted.
        findViewById<TextView>(R.id.nomination_preview_nominate).isEnabled = showBtn
    }

    private fun setNameAndPosition(pseudoPlayer: PlayerTuple?) {
        findViewById<AutofitTextView>(R.id.nomination_preview_item_full_name).text = pseudoPlayer?.player?.fullName

        // Single-position pools show the event time, in the inactive color, where the position
        // would be. Other pools show the position name, colored by its slot.
        if (playerPool?.hasOnePosition() == true) {
            if (pseudoPlayer?.hasEvent() == true) {
                findViewById<TextView>(R.id.nomination_preview_item_position).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nomination_preview_item_position).setTextColor(ResourcesCompat.getColor(resources, R.color.text_color_inactive, null))

                pseudoPlayer.booking.let {
                    findViewById<TextView>(R.id.nomination_preview_item_position).text =
                            DateHelper.getEventTime(it.detail)
                }
            } else {
                findViewById<TextView>(R.id.nomination_preview_item_position).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.nomination_preview_item_position).visibility = View.VISIBLE
            findViewById<TextView>(R.id.nomination_preview_item_position).text = pseudoPlayer?.position?.name

            val positionSlot = playerPool?.findPositionSlot(pseudoPlayer?.booking)

            findViewById<TextView>(R.id.nomination_preview_item_position).setTextColor(positionSlot?.let {
                Color.parseColor(it.color)
            } ?: ResourcesCompat.getColor(resources, R.color.text_color_inactive, null))
        }
    }

    private fun setupEmptyState(emptyState: Boolean) {
        // In the empty state the player views are blanked and the headshot shows the empty team
        // color on black.
        if (emptyState) {
            findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nomination_preview_item_bye).visibility = View.INVISIBLE
            findViewById<AutofitTextView>(R.id.nomination_preview_up_in).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nomination_preview_item_position).text = ""
            findViewById<TextView>(R.id.nomination_preview_nominate).visibility = View.INVISIBLE

            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).visibility = View.INVISIBLE
            findViewById<AvatarWidget>(R.id.nomination_preview_item_headshot)
                    .setHeadshotWithColors(Team.EMPTY.primaryColorInt, Color.BLACK, Headshot.EMPTY)

            // A full team gets a message with an extra hint. Any other empty state gets the
            // queue-empty message.
            if (draft?.isTeamFull(rosterId) == true) {
                findViewById<AutofitTextView>(R.id.nomination_preview_item_full_name).text =
                        resources.getString(R.string.your_team_is_full)

                findViewById<AutofitTextView>(R.id.nomination_preview_empty).text =
                        resources.getString(R.string.view_remaining_players)

                findViewById<AutofitTextView>(R.id.nomination_preview_empty).visibility = View.VISIBLE
            } else {
                findViewById<AutofitTextView>(R.id.nomination_preview_empty).visibility = View.VISIBLE
                findViewById<AutofitTextView>(R.id.nomination_preview_item_full_name).text = resources.getString(R.string.queue_empty)
                // This refreshes the status icon from the current tuple, so a status from an
                // earlier player does not linger.
                setInjuryStatus()
            }
        } else {
            // The other player views are not restored here. bind and the helpers it calls redraw
            // them.
            findViewById<AutofitTextView>(R.id.nomination_preview_empty).visibility = View.GONE
        }
    }

    private fun setNominationIn(nominationIn: Int, queueEmpty: Boolean = false) {
        // Elvis binds tighter than ||, so this reads as "unfilled, or now before draftTime". A
        // missing draftTime counts as 0, so without the unfilled flag it never counts as before
        // the draft.
        val isBeforeDraft = draft?.isUnfilled ?: false
                || clock.currentTimeMillis() < (draft?.draftTime?.time ?: 0L)
        // An empty queue before the draft skips this branch. The branch below also needs now to be
        // after draftTime, so the label stays as setupEmptyState left it (invisible).
        if (isBeforeDraft && !queueEmpty) {
            findViewById<AutofitTextView>(R.id.nomination_preview_up_in).text = resources.getString(R.string.first_nomination)
            findViewById<AutofitTextView>(R.id.nomination_preview_up_in).visibility = VISIBLE
            return
        }

        // When now equals draftTime exactly, neither branch runs and the label is left unchanged.
        if (clock.currentTimeMillis() > (draft?.draftTime?.time ?: 0L)) {
            // The plural form is chosen from nominationIn. For example, -1 or 0 still sets the
            // text, but the next line hides the label.
            findViewById<AutofitTextView>(R.id.nomination_preview_up_in).text = resources.getQuantityString(R.plurals.auto_nomination_in, nominationIn, nominationIn)
            findViewById<AutofitTextView>(R.id.nomination_preview_up_in).visibility = if (nominationIn > 0) VISIBLE else GONE
        }
    }

    private fun setInjuryStatus() {
        // Lineup status takes precedence over injury status. An active lineup shows a check icon,
        // and an inactive one or an injury shows the plus icon, on a background in the status
        // color.
        val lineupStatus = playerPool?.findLineupStatus(playerTuple?.booking?.lineupStatusId)
        val injuryStatus = playerPool?.findInjuryStatus(playerTuple?.player?.injuryStatusId)
        if (lineupStatus != null) {
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).visibility = View.VISIBLE

            if (!lineupStatus.isInactive) {
                findViewById<ImageView>(R.id.nomination_preview_item_injury_status).setImageResource(R.drawable.ic_check)
            } else {
                findViewById<ImageView>(R.id.nomination_preview_item_injury_status).setImageResource(R.drawable.ic_plus_round)
            }

            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).background = RoundedRectDrawable(resources, Color.parseColor(lineupStatus.color))
        } else if (injuryStatus != null) {
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).setImageResource(R.drawable.ic_plus_round)
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).background = RoundedRectDrawable(resources, Color.parseColor(injuryStatus.color))
        } else {
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).visibility = View.GONE
            findViewById<ImageView>(R.id.nomination_preview_item_injury_status).background = null
        }
    }

    private fun loadHeadshot(player: Player?, team: Team?) {
        val avatarWidget = findViewById<AvatarWidget>(R.id.nomination_preview_item_headshot)
        // Without a team the headshot is left as it was drawn before.
        team?.let {
            avatarWidget.setHeadshotWithColors(team.primaryColorInt, team.secondaryColorInt, player as Headshot?)
        }
    }

    private fun composeMatchUpViews(player: PlayerTuple) {
        // Four outcomes follow: own team only, hidden, home/away match-up, or fully gone.
        val game = playerPool?.findGame(player.booking.eventId)
        val team = playerPool?.findTeam(player.booking)
        // This covers a game without teams whose player still has a known team: only that team's
        // abbreviation shows.
        if (game != null && !game.hasTeams() && Team.EMPTY != team) {
            findViewById<TextView>(R.id.nomination_preview_item_team).text = team?.abbr
            findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.VISIBLE
            findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.GONE
            findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.GONE
        } else if (!TextUtils.isEmpty(player.player.teamId) && game != null) {
            // This branch is reached with a non-null game, so hasTeams being false here means the
            // team was Team.EMPTY. The views are made invisible and keep their space.
            if (game.hasTeams() != true) {
                findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.INVISIBLE
            } else if (game.hasTeams() && player.player.teamId == game.homeTeamId) {
                findViewById<TextView>(R.id.nomination_preview_item_team).text = playerPool?.findTeam(game.homeTeamId)?.abbr
                findViewById<TextView>(R.id.nomination_preview_match_up_separator).setText(R.string.player_pool_item_team_home_separator)
                findViewById<TextView>(R.id.nomination_preview_opposing_item_team).text = playerPool?.findTeam(game.awayTeamId)?.abbr

                findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.VISIBLE
            } else if (player.player.teamId == game.awayTeamId) {
                findViewById<TextView>(R.id.nomination_preview_item_team).text = playerPool?.findTeam(game.awayTeamId)?.abbr
                findViewById<TextView>(R.id.nomination_preview_match_up_separator).setText(R.string.player_pool_item_team_away_separator)
                findViewById<TextView>(R.id.nomination_preview_opposing_item_team).text = playerPool?.findTeam(game.homeTeamId)?.abbr

                findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.nomination_preview_item_team).visibility = View.GONE
            findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.GONE
            findViewById<TextView>(R.id.nomination_preview_opposing_item_team).visibility = View.GONE
            findViewById<TextView>(R.id.nomination_preview_match_up_separator).visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // All five subscriptions are released here, and their fields are nulled.
        SubscriptionHelper.unsubscribe(nominationSub, draftSub, queueSub, draftStartTimer, panelSlideSub)
        nominationSub = null
        draftSub = null
        queueSub = null
        draftStartTimer = null
        panelSlideSub = null
    }
}
