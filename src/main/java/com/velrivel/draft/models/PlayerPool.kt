/*
 * Holds one player pool as parsed by Gson, with the "events" key read into games, and answers id
 * lookups over its lists. Each find method builds a transient map from its list on first use and
 * reuses it, so the lists must be filled before the first lookup. Picks resolve from booking to
 * player to team, with teams taken from TeamsStore. Slot lookups share maps built by findRoster.
 */
package com.velrivel.draft.models

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.support.stores.TeamsStore
import java.util.Date

open class PlayerPool {
    var id: String = ""

    @SerializedName("events")
    var games: List<BookingEvent>? = null
    var bookings: List<Booking>? = null
    var players: List<Player>? = null
    var positions: List<Position>? = null
    var injuryStatuses: List<InjuryStatus>? = null
    var lineupStatuses: List<LineupStatus>? = null
    var timeWindowId: String = ""
    var sportId: String = ""
    var slots: List<Slot>? = null
    /**
     * Setting a plan also replaces slots with the plan's slots, or with null when the plan is
     * null.
     */
    var slotPlan: SlotPlan? = null
    set(value) {
        field = value
        slots = field?.slots
    }
    var week: String = ""
    var startTime: Date = Date()

    /**
     * These transient caches are skipped by Gson and stay null until their lookup first runs.
     * While the source list is null they stay null, and every lookup returns null.
     */
    @Transient
    private var positionMap: Map<String, Position>? = null

    // Contains the mapping of rosterId to roster positions
    @Transient
    private var rosterMap: Map<String, Slot>? = null

    // Map of position id to roster slot
    @Transient
    private var positionToSlotMap: MutableMap<String, Slot>? = null

    @Transient
    private var playersMap: Map<String, Player>? = null

    @Transient
    private var bookingsMap: Map<String, Booking>? = null

    @Transient
    private var bookingsEventMap: Map<String, BookingEvent>? = null

    @Transient
    private var injuryStatusMap: Map<String, InjuryStatus>? = null

    @Transient
    private var lineupStatusMap: Map<String, LineupStatus>? = null

    /**
     * Null until hasOnePosition() has run once, after which it holds the cached answer.
     */
    @Transient
    private var hasOnePosition: Boolean? = null

    @Transient
    var slateId: String? = ""

    fun getPositionsMap(): Map<String, Position>? {
        if (positionMap == null) {
            // associateBy keeps the last position when ids repeat.
            positionMap = positions?.associateBy { it.id }?.toMutableMap()
        }

        return positionMap
    }

    /**
     * Only findPosition and findGame take the lock; the other lookups here take none.
     */
    @Synchronized
    open fun findPosition(positionId: String?): Position? {
        val positionsMap = getPositionsMap()

        return positionsMap?.get(positionId)
    }

    @Synchronized
    open fun findGame(eventId: String?): BookingEvent? {
        if (bookingsEventMap == null) {
            bookingsEventMap = games?.associateBy { it.id }
        }

        return bookingsEventMap?.get(eventId)
    }

    open fun findPlayer(playerId: String?): Player? {
        if (playersMap == null) {
            playersMap = players?.associateBy { it.id }
        }

        return playersMap?.get(playerId)
    }

    /**
     * Tells whether every slot accepts only the first slot's first position. For example, slots
     * [QB], [QB] give true, while [QB], [RB, WR] give false at RB. An empty or null slot list
     * gives false.
     */
    fun hasOnePosition(): Boolean {
        if (hasOnePosition == null) {
            val slots = this.slots
            if (slots.isNullOrEmpty()) {
                hasOnePosition = false
                return false
            }
            val positionId = slots[0].acceptedPositionIds?.get(0)

            // The first slot's own ids are checked too. The first mismatch caches false before
            // returning.
            slots.forEach { slot ->
                slot.acceptedPositionIds.forEach { acceptedPositionId ->
                    if (positionId != acceptedPositionId) {
                        hasOnePosition = false
                        return@hasOnePosition false
                    }
                }
            }

            hasOnePosition = true
        }

        return hasOnePosition!!
    }

