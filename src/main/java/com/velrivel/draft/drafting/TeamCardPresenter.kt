/*
 * Builds and shows one team's draft card. bind stores the model and gives the click listener to
 * the adapter. It then pushes the name, avatar, roster list, bye-week header and per-slot counts
 * to the view. Adapter.createAdapterData builds the roster list from the player pool's slots in
 * display-rank order, adding each slot's picks and then its empty seats. It diffs the new list
 * against lastData, so the adapter gets a DiffUtil result instead of a full refresh. lastData
 * keeps the most recent list so the next bind can diff against it and onGlobalLayout can reapply
 * it.
 */
package com.velrivel.draft.drafting

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.BasicDiffCallback
import com.velrivel.draft.support.ItemSame
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

class TeamCardPresenter(val view: ITeamCard) {
    var model: TeamCardModel? = null
    var lastData: Data? = null
    var adapter = Adapter()

    /**
     * The listener is set before setAdapter because onBindViewHolder reads the lateinit
     * playerClickedListener, and reading it unset would throw.
     */
    fun bind(model: TeamCardModel, playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener) {
        this.model = model
        adapter.playerClickedListener = playerClickedListener
        setName()
        setAvatar()
        setAdapter()
        setBBHeader()
        setBBSlots()
    }

    private fun setBBSlots() {
        // Returns without updating the view when the pool or its slots are missing, so earlier
        // counts stay on screen.
        val playerPool = model?.draft?.playerPool ?: return
        val positionSlots = playerPool.slots ?: return
        // distinctBy keeps the first slot seen for each id, and the list is then ordered by
        // displayRank.
        val positionSlotsWithBB = positionSlots
            .filter {
                it.isShowOnDrafting
            }
            .distinctBy {
                it.id
            }
            .sortedBy { it.displayRank }
        val picks = model?.roster?.picks
        val slotCounts = positionSlotsWithBB
            .map {
                // Example: the slot accepts positions 1 and 2, and the picks have positions 1 and
                // 3 plus one unknown booking, which gives a count of 2. When there are no picks,
                // the count is 0.
                val count = picks?.count { pick ->
                    // a pick without a known booking or position counts toward every slot
                    playerPool.findBooking(pick.bookingId)?.positionId?.let { positionId ->
                        it.acceptedPositionIds.contains(positionId)
                    } ?: true
                } ?: 0
                it to count
            }
        view.showBBCounts(slotCounts)
    }

    private fun setBBHeader() {
        // A comparison with true turns a null draft into false, so a missing draft hides the
        // header.
        val isSeason = model?.draft?.draft?.isSeason == true
        if (isSeason) {
            val hasByeWeeks = model?.draft?.draft?.hasByeWeeks == true
            view.showBBHeader(hasByeWeeks)
        } else {
            view.hideBBHeader()
        }
    }

    private fun setAdapter() {
        // The diff is taken against the previous data, so lastData must be replaced only after the
        // new data is built.
        val data = Adapter.createAdapterData(lastData, model)
        lastData = data
        adapter.data = data
        view.setAdapter(adapter)
    }

    private fun setAvatar() {
        val user = model?.user
        user?.let {
            view.setAvatar(user)
        }
    }

    private fun setName() {
        model?.user?.let {
            view.setName(it.username)
        }
    }

    fun onGlobalLayout() {
        // Assigning the setter dispatches the stored diffResult to the adapter again.
        lastData?.let {
            adapter.data = it
        }
    }

    class FillingRoster(
        val drafting: Drafting,
        val pick: Pick?,
        val slot: Slot,
        val draftRoster: DraftRoster,
        val uniqueSlot: Slot? // set only on the first entry of each slot
    ) : ItemSame<FillingRoster> {
        /**
         * Both checks compare hashCode, which depends only on pick and slot. Rows that differ only
         * in drafting, draftRoster or uniqueSlot are treated as unchanged.
         */
        override fun sameAs(same: FillingRoster): Boolean {
            return same.hashCode() == this.hashCode()
        }

        override fun contentsSameAs(same: FillingRoster): Boolean {
            return same.hashCode() == this.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FillingRoster) return false
            if (pick != other.pick) return false
            if (slot != other.slot) return false
            return true
        }

