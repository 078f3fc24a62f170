/*
 * Swap list page of the mass swap screen. It waits for the pool broadcast on
 * MassSwapInteractionBus, then follows that pool's PlayersQueueBus. Every enqueue, dequeue or
 * failed swap redraws the list and reapplies the empty state. A drag reorders the rows, and the
 * new order is announced once, on drop. Submit passes to the shared presenter. All subscriptions
 * end in onDestroyView.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Bundle
import android.support.v4.util.Pair
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.queue.view.PlayersQueueAdapter
import com.velrivel.draft.ui.util.OnStartDragListener

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import timber.log.Timber

/**
 * The swap list: the replacement players in order of preference. Rows are reordered by dragging,
 * and the submit button starts the swap in all of the booking's drafts.
 */
class MassSwapQueueFragment : BaseMassSwapFragment<MassSwapPresenter>() {

    companion object {
        fun newInstance(): MassSwapQueueFragment {
            return MassSwapQueueFragment()
        }
    }

    @field:Inject lateinit var user: User
    @field:Inject lateinit var busProvider: BusProvider
    @field:Inject lateinit var massSwapInteractionBus: MassSwapInteractionBus

    private lateinit var adapter: PlayersQueueAdapter
    private var playerQueueBus: PlayersQueueBus? = null
    private var dataSub: Subscription? = null
    private var queueSub: Subscription? = null
    private var failedSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mass_swap_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PlayersQueueAdapter(busProvider, user)
        // With no presenter, rows are shown without a click listener.
        presenter?.let { adapter.setPlayerClickedListener(it.playerClickedListener) }

        val list = view.findViewById<RecyclerView>(R.id.mass_swap_queue_list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            private var moved = false

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // The adapter swaps the rows and the queue bus together.
                moved = adapter.onMove(recyclerView, source, target) || moved
                return moved
            }

            // The callback allows no swipe directions, so this is never needed.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            /**
             * A new order is announced once, when the dragged row is dropped.
             */
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                if (moved) playerQueueBus?.notifySwap()
                moved = false
            }
        })
        touchHelper.attachToRecyclerView(list)
        // Rows start a drag through the adapter instead of a long press, handing the holder to the
        // touch helper.
        adapter.setStartDragListener(OnStartDragListener { touchHelper.startDrag(it) })

        view.findViewById<Button>(R.id.mass_swap_queue_submit).setOnClickListener {
            // Disabled until the swap fails, so one tap starts one swap.
            it.isEnabled = false
            presenter?.onSubmitMassSwap()
        }

        // The swap list lives in the queue bus of the loaded pool; the presenter seeds it with any
        // saved ranking before it broadcasts the pool.
        dataSub = massSwapInteractionBus.listenForMassSwapPlayerData()
                .subscribe({ data ->
                    val pool = data.adapterData.playerPool
                    adapter.setPlayerPool(null, pool)
                    val bus = busProvider.findPlayerQueueBus(pool.id)
                    playerQueueBus = bus
                    // A later pool broadcast moves the list to that pool's queue bus, so only one
                    // bus feeds it.
                    SubscriptionHelper.unsubscribe(queueSub)
                    queueSub = Observable.merge(bus.enqueue(), bus.dequeue())
                            .compose(DraftSchedulers.applyDefault<Pair<Booking, Int>>())
                            .subscribe({ showQueue() }, { Timber.e(it) })
                    showQueue()
                }, { Timber.e(it) })
        // A failed swap redraws the list, which also enables submit again when the list is not
        // empty.
        failedSub = massSwapInteractionBus.listenForMassSwapFailed().subscribe({ showQueue() }, { Timber.e(it) })
        // Before any pool arrives there is no queue bus, so the hint shows and submit stays
        // disabled.
        showQueue()
    }

    override fun onDestroyView() {
        // This is done before super, so no event reaches a view being torn down.
        SubscriptionHelper.unsubscribe(dataSub, queueSub, failedSub)
        dataSub = null
        queueSub = null
        failedSub = null
        super.onDestroyView()
    }

    /**
     * Shows the list or, when it is empty, the hint; a swap can only be submitted with at least one
     * replacement.
     */
    private fun showQueue() {
        adapter.notifyDataSetChanged()
        // A missing bus counts as empty, as does a null or empty player list.
        val empty = playerQueueBus?.players.isNullOrEmpty()
        view?.findViewById<View>(R.id.mass_swap_queue_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
        view?.findViewById<Button>(R.id.mass_swap_queue_submit)?.isEnabled = !empty
    }
}
