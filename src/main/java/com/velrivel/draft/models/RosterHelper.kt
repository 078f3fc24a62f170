package com.velrivel.draft.models

import com.velrivel.draft.support.DraftHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RosterHelper @Inject constructor(private val user: User) {

    /**
     * Get the distinct rosters of the pool, each mapped to the list of its slots
     */
    fun getDistinctRosters(pool: PlayerPool): LinkedHashMap<Slot, ArrayList<Slot>> {
        // Slots that are equal share one key, so each key maps to every copy of that slot in the
        // pool, kept in the order first seen.
        val rosters = LinkedHashMap<Slot, ArrayList<Slot>>()
        pool.slots?.forEach {
            val list: ArrayList<Slot> = rosters.getOrElse(it) {
                ArrayList()
            }

            list.add(it)
            rosters[it] = list
        }

        return rosters
    }

    /**
     * Determine if a particular roster is filled (i.e. current user's team is full at that position)
     */
    fun isFilledRoster(draft: Draft, pool: PlayerPool, roster: Slot): Boolean {
        // An unfilled draft never reports a filled roster, so the pick matching below is skipped.
        if (draft.isUnfilled) {
            return false
        }

        return getFilledRosters(draft, pool).contains(roster)
    }

    /**
     * Determine which rosters are filled
     */
    private fun getFilledRosters(draft: Draft, pool: PlayerPool): List<Slot> {
        val rosters = getDistinctRosters(pool)
        val filledRosters = ArrayList<Slot>(pool.slots?.size ?: 0)

        // With no draft rosters there are no picks to match, so every roster counts as open.
        if (draft.draftRosters.isEmpty()) {
            return filledRosters
        }

        for (roster in rosters.keys) {
            val list: MutableList<Slot>? = rosters[roster]
            val draftRoster: DraftRoster? = draft.getDraftRoster(user)
            // Each matching pick uses up one copy of the slot. Two equal slots need two matching
            // picks before the roster counts as filled. One pick can count toward several rosters
            // that accept its position.
            draftRoster?.picks?.forEach {
                if (roster.acceptedPositionIds.contains(pool.findBooking(it.bookingId)!!.positionId) &&
                        list?.isNotEmpty() == true
                ) {
                    list.removeAt(0)
                }
            }

            if (list?.isEmpty() == true) {
                filledRosters.add(roster)
            }
        }
        return filledRosters
    }

    /**
     * Determine which player pool positions are filled
     */
    fun getFilledPositions(draft: Draft, playerPool: PlayerPool): Set<Slot> {
        // Open capacity per position id. Two slots accepting a position give it 2, and each pick
        // in a slot accepting it takes away 1.
        val filledPositions = HashMap<String, Int>()

        /* Initialize our filledPositions map with number of each of positions */
        for (roster in draft.slots) {
            roster.acceptedPositionIds.forEach { positionId ->
                filledPositions[positionId] = filledPositions.getOrElse(positionId) { 0 } + 1
            }
        }

        /* Determine how many players of each position user has */
        draft.getDraftRoster(user)?.picks?.forEach {
            val pick = playerPool.findRoster(it.slotId)
            pick?.acceptedPositionIds?.forEach { positionId ->
                filledPositions[positionId] = filledPositions.getOrElse(positionId) { 0 } - 1
            }
        }

        /* Collect the draftable rosters that have a filled position */
        val availablePositions = HashSet<Slot>()
        draft.slots.filter { it.isShowOnDrafting }.forEach {
            // The slot counts as filled when any of its positions has no capacity left. Positions
            // never counted above default to Int.MAX_VALUE, so they never count as filled.
            val filled = it.acceptedPositionIds.any { positionId ->
                filledPositions.getOrElse(positionId) { Int.MAX_VALUE } <= 0
            }
            if (filled) {
                availablePositions.add(it)
            }
        }

        return availablePositions
    }

    companion object {
        /**
         * Determine whether projections should be shown based on roster items
         */
        fun showProjection(draft: Draft, roster: DraftRoster): Boolean {
            // Season drafts never show projections.
            if (draft.isSeason) {
                return false
            }

            return roster.picks.any {
                val event = draft.findEvent(it)
                event?.isProjected == true
            }
        }

        fun getRosterForPickNumber(draft: Draft, pickNumber: Int): DraftRoster {
            val pickOrder = DraftHelper.getPickOrder(pickNumber, draft.maxParticipants)
            // The pick order is 1-based, so subtract one to index draftRosters.
            return draft.draftRosters[pickOrder - 1]
        }
    }
}
