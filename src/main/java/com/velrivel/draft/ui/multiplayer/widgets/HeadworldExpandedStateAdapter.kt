/*
 * Supplies a RecyclerView with one expanded-state view for each slot-to-pick pair. setItems
 * replaces the held list and rebinds everything. Each bind passes the current draft and player
 * pool to the view and sets its slot. For a filled slot it also shows the player and sets a click
 * that sends the pick's booking to the listener. The listener is read again at click time, so
 * changes to it apply to later clicks.
 */
package com.velrivel.draft.ui.multiplayer.widgets

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Slot
import com.velrivel.draft.ui.widgets.HeadworldExpandedStateView
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

import java.util.Arrays

class HeadworldExpandedStateAdapter(val context: Context) : RecyclerView.Adapter<HeadworldExpandedStateAdapter.ItemView>() {

    var draft: Draft? = null
    var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener? = null
    var playerPool: PlayerPool? = null
    /**
     * Filled only through setItems, which copies the caller's list, so later changes to that list
     * do not reach the adapter.
     */
    private val mapping = mutableListOf<Pair<Slot, Pick?>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
        return ItemView(HeadworldExpandedStateView(parent.context, null))
    }

    override fun getItemCount(): Int {
        return mapping.size
    }

    override fun onBindViewHolder(holder: ItemView, position: Int) {
        val headworldView = holder.itemView as HeadworldExpandedStateView
        headworldView.draft = draft
        headworldView.playerPool = playerPool
        val slotToPick: Pair<Slot, Pick?> = mapping[position]
        headworldView.setPosition(slotToPick.first)
        val pick = slotToPick.second
        // A recycled view bound to an empty slot has any click listener set by an earlier bind
        // cleared.
        if (pick != null) {
            headworldView.setPlayer(pick)

            holder.itemView.setOnClickListener {
                // Draft and booking are looked up when the click happens. If either is null, an
                // empty id is passed to the player lookup.
                playerClickedListener?.onPlayerClicked(draft?.getPlayerTuple(draft?.findBooking(pick)?.id ?: ""), true, Arrays.asList(draft?.findBooking(pick)), true)
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    fun setItems(mapping: List<Pair<Slot, Pick?>>) {
        this.mapping.clear()
        this.mapping.addAll(mapping)

        notifyDataSetChanged()
    }

    class ItemView(itemView: View) : RecyclerView.ViewHolder(itemView)

}