    open fun findInjuryStatus(injuryStatusId: String?): InjuryStatus? {
        if (injuryStatusMap == null) {
            injuryStatusMap = injuryStatuses?.associateBy { it.id }
        }

        return injuryStatusMap?.get(injuryStatusId)
    }

    open fun findLineupStatus(injuryStatusId: String?): LineupStatus? {
        if (lineupStatusMap == null) {
            lineupStatusMap = lineupStatuses?.associateBy { it.id }
        }

        return lineupStatusMap?.get(injuryStatusId)
    }

    /**
     * Goes from booking to player to team id. A missing link anywhere yields Team.EMPTY, never
     * null.
     */
    open fun findTeam(booking: Booking?): Team {
        val player = findPlayer(booking?.playerId)
        val teamId = player?.teamId

        return findTeam(teamId)
    }

    open fun findTeam(teamId: String?): Team {
        // Teams come from the shared TeamsStore, not from this pool's lists.
        var team = teamId?.let { TeamsStore.teams[it] }
        return team ?: Team.EMPTY
    }

    fun findPlayer(pick: Pick): Player? {
        return findBooking(pick.bookingId)?.let { booking ->
            findPlayer(booking.playerId)
        }
    }

    /**
     * Null only when the pick's booking or player is missing; an unknown team id still gives
     * Team.EMPTY.
     */
    fun findTeam(pick: Pick): Team? {
        return findPlayer(pick)?.let { player ->
            findTeam(player.teamId)
        }
    }

    /**
     * The first call also builds positionToSlotMap, where each position maps to the first slot in
     * list order that accepts it. With FLEX [RB, WR] listed before RB [RB], RB maps to FLEX.
     */
    fun findRoster(rosterId: String): Slot? {
        if (rosterMap == null) {
            val roster = slots

            if (roster != null) {
                rosterMap = roster.associateBy { it.id }
                positionToSlotMap = HashMap()

                for (rosterPosition in roster) {
                    for (position in rosterPosition.acceptedPositionIds) {
                        if (!positionToSlotMap!!.containsKey(position)) {
                            positionToSlotMap?.put(position, rosterPosition)
                        }
                    }
                }
            }
        }

        return rosterMap?.get(rosterId)
    }

    open fun findPositionSlot(booking: Booking?): Slot? {
        // Called only to build positionToSlotMap; its result is ignored.
        findRoster("")

        val position = getPosition(booking)

        return position?.let { positionToSlotMap?.get(it) }
    }

    open fun findPositionSlot(positionid: String): Slot? {
        findRoster("")

        return positionToSlotMap?.get(positionid)
    }

    open fun getPlayerTuple(bookingId: String): PlayerTuple? {
        val booking = findBooking(bookingId)

        if (booking != null) {
            // A booking without a positionId is looked up under an empty id.
            return PlayerTuple(findPlayer(booking.playerId), booking, findPosition(booking.positionId ?: ""), findGame(booking.eventId))
        }

        return null
    }

    open fun findBooking(bookingId: String?): Booking? {
        if (bookingsMap == null) {
            bookingsMap = bookings?.associateBy { it.id }
        }

        return bookingsMap?.get(bookingId)
    }

    /**
     * Shares bookingsEventMap with findGame, so whichever runs first builds it for both.
     */
    open fun findBookingEvent(eventId: String?): BookingEvent? {
        if (bookingsEventMap == null) {
            bookingsEventMap = games?.associateBy { it.id }
        }

        return bookingsEventMap?.get(eventId)
    }

    /**
     * Falls back to the first slot's first accepted position when the booking or its positionId is
     * null.
     */
    open fun getPosition(booking: Booking?): String? {
        return if(booking?.positionId != null){
            booking.positionId
        }else{
            slots?.get(0)?.acceptedPositionIds?.get(0)
        }
    }

    /**
     * Keeps the order of bookingIds, repeats duplicates and drops ids with no booking.
     */
    fun findBookings(bookingIds: List<String>): List<Booking> {
        val bookings = ArrayList<Booking>()
        for (id in bookingIds) {
            val booking = findBooking(id)
            if (booking != null) {
                bookings.add(booking)
            }
        }

        return bookings
    }
}
