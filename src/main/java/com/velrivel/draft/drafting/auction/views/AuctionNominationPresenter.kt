/*
 * Drives the blind-auction nomination panel. It listens to three drafting-bus streams (draft
 * snapshots, drafting context and panel-slide positions) and turns each draft snapshot into one of
 * several display states: start countdown, player nominated, player awarded, user or opponent
 * nominating, or unfilled. Ticker timers chain these states; for example, an awarded player stays
 * on screen for three seconds and then the panel switches to nominating. Mutable fields carry
 * state between bus callbacks, bid-button callbacks and countdown clicks. onCreate must run before
 * anything is shown, and cleanup releases every subscription it and the timers created.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.SharedPreferences
import android.view.View
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.drafting.auction.BlindAuctionFragment
import com.velrivel.draft.models.BookingCard
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Nomination
import com.velrivel.draft.models.ParcelableDate
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.TopLineStat
import com.velrivel.draft.models.User
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import java.util.Calendar
import rx.Subscription
import timber.log.Timber

/**
 * Implements AuctionBidButtonsCallback so the bid buttons report submit, max and focus events back
 * to this presenter.
 */
class AuctionNominationPresenter(
    val draftingBus: DraftingBus,
    val user: User,
    val tickerProvider: TickerProvider,
    val busProvider: BusProvider,
    val sharedPreferences: SharedPreferences,
    val clock: Clock,
    val view: AuctionNominationView
) : AuctionBidButtonsCallback {

  /**
   * Latest draft snapshot from the bus. It is null until the first emission and is read by the bid
   * and click callbacks.
   */
  var draft: Draft? = null
  /**
   * playerPool and playersQueueBus are filled from the drafting stream. Until it emits, the
   * queue-star lookup and the player click work without them.
   */
  var playerPool: PlayerPool? = null
  var playersQueueBus: PlayersQueueBus? = null
  var draftSub: Subscription? = null
  private var draftingSub: Subscription? = null
  private var playerAwardedTimer: Subscription? = null
  private var draftStartTimer: Subscription? = null
  private var panelSlideSub: Subscription? = null
  /**
   * Roster to open when the countdown view is clicked. Null means the click shows the nominated or
   * awarded player instead. The unfilled, countdown and nominating states set it; a nomination or
   * an award clears it.
   */
  private var isShowPlayerOnClick: DraftRoster? = null
  private var usersRoster: DraftRoster? = null
  /**
   * The bid this user submitted for the current nomination, or null if none. Each new nomination
   * resets it. The won and lost handlers use it to pick the one-dollar or tiebreak messages.
   */
  private var lastBid: Int? = null
  internal var expanded = false

  fun onCreate() {
    draftSub = draftingBus.draft()
        .compose(DraftSchedulers.applyDefault())
        .subscribe({ draft ->
          this.draft = draft
          // Refreshed on every emission before bindDraft, because the handlers compare
          // usersRoster.id with currentRosterId.
          usersRoster = this.draft?.getDraftRoster(user.id)
          if (draft != null) bindDraft(draft)
        }, { Timber.e(it) })

    draftingSub = draftingBus.drafting()
        .compose(DraftSchedulers.applyDefault())
        .subscribe({ drafting ->
          playerPool = drafting.playerPool
          playersQueueBus = busProvider.findPlayerQueueBus(drafting.draft.id)
        }, { Timber.e(it) })

    panelSlideSub = draftingBus.panelSlideUp()
        .compose(DraftSchedulers.applyDefault())
        .subscribe({ slideState ->
          // only react once the panel is fully expanded or fully collapsed
          if (slideState != 1f && slideState != 0f) return@subscribe
          // Intermediate positions such as 0.5 were filtered out above. So 1 sets expanded to true
          // and 0 sets it to false.
          expanded = slideState == 1f

          // Nominating mode is updated only when this user's roster is current during an
          // auction-start, player-awarded or nomination-award event. When the draft is unfilled,
          // it is updated no matter whose turn it is.
          if ((
                  draft?.isAuctionStartEvent == true
                      || draft?.isPlayerAwardedEvent == true
                      || draft?.isNominationAwardEvent == true
                  ) && draft?.currentRosterId == usersRoster?.id
              || draft?.isUnfilled == true
          ) {
            // True only before the draft start time during an auction-start event. For example, a
            // draftTime of 10:00 with the clock at 9:59 gives true. A null draftTime gives false.
            val nominating = draft?.draftTime != null && draft?.draftTime?.time!! > clock.currentTimeMillis()
                && draft?.isAuctionStartEvent == true

            view.setNominatingBasedOnPlayerListExpanded(expanded, nominating, draft?.isUnfilled ?: false)
          }
        }, { Timber.e(it) })
  }

  fun bindDraft(draft: Draft) {
    // The timer is bound for every snapshot. Precedence is: awarded player, then open nomination,
    // then start countdown. A draft that is neither drafting nor unfilled gets only the timer.
    view.bindTimer(draft)
    if (draft.isDrafting) {
      when {
        draft.awardedPlayer != null -> handlePlayerAwarded(draft)
        draft.nomination != null -> handlePlayerNominated(draft)
        else -> handleDraftStartCountdown(draft)
      }
    } else if (draft.isUnfilled) {
      handleUnfilled(draft)
    }
  }

  override fun onSubmitBid(bid: Int) {
    // The bid is tagged with the current nomination's booking id, which is null when no nomination
    // exists. It is remembered so the award handlers can compare it with the final price.
    draftingBus.publishBidSubmitted(bid, draft?.nomination?.bookingCard?.bookingId)
    lastBid = bid
  }

  fun onBidSubmitted(bid: Int) {
    view.setBidSubmitted(bid)
  }

  override fun onMaxBid() {
    // Fills the bid field with the helper's max bid, truncated to Int.
    view.setBidAmount(DraftHelper.getMaxBid(draft, user).toInt())
  }

  override fun onBidFocused() {
    // The first bid-field focus while the tooltip is showing stores the seen flag and hides the
    // tooltip. handlePlayerNominated checks the same flag, so the tooltip is not shown again.
    if (view.isToolTipVisible() && !sharedPreferences.getBoolean(BlindAuctionFragment.BLIND_AUCTION_TOOLTIP_SEEN, false)) {
      sharedPreferences
          .edit()
          .putBoolean(BlindAuctionFragment.BLIND_AUCTION_TOOLTIP_SEEN, true)
          .apply()

      view.showToolTip(false)
    }
  }

  private fun handleDraftStartCountdown(draft: Draft) {
    // Starts from the unfilled layout. The lines below override the text once a nominator is
    // found.
    handleUnfilled(draft)
    isShowPlayerOnClick = draft.getDraftRoster(user.id ?: "")
    // Resolves currentRosterId to a roster, then to a user. If any link is missing, only the
    // unfilled layout is shown and no start timer runs.
    val nominator = draft.findUser(draft.findDraftRoster(draft.currentRosterId ?: "")?.userId)
    nominator?.let {
      view.setFirstNomination(nominator.username, nominator.id == user.id)
      if (it.id == user.id) {
        view.setNominatingBasedOnPlayerListExpanded(expanded, true, false)
      }

      view.setHeaderText(user.username)
      view.setSubheaderText(draft.payouts[0])
      setupUserStatLine(draft, user)
      view.showToolTip(false)
      // Cancels an earlier countdown so repeated snapshots do not stack timers.
      draftStartTimer?.unsubscribe()
      // When the ticker completes at draftTime, the captured snapshot is passed on. It reached
      // this branch with no awarded player, so handlePlayerAwarded falls straight through to
      // handleNominatingState.
      draftStartTimer = tickerProvider.create(draft.draftTime).compose(DraftSchedulers.applyDefault()).subscribe(
          {},
          { Timber.e(it) },
          { handlePlayerAwarded(draft) })
    }
  }

  private fun handlePlayerAwarded(draft: Draft) {
    if (draft.awardedPlayer == null) {
      handleNominatingState(draft)
      return
    }
    // The winner is decided by comparing the awarded roster's userId with the current user's id.
    val winningRoster = draft.findDraftRoster(draft.awardedPlayer?.draftRosterId ?: "")

    if (winningRoster?.userId == user.id) {
      handleUserWonBid(draft)
    } else {
      // The opponent may resolve to null. handleOpponentWonBid then shows an empty name.
      handleOpponentWonBid(draft, draft.findUser(draft.findDraftRoster(draft.awardedPlayer?.draftRosterId ?: "")?.userId ?: ""))
    }
    view.showAdditionalInfo(null)
    view.showToolTip(false)

    // If the snapshot still carries the nomination, that player's card, subheader and stats remain
    // visible during the award pause.
    draft.nomination?.let {
      view.setPlayerHeadshot(it.bookingCard, it.bookingCard.injuryStatus)
      view.setHeaderText(it.bookingCard.name)
      var subheader = BookingCard.positionOrDetail(view.context, it.bookingCard).append(' ')
          .append(BookingCard.getGameInfoText(view.context, it.bookingCard))
          .append(' ')
          .append(if (it.bookingCard.detail == null) BookingCard.eventTime(view.context, it.bookingCard) else "")
      view.setSubheaderText(subheader)
      view.setStatLineText(it.bookingCard.topLineStats)
      view.showAdditionalInfo(it.bookingCard.additionalInfo)
    }
    // Cleared so that a click during the award pause opens the player rather than a roster.
    isShowPlayerOnClick = null

    // keep the awarded player on screen for three seconds before moving on to nominating
    val calendar = Calendar.getInstance()
    calendar.time = ParcelableDate()
    calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 3)

    view.showTimer(null)
    view.showQueueStar(false)

    // Replaces any pending award timer so that only the latest award leads to the nominating
    // state.
    playerAwardedTimer?.unsubscribe()
    playerAwardedTimer = tickerProvider.create(calendar.time)
        .compose(DraftSchedulers.applyDefault())
        .doOnCompleted({ handleNominatingState(draft) })
        .doOnError { Timber.e(it) }
        .subscribe()
  }

  private fun handleNominatingState(draft: Draft) {
    // The countdown shown is the auto-pick deadline for the nomination.
    view.showTimer(draft.autoPickDate)
    val onTheClock = draft.findUser(draft.findDraftRoster(draft.currentRosterId ?: "")?.userId)
    onTheClock?.let {
      isShowPlayerOnClick = draft.findDraftRoster(draft.currentRosterId ?: "")
      if (it.id == user.id) {
        view.setUserNominating()
        // The elvis operator binds tighter than the comparison. A null draftTime therefore
        // compares 0 against now, which gives false.
        val nominating = draft.draftTime?.time ?: 0L > clock.currentTimeMillis() && draft.isAuctionStartEvent
        view.setNominatingBasedOnPlayerListExpanded(expanded, nominating, false)
      } else {
        // Opponent view includes how many picks remain until this user's roster is up.
        view.setOpponentNominating(it, draft.getPickUpIn(usersRoster?.id))
      }
      view.setHeaderText(it.username)
      val context = view.context
      val subtext = context.getString(R.string.now_nominating_pick, draft.currentPickNumber)
      view.setSubheaderText(subtext)
      // The stat line describes the user on the clock, who may not be the current user.
      setupUserStatLine(draft, it)
    }
  }

  private fun handlePlayerNominated(draft: Draft) {
    // A new nomination cancels both timers. Otherwise a pending award or countdown timer could
    // later replace the bidding view with the nominating view.
    playerAwardedTimer?.unsubscribe()
    draftStartTimer?.unsubscribe()
    lastBid = null
    isShowPlayerOnClick = null
    view.showTimer(draft.autoPickDate)

    draft.nomination?.let {
      view.setPlayerHeadshot(it.bookingCard, it.bookingCard.injuryStatus)
      view.setHeaderText(it.bookingCard.name)
      var subheader = BookingCard.positionOrDetail(view.context, it.bookingCard).append(' ')
          .append(BookingCard.getGameInfoText(view.context, it.bookingCard))
          .append(' ')
          .append(if (it.bookingCard.detail == null) BookingCard.eventTime(view.context, it.bookingCard) else "")
      view.setSubheaderText(subheader)
      view.setStatLineText(it.bookingCard.topLineStats)
      view.showAdditionalInfo(it.bookingCard.additionalInfo)

      // Team full is checked before position full. Bidding opens only when neither applies, and
      // the queue star is hidden in both blocked cases.
      if (draft.isTeamFull(usersRoster)) {
        view.setTeamFull()
        view.showQueueStar(false)
      } else if (draft.isPositionForUserFull(it.bookingCard.position?.id, user) == true) {
        view.setPositionFull()
        view.showQueueStar(false)
      } else {
        // The second argument is true when this user is the nominator. The starting bid is 1 for
        // the nominator and 0 for everyone else.
        view.setBidMinMax(DraftHelper.getMaxBid(draft, user).toInt(), draft.currentRosterId == usersRoster?.id)
        view.setBidAmount(if (draft.currentRosterId == usersRoster?.id) 1 else 0)
        view.setBiddingOpen()
        setPlayerFromQueue(it)
        // The tooltip keeps appearing on each new nomination until onBidFocused stores the seen
        // flag.
        if (!sharedPreferences.getBoolean(BlindAuctionFragment.BLIND_AUCTION_TOOLTIP_SEEN, false)) {
          view.showToolTip(true)
        }
      }
    }
  }

  private fun handleUserWonBid(draft: Draft) {
    // The one-dollar message needs a winning margin of exactly 1 and a bid of at least 3 from this
    // user. A tie (difference 0) shows the tiebreak message with bidTimeDifference instead. Any
    // other case falls through to the plain win.
    if (draft.bidAmountDifference == 1 && (lastBid != null && lastBid!! >= 3)) {
      val textLine1 = view.context.getString(R.string.one_dollar_winner_line_1,
          CashFormatter.currency(draft.awardedPlayer?.price?.toDouble() ?: 0.toDouble()))
      val textLine2 = view.context.getString(R.string.one_dollar_winner_line_2)
      view.setUsersSpecialWinningState(textLine1, textLine2)
      return
    } else if (draft.bidAmountDifference == 0) {
      val textLine1 = view.context.getString(R.string.tiebreak_winner_line_1,
          CashFormatter.currency(draft.awardedPlayer?.price?.toDouble() ?: 0.toDouble()))
      val textLine2 = view.context.getString(R.string.tiebreak_winner_line_2, draft.bidTimeDifference)
      view.setUsersSpecialWinningState(textLine1, textLine2)
      return
    }
    view.setUserWonBid(draft.awardedPlayer?.price ?: 0)
  }

  private fun handleOpponentWonBid(draft: Draft, opponent: User?) {
    // The loser messages need a bid from this user. For example, price 5 with lastBid 4 and a
    // margin of 1 shows the one-dollar message, while lastBid 3 shows the plain opponent win.
    if (draft.bidAmountDifference == 1 && lastBid != null) {
      val price = draft.awardedPlayer?.price ?: return
      if (price >= 3 && price - 1 == lastBid!!) {
        val textLine1 = view.context.getString(R.string.user_won_for, opponent?.username,
            CashFormatter.currency(draft.awardedPlayer?.price?.toDouble() ?: 0.toDouble()))
        val textLine2 = view.context.getString(R.string.one_dollar_loser_line_2)
        view.setOpponentsSpecialWinningState(textLine1, textLine2)
        return
      }
    } else if (draft.bidAmountDifference == 0 && lastBid != null) {
      val price = draft.awardedPlayer?.price ?: return
      // For a tie, this user's bid must equal the final price.
      if (price == lastBid!!) {
        val textLine1 = view.context.getString(R.string.user_won_for, opponent?.username,
            CashFormatter.currency(draft.awardedPlayer?.price?.toDouble() ?: 0.toDouble()))
        val textLine2 = view.context.getString(R.string.tiebreak_loser_line_2, draft.bidTimeDifference)
        view.setOpponentsSpecialWinningState(textLine1, textLine2)
        return
      }
    }
    view.setOpponentWonBid(opponent?.username ?: "", draft.awardedPlayer?.price ?: 0)
  }

  private fun setPlayerFromQueue(nomination: Nomination) {
    // Queue entries are matched by booking id. A match shows the star and removes the player from
    // the queue, but only if the pool can resolve the booking.
    val bookingInQueue = playersQueueBus?.players?.firstOrNull { it.id == nomination.bookingCard.bookingId }
    if (bookingInQueue != null) {
      view.showQueueStar(true)
      val booking = playerPool?.findBooking(draft?.nomination?.bookingCard?.bookingId)
      if (booking != null) playersQueueBus?.dequeue(booking)
    } else {
      view.showQueueStar(false)
    }
  }

  private fun handleUnfilled(draft: Draft) {
    // In the unfilled state, a countdown click opens the user's own roster, and the stat line
    // shows the user's budget.
    isShowPlayerOnClick = draft.getDraftRoster(user.id ?: "")
    view.setHeaderText(user.username)
    view.setSubheaderText(draft.payouts[0])
    view.setUnfilled()
    setupUserStatLine(draft, user)
  }

  private fun setupUserStatLine(draft: Draft, forUser: User) {
    // The cap defaults to 100 when the contest type or cap is missing. With a cap of 200 and
    // totalBids of 150, Remaining shows 150 subtracted from 200, which is 50.
    val salaryCap = draft.contestType?.salaryCapAmount?.toDouble() ?: 100.toDouble()
    val spent = draft.getDraftRoster(forUser.id)?.totalBids?.toDouble() ?: 0.toDouble()
    val remaining = salaryCap - spent
    val maxBid = DraftHelper.getMaxBid(draft, forUser)
    val averageBid = DraftHelper.getAverageBid(draft, forUser)
    var statLines: MutableList<TopLineStat> = mutableListOf()

    statLines.add(getTopLineStat("Remaining", CashFormatter.currency(remaining)))
    statLines.add(getTopLineStat("Average", CashFormatter.currency(averageBid)))
    statLines.add(getTopLineStat("Max", CashFormatter.currency(maxBid)))

    view.setStatLineText(statLines)
  }

  /**
   * Builds a TopLineStat for the stat line.
   */
  private fun getTopLineStat(name: String, value: String): TopLineStat {
    var stat = TopLineStat()
    stat.name = name
    stat.value = value
    return stat
  }

  fun onCountdownViewClicked() {
    // With no roster target, the click shows the nominated player, or else the awarded player. An
    // empty id is used when neither exists.
    if (isShowPlayerOnClick == null) {
      val playerId: String? = if (draft?.nomination != null) {
        draft?.nomination?.bookingCard?.bookingId
      } else if (draft?.awardedPlayer == null) {
        ""
      } else {
        draft?.awardedPlayer?.bookingId
      }
      // A null id, for example a nomination without a booking card, aborts the click only when the
      // pool is loaded. Otherwise the listener receives a null player.
      if (playerPool != null && playerId == null) return
      val player = playerId?.let { playerPool?.getPlayerTuple(it) }
      view.playerClickedListener?.onPlayerClicked(player, false, mutableListOf(player?.booking), false)
    } else {
      // Copied to locals so the null checks hold for mutable fields.
      val currentDraft = draft
      val roster = isShowPlayerOnClick
      if (currentDraft != null && roster != null) {
        view.teamClickedListener?.onUserClicked(view as View, currentDraft, roster)
      }
    }
  }

  /**
   * Unsubscribes all five streams and timers and nulls them. The draft, pool and roster fields
   * keep their last values.
   */
  fun cleanup() {
    SubscriptionHelper.unsubscribe(draftSub, draftingSub, playerAwardedTimer, draftStartTimer, panelSlideSub)
    draftSub = null
    draftingSub = null
    playerAwardedTimer = null
    draftStartTimer = null
    panelSlideSub = null
  }

}
