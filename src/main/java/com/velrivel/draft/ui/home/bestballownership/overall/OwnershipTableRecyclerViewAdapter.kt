/*
 * Feeds OwnershipTableItem rows to a RecyclerView that also draws sticky section headers through
 * StickyRecyclerHeadersAdapter. setItems replaces the whole list and forces a full rebind, and the
 * same list serves both body rows and headers. Rows are grouped by getHeaderId, which comes from
 * each item's slot id, and each group's header is built on the fly with createRowLabel. Tapping a
 * non-header row publishes that item on the interaction bus.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class OwnershipTableRecyclerViewAdapter(private var ownershipTableInteractionBus: OwnershipTableInteractionBus) : RecyclerView.Adapter<BaseViewHolder<OwnershipTableRowView>>(),
                                                                                                                 StickyRecyclerHeadersAdapter<BaseViewHolder<OwnershipTableRowView>> {

    /**
     * This is the adapter's own list, so changes to the caller's list only show up after another
     * setItems call.
     */
    private var items: ArrayList<OwnershipTableItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OwnershipTableRowView> {
        return BaseViewHolder<OwnershipTableRowView>(OwnershipTableRowView(parent.context))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<OwnershipTableRowView>, position: Int) {
        val item = items[position]
        // Items flagged isHeader are left unbound here and get no new listener; their label comes
        // from onBindHeaderViewHolder instead.
        if (!item.isHeader) {
            holder.itemView.bind(item)
            // The lambda captures this position's item, so a tap publishes the row that was bound.
            holder.itemView.setOnClickListener {
                ownershipTableInteractionBus.publishPlayerSelected(item)
            }
        }
    }

    fun setItems(toSet: List<OwnershipTableItem>) {
        items.clear()
        items.addAll(toSet)
        notifyDataSetChanged()
    }

    override fun getHeaderId(position: Int): Long {
        // Adjacent items with equal ids share one sticky header, and a null slot or null id both
        // give 0, so all such items form a single group.
        return items[position].slot?.let { it.id?.hashCode()?.toLong() ?: 0L } ?: 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder<OwnershipTableRowView> {
        return BaseViewHolder<OwnershipTableRowView>(OwnershipTableRowView(parent.context))
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder<OwnershipTableRowView>, position: Int) {
        val item = items[position]

        // The header shows a label row built from the slot, with TOT, PCT and EF in place of the
        // item's own values.
        val rowLabel = OwnershipTableItem.createRowLabel(item.slot)
        holder.itemView.bind(rowLabel)
    }

}
