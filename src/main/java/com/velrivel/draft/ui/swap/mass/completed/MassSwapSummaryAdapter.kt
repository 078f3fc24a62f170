/*
 * Backs a list of swap tiles with sticky headers grouped by time window. setData replaces all rows
 * at once. Each bound row sends its click to the bus: to the single summary when it has a
 * bulkSwap, or to the details screen when it only has a groupedBooking. Header ids group bulk swap
 * rows by time window id.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.data.BulkSwapData
import com.velrivel.draft.ui.swap.mass.SwappableBookingTileHeaderLayout
import com.velrivel.draft.ui.swap.mass.SwappableBookingTileLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class MassSwapSummaryAdapter(val massSwapSummaryBus: MassSwapSummaryBus) : RecyclerView.Adapter<BaseViewHolder<SwappableBookingTileLayout>>(),
        StickyRecyclerHeadersAdapter<BaseViewHolder<SwappableBookingTileHeaderLayout>> {

    val data = ArrayList<BulkSwapItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SwappableBookingTileLayout> {
        return BaseViewHolder(SwappableBookingTileLayout(parent.context))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BaseViewHolder<SwappableBookingTileLayout>, position: Int) {
        val bulkSwapItem = data[position]
        holder.itemView.bind(bulkSwapItem)
        // The tile is named after the bulkSwap id, falling back to the groupedBooking id, so the
        // next screen can match it as a shared element.
        holder.itemView.transitionName = bulkSwapItem.bulkSwap?.id ?: bulkSwapItem.groupedBooking?.id
        holder.itemView.setOnClickListener {
            // bulkSwap takes precedence over groupedBooking; when both are null, the click does
            // nothing.
            if(bulkSwapItem.bulkSwap != null) {
                massSwapSummaryBus.broadcastGoToSingleSummary(MassSwapSingleSummaryData(bulkSwapItem, holder.itemView))
            } else if(bulkSwapItem.groupedBooking != null) {
                massSwapSummaryBus.broadcastSummaryDetailsClicked(MassSwapDetailsClickedData(bulkSwapItem, holder.itemView))
            }
        }
    }

    fun setData(bulkSwapData: BulkSwapData) {
        data.clear()
        data.addAll(bulkSwapData.bulkSwapItems)
        // A full refresh is used because the whole list is replaced.
        notifyDataSetChanged()
    }

    /**
     * Adjacent rows with equal ids share one header, so rows with time window ids 7, 7, 9 give
     * headers for 7 and 9. Rows without a bulkSwap or a time window get -1, which the sticky
     * header library treats as having no header.
     */
    override fun getHeaderId(position: Int): Long {
        val item = data[position]

        if(item.bulkSwap != null) {
            return data[position].timeWindow?.id?.toLong() ?: -1
        } else {
            return -1
        }
    }

    /**
     * With no parent there is no context to build the header view, so no holder is returned.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): BaseViewHolder<SwappableBookingTileHeaderLayout>? {
        val context = parent?.context
        context?.let {
            val header = SwappableBookingTileHeaderLayout(context)
            val holder = BaseViewHolder(header)
            return holder
        }
        return null
    }

    /**
     * Only bulk swap rows with a time window bind the header; any other row leaves it as it was.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder<SwappableBookingTileHeaderLayout>?, position: Int) {
        val item = data[position]
        if(item.bulkSwap != null) {
            val header = holder?.itemView
            header?.let {
                data[position].timeWindow?.let {
                    header.bind(it)
                }
            }
        }
    }
}
