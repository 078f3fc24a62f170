/*
 * Drives a bulk auto-draft screen. On view creation it loads the payload's lobby, keeps the paid
 * sit-and-go amounts for the payload's slate that allow bulk entry, sorts them, and picks one time
 * window for the toolbar and for submission. Each count change recomputes the total entry cost and
 * first-place prize, and the stored cost decides whether entering leads to deposit, an error, or a
 * location check. createChallenges submits non-zero counts, records spend analytics per draft, and
 * routes errors to view prompts; onDestroy cancels both requests.
 */
package com.velrivel.draft.ui.rankings.bulkentry

import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.models.BulkDraft
import com.velrivel.draft.models.BulkDrafts
import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.Lobby
import com.velrivel.draft.models.LobbyAmount
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.models.User
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ErrorHandlingUtils
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.ui.rankings.RankingsPayload
import rx.Subscription
import timber.log.Timber

class AutoDraftPresenter(val view: AutoDraftFragmentView,
                         val payload: RankingsPayload,
                         val user: User,
                         val draftsDataManager: DraftsDataManager,
                         val contestHelper: ContestHelper,
                         val configurationManager: ConfigurationManager,
                         val analyticsManager: AnalyticsManager) {

  /**
   * Set only when the lobby fetch succeeds; if it is still null, createChallenges sends a null
   * time window id and playSport looks up a null sport id.
   */
  private var timeWindowToUse: TimeWindow? = null
  /**
   * Holds the last total from onBulkEntryAmountsChanged and stays 0 until the first change.
   */
  private var totalEntryCost = 0f

  fun onViewCreated() {
    fetchLobby()
  }

  private var fetchSub: Subscription? = null

  private fun fetchLobby() {
    // With no lobby id nothing is fetched, and the view receives no data, empty state or error.
    payload.lobbyId?.let {
      fetchSub = draftsDataManager.getLobby(it)
            .compose(DraftSchedulers.applySingle())
            .compose(ErrorHandlingUtils.singleOnError())
            .subscribe({ lobby ->
              val amounts = filterRelevantSitAndGoes(lobby)
              // Derived only from the filtered amounts, so it is null when none remain. The
              // toolbar is set up before the empty-or-data branch.
              timeWindowToUse = filterRelevantTimeWindows(amounts)
              view.setupToolbar(timeWindowToUse)

              if (amounts.isEmpty()) {
                view.showEmptyState()
              } else {
                view.setData(amounts)
              }
            }) { error ->
              Timber.e(error)
              view.showError(error.message)
            }
    }
  }

  /**
   * Drops free, other-slate, already-scheduled (draftTime set), beginner-only,
   * guaranteed-prize-pool and non-bulk-format amounts.
   */
  private fun filterRelevantSitAndGoes(lobby: Lobby): ArrayList<LobbyAmount> {
    val amounts = ArrayList<LobbyAmount>()

    for (amt in lobby.sitAndGos) {
      if (amt.entryCost == 0.0) {
        continue
      }

      if (amt.slateId != payload.slateId) {
        continue
      }

      if (amt.draftTime != null) {
        continue
      }

      if (amt.isBeginnerOnly) {
        continue
      }

      if (amt.isGuaranteedPrizePool) {
        continue
      }

      val contestType: ContestType? = amt.contestType
      if (contestType != null && contestType.isNonBulkEnterFormat) {
        continue
      }

      amounts.add(amt)
    }

    // Order is participant count ascending, then contest style, then entry cost. An amount with
    // no contestType sorts before the styled ones of its size.
    amounts.sortWith(Comparator { o1, o2 ->
      val size = o1.maxParticipants - o2.maxParticipants

      if (size == 0) {
        val style = compareValues(o1.contestType?.style, o2.contestType?.style)

        if (style == 0) {
          // The difference is truncated to Int. Costs 10.0 and 25.0 give -15, but 5.0 and 5.5 give
          // 0, so they compare equal and keep their lobby order.
          val cost = o1.entryCost - o2.entryCost
          return@Comparator cost.toInt()
        }

        return@Comparator style
      }

      size
    })

    return amounts
  }

  private fun filterRelevantTimeWindows(amounts: List<LobbyAmount>): TimeWindow? {
    //unique time windows, in order of first appearance
    val timeWindows = LinkedHashSet<TimeWindow>()

    for (amount in amounts) {
      val timeWindow = amount.timeWindow

      if (timeWindow != null && !timeWindows.contains(timeWindow)) {
        timeWindows.add(timeWindow)
      }
    }

    //put them in rank order and take the first
    val rankedTimeWindows = timeWindows.sortedBy { it.rank }

    // Returns the lowest-ranked window. For example, ranks 3 and 1 yield the rank-1 window.
    return if (rankedTimeWindows.isNotEmpty()) rankedTimeWindows.elementAt(0) else null
  }

  private var createSub: Subscription? = null

  fun createChallenges(amounts: Map<LobbyAmount, Int>, confirmed: Boolean) {
    val draftsList = ArrayList<BulkDraft>(amounts.size)
    val drafts: BulkDrafts
    for ((key, value) in amounts) {
      // Amounts with a count of zero or less are left out of the request.
      if (value > 0) {
        draftsList.add(BulkDraft(key.id, value))
      }
    }

    drafts = BulkDrafts(timeWindowToUse?.id, draftsList)

    // Cancels any earlier creation request, so only the latest one reaches the view.
    SubscriptionHelper.unsubscribe(createSub)
    createSub = draftsDataManager.createBulkEntry(drafts, confirmed)
      .compose(DraftSchedulers.applyDefault())
      .doOnNext {
        // Maps amount ids back to amounts so each submitted BulkDraft can find its entry cost.
        // Only entries from draftsList are looked up.
        val map = hashMapOf<Any,LobbyAmount>()

        for ((amount) in amounts) {
          map[amount.id] = amount
        }

        for ((amountId, count) in draftsList) {
          val amount = map[amountId]

          // One spentCredits call per entered draft, so a count of 3 at 5.0 records 5.0 three
          // times.
          for (i in 0 until count) {
            analyticsManager.spentCredits(amount!!.entryCost)
          }
        }
      }
      .subscribe({
        analyticsManager.playSport(null, configurationManager.findSport(timeWindowToUse?.sportId))
        view.showBulkEntrySuccess()
      }) { error ->
        if (error is ApiError) {
          when {
            // Unverified is checked first, so an error that matches both cases shows the
            // unverified prompt.
            error.isUnverified() -> view.showUnverified(error.formattedMessage())
            error.isConfirmationRequired -> view.showConfirmationRequired(error.formattedMessage())
            else -> view.showError(error.formattedMessage())
          }
        } else {
          view.showError("Oops! Something went wrong")
        }
      }
  }

  fun onEnterDraftsClicked() {
    val user = user.cash

    // The deposit check runs before the zero check and compares cash with the last stored total.
    if (user < totalEntryCost) {
      view.goToDeposit(totalEntryCost.toDouble())
    } else if (totalEntryCost == 0f) {
      view.showError("You need to enter at least 1 draft")
    } else {
      view.verifyLocation()
    }
  }

  fun onBulkEntryAmountsChanged(amounts: Map<LobbyAmount, Int>) {
    var totalFirstPlacePrize = 0f
    var totalEntryCost = 0f
    for (amount in amounts.keys) {
      val contestCount = amounts[amount] ?: 0
      // For example, 2 entries at 10.0 plus 1 at 25.0 total 45.0.
      totalEntryCost += (amount.entryCost * contestCount).toFloat()
      val hasPayouts = amount.payouts?.isNotEmpty() ?: false
      // First-place cash is the first payout's cash, or 0 when payouts are null or empty.
      val firstPlaceCash = if (hasPayouts) amount.payouts!!.first().cash else 0.0
      totalFirstPlacePrize += (contestCount * firstPlaceCash).toFloat()
    }

    // This local total shadows the field and is stored here for onEnterDraftsClicked.
    this.totalEntryCost = totalEntryCost
    view.updateAmountsText(CashFormatter.currency(totalFirstPlacePrize.toDouble()), CashFormatter.currency(totalEntryCost.toDouble()))
  }

  fun onDestroy() {
    SubscriptionHelper.unsubscribe(createSub, fetchSub)
    fetchSub = null
    createSub = null
  }
}
