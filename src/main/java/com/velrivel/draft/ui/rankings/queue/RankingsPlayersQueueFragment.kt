/*
 * Shows the rankings player queue on top of the shared queue fragment, taking its player pool from
 * the rankings bus and its adapter from injection. After the base view is set up, it rewrites the
 * empty-state texts, hides the add-players button, wires player clicks to an ancestor fragment and
 * pads the bottom of the list.
 */
package com.velrivel.draft.ui.rankings.queue

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.User
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration
import com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import javax.inject.Inject
import rx.Observable

class RankingsPlayersQueueFragment : BasePlayersQueueFragment() {

    @Inject
    lateinit var rankingsBus: RankingsBus
    @Inject
    lateinit var user: User
    @Inject
    lateinit var busProvider: BusProvider
    @Inject
    lateinit var payload: RankingsPayload
    @Inject
    lateinit var rankingsQueueAdapter: RankingsPlayersQueueAdapter

    /**
     * Calls onPlayerPool on each read, so rankingsBus must be injected before the base class reads
     * this property.
     */
    override val playerPool: Observable<PlayerPool> get() = rankingsBus.onPlayerPool()

    override val adapter: RankingsPlayersQueueAdapter get() = rankingsQueueAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.player_queue_empty_h1).setText(R.string.ranking_empty_h1)
        view.findViewById<TextView>(R.id.player_queue_empty_h2).setText(R.string.ranking_empty_h2)
        view.findViewById<Button>(R.id.player_queue_add_players).visibility = View.GONE

        // The nearest ancestor that listens for player clicks receives them from the adapter.
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is PlayerPoolItemLayout.PlayerClickedListener) {
                // Only the first listener found up the parent chain is used; if there is none, the
                // adapter gets no listener.
                adapter.setPlayerClickedListener(fragment)
                break
            }
            fragment = fragment.parentFragment
        }

        // The bottom padding is the normal_touch_size dimension in pixels, or 0 when the fragment
        // has no context.
        recyclerView.addItemDecoration(BottomOffsetDecoration(context?.resources?.getDimensionPixelOffset(R.dimen.normal_touch_size) ?: 0))
    }

    companion object {
        /**
         * The arguments are an empty Bundle, and this class reads none of them.
         */
        fun newInstance() = RankingsPlayersQueueFragment().apply { arguments = Bundle() }
    }
}
