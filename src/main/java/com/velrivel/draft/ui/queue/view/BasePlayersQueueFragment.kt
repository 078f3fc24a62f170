/*
 * Shows the reorderable list of queued players for one draft and keeps it in step with a shared
 * queue bus. onViewCreated loads the cached draft named in the arguments, wires the adapter to
 * drag-and-drop and to the parent fragment's click listener, then subscribes to enqueue and
 * dequeue events. Each of those events rebinds the list, refreshes the empty state and redraws
 * item decorations after a delay. The player pool subscription lives only from onResume to
 * onPause, and each pool it emits refreshes the adapter and the row of roster buttons. Subclasses
 * supply the pool stream and the adapter.
 */
package com.velrivel.draft.ui.queue.view

import android.os.Bundle
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.RosterHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.lobby.PredictiveLinearLayoutManager
import com.velrivel.draft.ui.util.OnStartDragListener
import com.velrivel.draft.ui.util.SimpleItemTouchHelperCallback
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import com.velrivel.draft.ui.widgets.QueueRosterButton
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import timber.log.Timber

/**
 * Base class that provides the core functionality to reorder a player queue. This fragment itself
 * does not provide a PlayerPool, which must be done in the subclass.
 */
abstract class BasePlayersQueueFragment : BaseFragment(), OnStartDragListener {

    /**
     * The shared queue bus: its players list decides the empty state, and its enqueue and dequeue
     * streams trigger rebinding.
     */
    @Inject
    lateinit var queuePlayerBus: PlayersQueueBus
    @Inject
    lateinit var rosterHelper: RosterHelper
    @Inject
    lateinit var draftsDataManager: DraftsDataManager

    /**
     * These views are read directly from onViewCreated on, so they must be assigned first; reading
     * a lateinit property before that throws.
     */
    lateinit var recyclerView: PlayerQueueRecyclerView
    lateinit var emptyState: View
    lateinit var addPlayers: View
    lateinit var queueRosterButtons: LinearLayout

    protected var draft: Draft? = null
    protected abstract val playerPool: Observable<PlayerPool>
    abstract val adapter: PlayersQueueAdapter

    /**
     * Pixel sizes resolved in onViewCreated, used as the margins and padding of every roster
     * button added later.
     */
    private var fivedp: Int = 0
    private var twodp: Int = 0

    /**
     * Kept from onViewCreated until onDestroyView, so queue changes still update the list while
     * the fragment is paused.
     */
    private var addedSub: Subscription? = null
    private var removedSub: Subscription? = null

    private var playerPoolSub: Subscription? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fivedp = resources.getDimensionPixelOffset(R.dimen.dp_5)
        twodp = resources.getDimensionPixelOffset(R.dimen.dp_2)

        // The !! throws if the fragment has no arguments; newInstance stores the draft id under
        // this key, and the possibly null result goes to the adapter as it is.
        draft = draftsDataManager.loadCachedDraft(arguments!!.getString(DRAFT_ARGUMENT_KEY))

        recyclerView.layoutManager = PredictiveLinearLayoutManager(activity, false)
        adapter.setStartDragListener(this)
        // The click listener is set only when the parent fragment implements the interface.
        if(parentFragment is PlayerPoolItemLayout.PlayerClickedListener)
            adapter.setPlayerClickedListener(parentFragment as PlayerPoolItemLayout.PlayerClickedListener)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // Each move during a drag is passed to the adapter to reorder its rows; the bus hears
        // about the swap only when the finger lifts, in onUp.
        val callback = object : SimpleItemTouchHelperCallback(adapter) {
            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean {
                return adapter.onMove(recyclerView, source, target)

            }

        }
        // Kept so onStartDrag can reach it; a drag started before this line would throw at the !!.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
        recyclerView.setTouchCallback(object : PlayerQueueRecyclerView.TouchCallback {
            override fun onUp() {
                queuePlayerBus.notifySwap()
            }
        })

        addPlayers.setOnClickListener { view -> queuePlayerBus.addPlayersClicked(view) }