        override fun hashCode(): Int {
            // A null pick hashes to 0, so all empty seats of one slot hash alike and compare
            // equal.
            var result = pick?.hashCode() ?: 0
            result = 31 * result + slot.hashCode()
            return result
        }
    }

    class Data(val fillingRosters: List<FillingRoster>, val draft: Drafting?, val roster: DraftRoster?, val diffResult: DiffUtil.DiffResult)

    class Adapter : RecyclerView.Adapter<BaseViewHolder<BaseTeamView>>() {
        var data: Data? = null
            set(value) {
                // The field is set before dispatching so that adapter callbacks already read the
                // new list.
                field = value
                value?.diffResult?.dispatchUpdatesTo(this)
            }
        lateinit var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener

        companion object {
            fun createAdapterData(lastData: Data?, model: TeamCardModel?): Data {
                val playerPool = model?.draft?.playerPool
                // Picks whose slot or displayRank cannot be found have a null key, and sortedBy
                // places them first.
                val picks = model?.roster?.picks?.sortedBy {
                    playerPool?.findPositionSlot(playerPool.findBooking(it.bookingId))?.displayRank
                }?.toMutableList()

                // The pool lists a slot once per seat. Three entries with id 5 mean three seats
                // for slot 5.
                val positionSlotCounts = playerPool?.slots?.groupingBy { it.id }?.eachCount()

                val fillingRosters = mutableListOf<FillingRoster>()
                // Sorting comes before distinctBy, so the kept entry for each id is the one with
                // the lowest displayRank.
                playerPool?.slots?.sortedBy { it.displayRank }?.distinctBy { it.id }?.forEach { positionSlot ->
                    val picksPerSlot = picks?.filter {
                        // A pick belongs to this slot when its booking resolves to a slot with the
                        // same id.
                        val picksPerSlotPositionSlot = playerPool.findPositionSlot(playerPool.findBooking(it.bookingId))
                        positionSlot.id == picksPerSlotPositionSlot?.id
                    }
                    picksPerSlot?.forEachIndexed { index, pick ->
                        val uniqueSlot = if (index == 0) positionSlot else null
                        // The double-bang operators throw if the draft or roster is null while
                        // picks exist.
                        fillingRosters.add(FillingRoster(model?.draft!!, pick, positionSlot, model.roster!!, uniqueSlot))
                    }

                    val countForSlotType = positionSlotCounts?.get(positionSlot.id)
                    // Example: 3 seats and 1 pick leave 2 placeholder rows. More picks than seats
                    // gives a negative number, which adds no placeholders.
                    val remainingSlots = (countForSlotType ?: 0) - (picksPerSlot?.size ?: 0)
                    if (positionSlot.isShowOnDrafting && remainingSlots >= 1) {
                        val range = 1..remainingSlots
                        range.forEach { number ->
                            val uniqueSlot =
                                if (picksPerSlot != null && picksPerSlot.isEmpty() && number == 1) {
                                    positionSlot
                                } else {
                                    null
                                }
                            // Slots with isShowOnDrafting false still list their picks but get no
                            // empty seats.
                            fillingRosters.add(FillingRoster(model?.draft!!, null, positionSlot, model.roster!!, uniqueSlot))
                        }
                    }
                }

                val diffResult = DiffUtil.calculateDiff(BasicDiffCallback(lastData?.fillingRosters ?: listOf(), fillingRosters))
                return Data(fillingRosters, model?.draft, model?.roster, diffResult)
            }

            /**
             * Uses the draft's own slots, limited to shown ones, and adds filled picks only. Each
             * row is diffed against an empty list, so every row counts as an insert.
             */
            fun createAdapterDataWithoutPlayerPool(model: TeamCardModel?): Data {
                val fillingRosters = mutableListOf<FillingRoster>()

                model?.draft?.draft?.slots
                        ?.sortedBy { it.displayRank }
                        ?.distinctBy { it.id }
                        ?.filter {
                            it.isShowOnDrafting
                        }
                        ?.forEach { slot ->
                            val picksPerSlot = model.roster!!.picks?.filter {
                                val booking = model.draft!!.draft!!.findBooking(it)
                                slot.acceptedPositionIds.contains(booking?.positionId)
                            }
                            picksPerSlot?.forEachIndexed { index, pick ->
                                val uniqueSlot = if (index == 0) slot else null
                                fillingRosters.add(FillingRoster(model.draft!!, pick, slot, model.roster!!, uniqueSlot))
                            }
                        }

                val diffResult = DiffUtil.calculateDiff(BasicDiffCallback(listOf(), fillingRosters))
                return Data(fillingRosters, model?.draft, model?.roster, diffResult)
            }
        }

        enum class Type {
            BB,
            REGULAR
        }

        /**
         * Each row takes its type from its own drafting's season flag, and a null item falls back
         * to REGULAR.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data?.fillingRosters?.get(position)
            val isSeason = item?.drafting?.draft?.isSeason == true

            return if (isSeason) {
                Type.BB.ordinal
            } else {
                Type.REGULAR.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseTeamView> {
            val context = parent.context
            val itemView = when (viewType) {
                // Season drafts use BBTeamView, and every other type gets TeamView.
                Type.BB.ordinal -> BBTeamView(context, null)
                else -> TeamView(context, null)
            }
            return BaseViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return data?.fillingRosters?.size ?: 0
        }

        override fun onBindViewHolder(holder: BaseViewHolder<BaseTeamView>, position: Int) {
            val item = data?.fillingRosters?.get(position)
            // Binding passes the list-level draft from data, not the row's own drafting.
            holder.itemView.bind(data?.draft, item, playerClickedListener)
        }
    }
}
