/*
 * Keeps the horizontal multi-draft bar in step with draft data and drafting events, and switches
 * the active draft when needed. Subscriptions are created on attach and dropped on detach.
 * subscribe cancels any earlier subscriptions first, so calling it again replaces them rather than
 * adding more. Two streams rebuild the adapter data through
 * MultiDraftBarAdapter.createMultiDraftAdapterData, and each passes lastData as the previous
 * state. One stream is the data manager's feed; the other merges drafting-bus events, each tagged
 * with its source. Only the event-driven updates then go through changeDraftIfNecessary, which may
 * call draftChanged or draftCompleted on the bus.
 */
package com.velrivel.draft.ui.multiplayer

import android.support.v7.widget.LinearLayoutManager
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.NewPick
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import rx.Observable
import rx.Subscription
import timber.log.Timber
import kotlin.math.min

class MultiDraftBarPresenter(private val draftingBus: DraftingBus,
                             private val clock: Clock,
                             private val draftsDataManager: DraftsDataManager,
                             private val sessionManager:ISessionManager,
                             private val view: MultiDraftView,
                             private val adapter: MultiDraftBarAdapter) {

  private var draftsSub: Subscription? = null
  private var draftingSub: Subscription? = null
  private var expandedSub: Subscription? = null

  private var lastData: MultiDraftData? = null
  private lateinit var layoutManager: LinearLayoutManager

  init {
    init()
  }

  private fun init() {
    layoutManager = object : LinearLayoutManager(view.context(), LinearLayoutManager.HORIZONTAL, false) {
      override fun supportsPredictiveItemAnimations(): Boolean = false
    }
    view.setLayoutManager(layoutManager)
    view.setAdapter(adapter)
  }

  fun onAttachedToWindow() {
    // The arrow starts at 180 degrees when the bus says the panel should be expanded, and at 0
    // otherwise; after that, slide events drive it.
    if(draftingBus.shouldExpandPanel()) {
      view.rotateArrow(180f)
    } else {
      view.rotateArrow(0f)
    }
    subscribe()
  }

  fun resubscribe() {
    // Only asks the data manager to refresh; the subscriptions are left as they are.
    draftsDataManager.refreshData()
  }

  fun subscribe() {
    SubscriptionHelper.unsubscribe(draftsSub, draftingSub, expandedSub)
    draftsSub = draftsDataManager.data()
        .compose(DraftSchedulers.applyDefault())
        .filter { it != null }
        .map {
          // Passes null as the draft id, while the event stream passes the id carried by the
          // event.
          lastData = MultiDraftBarAdapter.createMultiDraftAdapterData(
              null, lastData, it, clock, sessionManager.user, draftingBus)
          lastData
        }
        .subscribe(
            { adapter.setData(it); lastData = it },
            { Timber.e(it.message) }
        )
    // Each event is wrapped in FromData so changeDraftIfNecessary can tell which of the three
    // sources fired; draft() events are reduced to their id.
    draftingSub = Observable.merge(
        draftingBus.draftChanged().map { FromData(From.DRAFT_CHANGED, it) },
        draftingBus.draft().map { FromData(From.DRAFT, it.id) },
        draftingBus.newPickMade().map { FromData(From.NEW_PICK, it) }
    ).compose(DraftSchedulers.applyDefault())
        .map { MultiDraftDater(MultiDraftBarAdapter.createMultiDraftAdapterData(it.draftId, lastData, draftsDataManager.dataValue, clock, sessionManager.user, draftingBus), it) }
        .filter { it.data != null }
        .subscribe(
            {
              adapter.setData(it.data)
              lastData = it.data
              changeDraftIfNecessary(it)
            }, //onNext
            { Timber.e(it.message) }
        )
    expandedSub = draftingBus.panelSlideUp()
        .onBackpressureBuffer()
        .compose(DraftSchedulers.applyDefault())
        .subscribe { view.rotateArrow(it!! * 180) }
    // Refreshes only when nothing is cached yet, so a reattach reuses data that already exists.
    if (draftsDataManager.dataValue == null) {
      draftsDataManager.refreshData()
    }
  }

  private fun changeDraftIfNecessary(drafts: MultiDraftDater) {
    // With auto-switch off, nothing switches: the only action is reporting the last draft as
    // completed after a DRAFT event, if it is complete.
    if (!draftingBus.autoSwitch()) {
      if (drafts.fromData.from == From.DRAFT) {
        val draft = draftingBus.lastDraft()
        if (draft != null && draft.isComplete) {
          draftingBus.draftCompleted(draft)
        }
      }

      return
    }

    if (drafts.fromData.from == From.NEW_PICK) {
      //A user's turn just ended, and this is the pick that caused that
      val draft = draftingBus.lastDraft()
      // An empty id is passed when the pick carries no roster id.
      val roster = draft?.findDraftRoster(drafts.fromData.newPick?.pick?.draftRosterId ?: "")
      // Switches only when the pick was the current user's, the bar's first item is a different
      // draft, and it is not the user's turn in the current draft.
      if (roster?.userId == sessionManager.user.id) {
        val draftID = draft?.id
        val draftItemDraftID = drafts?.data?.data?.get(0)?.draft?.id
        val isTurn = draft?.isTurn(sessionManager.user) ?: false
        if (draftItemDraftID != null && draftItemDraftID != draftID && !isTurn) {
          draftingBus.draftChanged(draftItemDraftID, false)
        }
      }
    }
    if (drafts.fromData.from == From.DRAFT) {
      val draft = draftingBus.lastDraft()
      // A draft that shows results is swapped for another draft when findPotentialDraft finds one;
      // otherwise it is reported as completed.
      if (draft?.isResults == true) {
        val potentialDraft = findPotentialDraft(drafts, draft)
        if (potentialDraft != null) {
          draftingBus.draftChanged(potentialDraft.id, false)
        } else {
          draftingBus.draftCompleted(draft)
        }
      }
    }
  }

  private fun findPotentialDraft(drafts: MultiDraftDater, draft: Draft): Draft? {
    // The bar's first item is the candidate. For items [A, B] where A is the finished current
    // draft, the result is B if B is not showing results, else null. A first item that is some
    // other draft is returned even if it shows results.
    var potentialDraft:Draft? = drafts.data?.data?.get(0)?.draft
    if (potentialDraft != null && potentialDraft.id == draft.id) {
      // The first draft is the finished one; pick the next draft that is still running
      potentialDraft = drafts.data?.data?.find { it.draft?.id != potentialDraft?.id && it.draft != null && !it.draft!!.isResults }?.draft
    }
    return potentialDraft
  }

  /**
   * The references are cleared after unsubscribing so nothing holds the old subscriptions after
   * detach.
   */
  fun onDetatchedFromWindow() {
    Timber.i("MultiDraftPresenter Detached From Window")
    SubscriptionHelper.unsubscribe(draftsSub, draftingSub, expandedSub)
    draftsSub = null
    draftingSub = null
    expandedSub = null
  }

  /**
   * Item width is the dimen capped at width / 3.2. For example, a 1080 px bar gives at most 337
   * px, so a little over three items fit on screen.
   */
  fun onGlobalLayout(width: Int) {
    adapter.setItemWidth(
        min(view.context().resources.getDimension(R.dimen.drafting_item_width).toInt(), (width / 3.2f).toInt()))
  }

  enum class From {
    DRAFT_CHANGED,
    DRAFT,
    NEW_PICK
  }

  /**
   * Built with either a pick, leaving draftId empty, or a draft id, leaving newPick null,
   * depending on the source.
   */
  inner class FromData {
    var draftId: String = ""
    var from: From
    var newPick: NewPick? = null

    constructor(from: From, newPick: NewPick) {
      this.from = from
      this.newPick = newPick
    }

    constructor(from: From, draftId: String) {
      this.from = from
      this.draftId = draftId
    }
  }

  /**
   * Pairs the rebuilt adapter data with the event that caused it, so both the adapter update and
   * the switch logic can use them.
   */
  inner class MultiDraftDater(
      var data: MultiDraftData?,
      var fromData: FromData
  )
}
