package com.velrivel.draft.ui.rankings.players

import android.support.v7.util.DiffUtil
import android.view.ViewGroup
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.PlayerAdapterCallback
import com.velrivel.draft.support.PlayersAdapter
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import rx.functions.Action1
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Adapter used to display the player pool on the rankings screen.
 * It keeps track of the booking ids of the players that have been selected.
 */

class RankingsPlayersAdapter @Inject constructor(user: User, rankingsBus: RankingsBus, payload: RankingsPayload) : PlayersAdapter(user) {

    /**
     * Booking ids marked as selected. Filled from the rankings bus and by removePlayer; addPlayer
     * takes one id out again.
     */
    private val selectedPlayers = ArrayList<String>()
    val payload: RankingsPayload = payload

    init {
        // Each emitted batch is appended as is, so an id already present stays in the list twice.
        rankingsBus.onRankingsLoaded().subscribe(Action1 { bookingIds -> selectedPlayers.addAll(bookingIds) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlayerPoolItemLayout> {
        val view = PlayerPoolItemLayout(parent.context)
        view.setPlayerClickedListener(this.playerClickedListener)
        view.shrink()

        return BaseViewHolder(view)
    }

    override fun setPlayerClickedListener(playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener) {
        // The bookings argument is replaced by a copy of the shown list, so the receiver gets the
        // filtered order and later edits to currentList don't reach it.
        this.playerClickedListener = PlayerPoolItemLayout.PlayerClickedListener { player, b, bookings, c -> playerClickedListener!!.onPlayerClicked(player, b, ArrayList(currentList), c) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PlayerPoolItemLayout>, position: Int) {
        val booking = currentList!![position]
        holder.itemView.populateFields(null, playerPool, booking, false, false)
        holder.itemView.useSlateIdForBus = payload.slateId
        holder.itemView.setAddableAndRemoveable()
    }

    override fun removePositions(newPositions: List<String?>): Boolean {
        if (currentList == null) return false
        // Snapshot taken before any change so DiffUtil can compare the old and new lists.
        val oldData = ArrayList<Booking>(currentList)
        // Worked out before positionIds changes: true only when every requested position was
        // already shown.
        val noDeltas = positionIds!!.containsAll(newPositions)

        // drop the removed positions from the shown position ids
        var modified = false
        val iter = positionIds!!.iterator()
        while (iter.hasNext()) {
            val key = iter.next()
            if (newPositions.contains(key)) {
                modified = true
                iter.remove()
            }
        }

        if (modified) {
            // remove the bookings whose position is no longer shown
            var i = currentList!!.size
            // Walks backwards so removeAt doesn't shift the indices still to be visited.
            while (--i >= 0) {
                val pId = getPositionId(currentList!![i])
                if (!positionIds!!.contains(pId)) {
                    currentList!!.removeAt(i)
                }
            }
            // Moves aren't detected because removal only deletes rows and keeps the order of the
            // rest.
            val result = DiffUtil.calculateDiff(PlayerAdapterCallback(oldData, currentList), false)
            result.dispatchUpdatesTo(this)
        }

        return noDeltas
    }


    override fun addPositions(newPositions: List<String?>): Boolean {
        if (currentList == null || playerPool == null) return false

        // rebuild the list from the original players so it keeps their order
        val hasDeltas = !positionIds!!.containsAll(newPositions)
        // hasDeltas must be read before this addAll, or it would always be false.
        positionIds!!.addAll(newPositions)

        val newData = ArrayList<Booking>()

        // let's start with the old data
        val oldData = ArrayList<Booking>(currentList)
        for (booking in originalPlayers!!) {
            // if searching, check if the player's search name contains every query word
            val player = playerPool!!.findPlayer(booking.getPlayerId())
            // While searching, the position filter and the picked check are skipped; only the name
            // matters.
            if (wordsQuery.isNotEmpty())
            {
                val searchName = player!!.getSearchName()
                val isFound = wordsQuery.all { s -> searchName.contains(s) }
                if (isFound)
                    newData.add(booking)
            }
            // otherwise, check if the player's position is included in the list of current position ids
            else if (this.positionIds!!.contains(getPositionId(booking)) && !isPlayerPicked(booking))
            {
                newData.add(booking)
            }
        }

        currentList = newData

        // Uses the default DiffUtil call, which also detects moves.
        val result = DiffUtil.calculateDiff(PlayerAdapterCallback(oldData, currentList))
        result.dispatchUpdatesTo(this)

        return hasDeltas
    }

    /**
     * The booking stays in the list; only its row is redrawn and its id recorded as selected.
     */
    fun removePlayer(player: Booking?) {
        Timber.i("remove player")
        val index = currentList.indexOf(player)
        if (index != -1)
        {
            notifyItemChanged(index)
            if ( player?.id != null ) {
                selectedPlayers.add(player.id!!)
            }
        }
    }

    fun addPlayer(bookingToAdd: Booking?) {
        // while searching, add the player back if its name matches every query word
        // and its position is currently shown

        val player = playerPool!!.findPlayer(bookingToAdd?.playerId)

        if ( wordsQuery.isNotEmpty())
        {
            // Matches against the lowercased full name, so a query word with capitals never
            // matches.
            if ( wordsQuery.all { s -> player!!.fullName.lowercase(Locale.getDefault()).contains(s) }
                && positionIds!!.contains(getPositionId(bookingToAdd)) && !currentList.contains(bookingToAdd)) {
                // Added at the end of the list, not at its place in originalPlayers; a player still
                // listed (removePlayer keeps it) is not added twice.
                currentList.add(bookingToAdd);
                notifyItemInserted(currentList.size - 1)
            }
        }

        // Takes out only the first occurrence of the id.
        if (selectedPlayers.indexOf(bookingToAdd?.id) > -1)
        {
            selectedPlayers.removeAt(selectedPlayers.indexOf(bookingToAdd?.id))
        }
        notifyItemChanged(currentList.indexOf(bookingToAdd))
    }
}
