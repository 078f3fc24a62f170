/*
 * Holds one shared, in-memory copy of overall ownership data and turns it into filtered, sorted
 * table rows. initialize indexes the response's players and ownerships by booking and maps each
 * slot's accepted position ids to that slot, starting with every slot selected. createData filters
 * bookings by the search query and selected slots, groups rows per slot, sorts each group by total
 * and flattens them in slot-plan order into currentList. The getters and filter callbacks all
 * rebuild or reuse that one list. slotPlan must be set before initialize, because the slot maps
 * and selection are built from it.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import com.velrivel.draft.api.responses.OverallOwnershipResponse
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Ownership
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan

class OwnershipDataHelper {

    /**
     * If this is null during initialize, no slots are mapped or selected, so createData yields no
     * rows.
     */
    var slotPlan: SlotPlan? = null

    private val playersMap: HashMap<String, Player> by lazy {
        hashMapOf<String, Player>()
    }
    /**
     * Kept as Float so the percentage in createData divides in floating point; for example, a
     * total of 30 out of 200 drafts gives 15%.
     */
    private var totalBookings: Float = 0f
    private val bookings: ArrayList<Booking> by lazy {
        arrayListOf<Booking>()
    }
    private val ownershipsMap: HashMap<String, Ownership> by lazy {
        hashMapOf<String, Ownership>()
    }
    private val positionsToSlots: HashMap<String, Slot> = hashMapOf<String, Slot>()
    private val selectedSlots: MutableSet<Slot> = mutableSetOf<Slot>()
    /**
     * Size of the full selection, which onSlotFilterDeselected compares against to detect that
     * every slot is selected.
     */
    private var totalSlots: Int = 0

    private val data: HashMap<Slot, ArrayList<OwnershipTableItem>> = hashMapOf<Slot, ArrayList<OwnershipTableItem>>()
    private val currentList: ArrayList<OwnershipTableItem> = arrayListOf<OwnershipTableItem>()
    private var query: String = ""

    companion object {
        /**
         * Created on the first getInstance call and then returned to every caller, so data and
         * filters persist between calls.
         */
        private var instance: OwnershipDataHelper? = null

        fun getInstance(): OwnershipDataHelper {
            if (instance == null) {
                instance = OwnershipDataHelper()
            }
            return instance as OwnershipDataHelper
        }
    }

    fun initialize(ownershipResponse: OverallOwnershipResponse) {
        playersMap.clear()
        bookings.clear()
        ownershipsMap.clear()
        positionsToSlots.clear()
        selectedSlots.clear()
        totalBookings = ownershipResponse.totalDrafts.toFloat()
        bookings.addAll(ownershipResponse.bookings)
        // first throws NoSuchElementException if a booking's player or ownership is absent from
        // the response.
        bookings.forEach { booking ->
            playersMap.put(booking.playerId, ownershipResponse.players.first { booking.playerId == it.id })
        }
        bookings.forEach { booking ->
            ownershipsMap.put(booking.id, ownershipResponse.ownerships.first { booking.id == it.bookingId })
        }
        // put overwrites, so a position id accepted by several slots maps to the last such slot.
        slotPlan?.iterableSlots?.forEach { slot ->
            slot.acceptedPositionIds.forEach { s ->  positionsToSlots.put(s, slot) }
            selectedSlots.add(slot)
        }
        totalSlots = selectedSlots.size
    }

    fun createData() {
        data.clear()
        slotPlan?.iterableSlots?.forEach { slot ->
            data.put(slot, arrayListOf<OwnershipTableItem>())
        }
        bookings.forEach { booking ->
            val player = playersMap[booking.playerId] ?: return@forEach
            val slot = positionsToSlots[booking.positionId]
            // A booking whose position maps to no slot gets a null slot, which is never in
            // selectedSlots, so it is skipped.
            if (player.searchName.contains(query, true) && selectedSlots.contains(slot)) {
                val ownership = ownershipsMap[booking.id] ?: return@forEach
                val totalPercentage = ownership.total * 100f / totalBookings
                // The slot's list exists because every plan slot was given an empty list above.
                data[slot]?.add(
                        OwnershipTableItem(
                                player.fullName,
                                ownership.total.toString(),
                                "%.0f".format(totalPercentage) + "%",
                                "$" + ownership.entryCost,
                        slot,
                        false,
                        booking.id
                ))
            }
        }

        currentList.clear()
        slotPlan?.iterableSlots?.forEach { slot ->
            data[slot]?.let { list ->
                if (list.size > 1) {
                    // total was stored as a string, so it is parsed back for a numeric descending
                    // sort.
                    list.sortByDescending { it.total.toInt() }
                }
                currentList.addAll(list)
            }
        }
    }

    /**
     * Rebuilds only when the list is empty and returns the same mutable list that later rebuilds
     * clear and refill.
     */
    val dataForFullSet: ArrayList<OwnershipTableItem> get() {
        if (currentList.isEmpty()) {
            createData()
        }
        return currentList
    }

    /**
     * Restores every slot to the selection but keeps the current query.
     */
    val freshDataSet: ArrayList<OwnershipTableItem> get() {
        resetSelectedSlots()
        createData()
        return currentList
    }

    /**
     * Iterates a HashMap, so pair order is not slot-plan order. A deselected slot is reported with
     * a count of 0.
     */
    val slotsAndPlayerCountsForThatSlot: List<Pair<Slot, Int>> get() {
        if (data.isEmpty()) {
            createData()
        }
        return data.map { entry ->
            Pair(entry.key, entry.value.size)
        }
    }

    /**
     * The accent-stripped query is kept and applies to every later rebuild.
     */
    fun getDataForSpecificSearchTerm(search: String): ArrayList<OwnershipTableItem> {
        query = Player.stripAccents(search)
        createData()
        return currentList
    }

    val dataForSelectedSlots: List<OwnershipTableItem> get() {
        createData()
        return currentList
    }

    fun onSlotFilterSelected(selected: Slot) {
        selectedSlots.add(selected)
    }

    /**
     * Returns true only when the given slot alone was removed. Callers must rebuild the data
     * afterwards to see the change.
     */
    fun onSlotFilterDeselected(selected: Slot): Boolean {
        when {
            // Removing the last selected slot instead restores all of them.
            selectedSlots.size == 1 -> {
                resetSelectedSlots()
                return false
            }
            // With every slot selected, tapping one narrows the filter down to that slot alone
            selectedSlots.size == totalSlots -> {
                slotPlan?.iterableSlots?.forEach { slot ->
                    if (selectedSlots.contains(slot) && selected.id != slot.id) {
                        selectedSlots.remove(slot)
                    }
                }
                return false
            }
            else -> {
                // For example, with 2 of 4 slots selected, deselecting one leaves only the other.
                selectedSlots.remove(selected)
                return true
            }
        }
    }

    private fun resetSelectedSlots() {
        slotPlan?.iterableSlots?.forEach { slot ->
            if (!selectedSlots.contains(slot)) {
                selectedSlots.add(slot)
            }
        }
    }

    /**
     * Linear search over bookings; returns null if no booking has that id.
     */
    fun getPlayer(bookingId: String): Player? = bookings.firstOrNull{ booking -> booking.id == bookingId}?.let { playersMap[it.playerId] }
}