        subscribeToQueue()
    }

    private fun setEmptyState() {
        // The empty view and the roster buttons row are never shown together.
        emptyState.visibility = if(queuePlayerBus.players.isEmpty()) View.VISIBLE else View.GONE
        queueRosterButtons.visibility = if(emptyState.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun subscribeToQueue() {
        addedSub = queuePlayerBus.enqueue()
                .compose(DraftSchedulers.applyDefault<Pair<Booking, Int>>())
                .subscribe({ pair ->
                    Timber.e("### ENQUEUED, REBINDING ADAPTER")
                    adapter.notifyDataSetChanged()
                    invalidateAfter()
                    setEmptyState()
                }) { throwable -> Timber.e(throwable) }

        removedSub = queuePlayerBus.dequeue()
                .compose(DraftSchedulers.applyDefault<Pair<Booking, Int>>())
                .subscribe({ pair ->
                    adapter.notifyDataSetChanged()
                    invalidateAfter()
                    setEmptyState()
                }) { throwable -> Timber.e(throwable) }
    }

    /**
     * Redraws item decorations 400 ms after a queue change; the activity check skips this if the
     * fragment was detached during the wait.
     */
    private fun invalidateAfter() {
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .compose(DraftSchedulers.applyDefault<Long>())
                .subscribe({
                    if(activity != null)
                        recyclerView.invalidateItemDecorations()
                })
    }

    override fun onPause() {
        super.onPause()
        SubscriptionHelper.unsubscribe(playerPoolSub)
        playerPoolSub = null
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(addedSub, removedSub)
        addedSub = null
        removedSub = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Drops any earlier pool subscription first, so a resume without a pause cannot leave two
        // running.
        SubscriptionHelper.unsubscribe(playerPoolSub)
        playerPoolSub = playerPool
                .compose(DraftSchedulers.applyDefault<PlayerPool>())
                .subscribe({ pool ->
                    Timber.e("### Receieved player pool")
                    adapter.setPlayerPool(draft, pool)
                    adapter.notifyDataSetChanged()

                    setEmptyState()

                    val rosters = rosterHelper.getDistinctRosters(pool)
                    val rosterKeyset = rosters.keys
                    // if we have more rosters than buttons, add more buttons
                    while (queueRosterButtons.childCount < rosterKeyset.size) {
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        params.leftMargin = fivedp
                        params.rightMargin = fivedp
                        val b = QueueRosterButton(context, null)
                        queueRosterButtons.addView(b, params)
                        b.setPadding(twodp, twodp, twodp, twodp)
                    }

                    //iterate through distinct rosters
                    var i = 0
                    // The index i follows the key set's iteration order, so with keys [A, B] and A
                    // not shown while drafting, button 0 is hidden and button 1 is bound to B.
                    for (slot in rosterKeyset) {
                        val v = queueRosterButtons.getChildAt(i) as QueueRosterButton
                        //hide or show roster button as appropriate
                        if (slot.isShowOnDrafting) {
                            v.visibility = View.VISIBLE
                            v.bindRoster(pool, slot)
                        } else {
                            v.visibility = View.GONE
                        }

                        i++
                    }
                }) { throwable -> Timber.e(throwable) }
    }

    /**
     * The adapter calls this through the listener set in onViewCreated to hand a row to the touch
     * helper.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper!!.startDrag(viewHolder)
    }

    companion object {
        private const val DRAFT_ARGUMENT_KEY = "PlayerQueueFragment.Draft"

        /**
         * Builds the multiplayer subclass with only the draft id in its arguments; onViewCreated
         * looks the draft up again in the cache by that id.
         */
        fun newInstance(draft: Draft): MultiplayerDraftPlayersQueueFragment {
            val fragment = MultiplayerDraftPlayersQueueFragment()
            val args = Bundle()
            args.putString(DRAFT_ARGUMENT_KEY, draft.id)
            fragment.arguments = args
            return fragment
        }
    }
}
