/*
 * Hosts the mass swap player list: on view creation it builds a MassSwapPlayersAdapter, hands it
 * the presenter's click listener and waits for player data on the interaction bus. Each data event
 * finds the queue bus for that player pool, loads the swappable counts and then the pool into the
 * adapter, and subscribes to queue changes so that queued or dequeued players are redrawn. Text
 * typed in the search view is forwarded to the adapter's search, and all three subscriptions end
 * in onDestroy.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Bundle
import android.support.v4.util.Pair
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

class MassSwapPlayersFragment : BaseMassSwapFragment<MassSwapPresenter>() {

    companion object {
        fun newInstance(): MassSwapPlayersFragment {
            return MassSwapPlayersFragment()
        }
    }


    @field:Inject lateinit var user: User
    @field:Inject lateinit var massSwapInteractionBus: MassSwapInteractionBus
    @field:Inject lateinit var busProvider: BusProvider
    /**
     * These three subscriptions are created in onViewCreated and subscribeToQueueChanges, and they
     * are cleared together in onDestroy.
     */
    private var dataSub: Subscription? = null
    private var enqueueSub: Subscription? = null
    private var dequeueSub: Subscription? = null

    lateinit var adapter: MassSwapPlayersAdapter
    /**
     * Assigned on the first data event. subscribeToQueueChanges reads it, so it must not run
     * before that.
     */
    lateinit var playerQueueBus: PlayersQueueBus


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mass_swap_players, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MassSwapPlayersAdapter(user)
        adapter.setPlayerClickedListener(presenter?.playerClickedListener)

        this.view!!.findViewById<RecyclerView>(R.id.mass_swap_players_list).layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.mass_swap_players_list).adapter = adapter
        dataSub = massSwapInteractionBus.listenForMassSwapPlayerData()
                .subscribe(
                        {
                            // The queue bus is looked up by the id of the pool just received.
                            playerQueueBus = busProvider.findPlayerQueueBus(it.adapterData.playerPool.id)
                            // The counts must be set before initialize, which uses them to filter
                            // the list.
                            adapter.setSwappableGamesCountMap(it.pickedBookings, it.bookingDraftsCount)
                            adapter.initialize(it.adapterData)
                            subscribeToQueueChanges()
                        },
                        { Timber.e(it) })
        // Shows the search field expanded rather than as an icon.
        this.view!!.findViewById<SearchView>(R.id.mass_swap_players_search).setIconifiedByDefault(false)
        this.view!!.findViewById<SearchView>(R.id.mass_swap_players_search).setOnQueryTextListener(object :
                SlotFilterAndSearchLayout.SimpleSearchCallback() {
            // Every text change, including clearing the field, runs a search. Returning true marks
            // the change as handled.
            override fun onQueryTextChange(newText: String?): Boolean {
                onSearchTextChanged(newText)
                return true
            }
        })
    }

    override fun onDestroy() {
        SubscriptionHelper.unsubscribe(enqueueSub, dequeueSub, dataSub)
        // References are dropped so that the ended subscriptions are not kept.
        enqueueSub = null
        dequeueSub = null
        dataSub = null
        super.onDestroy()
    }

    private fun subscribeToQueueChanges() {
        // Each event pairs a Booking with an Int. Only the Booking is used, to redraw its row, and
        // a null Booking is ignored.
        enqueueSub = playerQueueBus.enqueue()
                .compose(DraftSchedulers.applyDefault<Pair<Booking, Int>>())
                .subscribe(
                        { pair -> pair.first?.let { adapter.rebindPlayer(it) } },
                        { Timber.e("error with removing player from queue", it) })

        dequeueSub = playerQueueBus.dequeue()
                .compose(DraftSchedulers.applyDefault<Pair<Booking, Int>>())
                .subscribe(
                        { pair -> pair.first?.let { adapter.rebindPlayer(it) } },
                        { Timber.e("error dequeing player", it) })
    }

    fun onSearchTextChanged(newText: String?) {
        adapter.searchPlayer(newText)
    }

}
