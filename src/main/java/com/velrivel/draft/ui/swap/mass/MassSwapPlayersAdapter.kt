/*
 * Shows the players that can still be swapped, built from a player pool and trimmed by roster
 * slots, swappable game counts and started events. The caller must call setSwappableGamesCountMap
 * before initialize, because initialize reads that map to drop players with no games left, and
 * onBindViewHolder reads it again for each row. initialize fills currentList and keeps the
 * filtered result in originalPlayers, which searchPlayer copies back when the query is cleared.
 */
package com.velrivel.draft.ui.swap.mass

import android.view.ViewGroup
import com.velrivel.draft.api.responses.PickedBooking
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.PlayerPoolAdapterData
import com.velrivel.draft.support.PlayersAdapter
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

class MassSwapPlayersAdapter(user: User) : PlayersAdapter(user) {

    /**
     * Maps a booking id to how many games are still swappable. A player with no entry is kept by
     * initialize and is shown with -1.
     */
    private val swappableGamesCount = mutableMapOf<String, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlayerPoolItemLayout> {
        val playerPoolItemLayout = PlayerPoolItemLayout(parent.context)
        playerPoolItemLayout.setPlayerClickedListener(playerClickedListener)
        playerPoolItemLayout.shrink()
        return BaseViewHolder<PlayerPoolItemLayout>(playerPoolItemLayout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PlayerPoolItemLayout>, position: Int) {
        val player = currentList[position]
        player.swappableGamesCount = swappableGamesCount[player.id]
        holder.itemView.populateFields(null, playerPool, player, false, false)
        holder.itemView.setAddableAndRemoveable()
        holder.itemView.setSwappableGamesCount(player.swappableGamesCount ?: -1)
    }

    fun setSwappableGamesCountMap(pickedBookings: List<PickedBooking>, bookingDraftsCount: Int) {
        swappableGamesCount.clear()
        pickedBookings.forEach {
            // Remaining games are the draft total minus the drafts already used. For example, 5
            // drafts with draftCount 3 gives 2, and a result of 0 makes initialize drop the
            // player.
            swappableGamesCount[it.bookingId] = bookingDraftsCount - it.draftCount
        }
    }

    override fun initialize(data: PlayerPoolAdapterData) {
        playerPool = data.playerPool
        val bookings = data.playerPool.bookings

        currentList = bookings?.toMutableList()


        rosters = playerPool.slots
        // Every accepted position of each slot is recorded, and each position is mapped to the
        // slot's id so that the loop below can trace a player's position to its roster slot.
        playerPool.slots?.forEach {
            positionIds.addAll(it.acceptedPositionIds)
            it.acceptedPositionIds.forEach { positionId ->
                positionToRosterIds.put(positionId, it.id)
            }
        }
        // Called before the filter loop, which reads rosterPositionsLeft.
        initPositionLeft()
        // Ranked players move to the front in rank order, the highest score (the first rank)
        // first. Removing them first keeps each one from appearing twice.
        val sortedKeys = data.rankings.keys.toList()
        // For rankings {A: 3, B: 7} the order is B, then A.
        val sorted = sortedKeys.sortedByDescending {
            data.rankings[it]
        }
        currentList.removeAll(sorted)
        currentList.addAll(0, sorted)
        // Drop players whose slot is full, who have no swappable games left, or whose game has started
        for (i in currentList.size - 1 downTo 0) {
            val user = currentList[i]
            val count = rosterPositionsLeft[positionToRosterIds[getPositionId(user)]]
            // A missing or zero count for the player's slot also removes the player's position id
            // from positionIds.
            if (count == null || count == 0) {
                positionIds.remove(getPositionId(user))
                currentList.removeAt(i)
                continue
            }

            val gamesRemaining = swappableGamesCount[user.id]
            if (gamesRemaining != null && gamesRemaining == 0) {
                currentList.removeAt(i)
                continue
            }

            if (checkInProgressEvent(user)) {
                currentList.removeAt(i)
            }
        }
        originalPlayers = ArrayList(currentList)
        notifyDataSetChanged()
    }

    fun rebindPlayer(player: Booking) {
        notifyItemChanged(currentList.indexOf(player))
    }

    fun checkInProgressEvent(user: Booking): Boolean {
        val event = playerPool?.findBookingEvent(user.eventId)
        // An event that is not found counts as not started.
        return event?.hasScores() ?: false
    }

    override fun searchPlayer(query: String?): Boolean {
        // A null or empty query restores the list saved at the end of initialize, and any other
        // query goes to the base search.
        return if (query.isNullOrEmpty()) {
            if (currentList != null) {
                currentList.clear()
                currentList.addAll(originalPlayers)
                notifyDataSetChanged()
            }
            true
        } else {
            super.searchPlayer(query)
        }
    }
}
