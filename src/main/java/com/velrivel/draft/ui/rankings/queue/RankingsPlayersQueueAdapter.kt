/*
 * Drives the drag-to-reorder queue on the rankings screen. It reads from the PlayersQueueBus that
 * busProvider returns for payload.slateId, so shown rows, click snapshots and moves all use that
 * shared bus list rather than a list held by the adapter. The list stays empty until the player
 * pool is loaded and has at least one game.
 */
package com.velrivel.draft.ui.rankings.queue

import android.support.v4.view.MotionEventCompat
import android.view.MotionEvent
import android.support.v7.widget.RecyclerView
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.queue.view.PlayersQueueAdapter
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout
import javax.inject.Inject

class RankingsPlayersQueueAdapter @Inject constructor(user: User, busProvider: BusProvider, val payload: RankingsPayload) : PlayersQueueAdapter(busProvider, user) {
    val busProvider: BusProvider = busProvider

    override fun getItemCount(): Int {
        // For example, a null pool, null games or an empty games list each give 0 rows, even if
        // the bus already holds players.
        return if (playerPool != null && playerPool!!.games != null && playerPool!!.games!!.isNotEmpty()) busProvider.findPlayerQueueBus(payload.slateId).players.size else 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SortPlayerItemLayout>, position: Int, payloads: MutableList<Any>) {
        val bus = busProvider.findPlayerQueueBus(payload.slateId)
        val booking = bus.players[position]

        holder.itemView.populateFields(playerPool, booking, payload.slateId)
        holder.itemView.setPosition(position)
        holder.itemView.setPlayerClickedListener(playerClickedListener)
        // Only a press that starts on the handle calls onStartDrag. Returning false leaves the
        // touch unconsumed, so the view still gets its normal handling.
        holder.itemView.handleImage.setOnTouchListener { _, event ->
            // only the initial press starts a drag
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                startDragListener.onStartDrag(holder)
            }
            false
        }
        // This second call passes position + 1, for example 1 for the first row.
        holder.itemView.setPosition(position+1)
    }

    override fun setPlayerClickedListener(playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener) {
        this.playerClickedListener = PlayerPoolItemLayout.PlayerClickedListener { player, b, bookings, c ->
            val bus: PlayersQueueBus = busProvider.findPlayerQueueBus(payload.slateId)
            // The listener gets a copy of the bus queue taken at click time instead of the list
            // passed in by the view.
            playerClickedListener!!.onPlayerClicked(player, b, ArrayList(bus.players), c)
        }
    }

    override fun onMove(recyclerView: RecyclerView?, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The swap is applied against the same bus that getItemCount and onBindViewHolder read.
        return performSwapWithBus(recyclerView, source, target, busProvider.findPlayerQueueBus(payload.slateId))
    }
}
