/*
 * Shows a list of slate header rows and contest type rows in a single view class, marking the row
 * whose contest type and time window ids both match the current selection. A tap on a contest row
 * is pushed into the shared subject given by the owner. The tap does not change the selection
 * here; the highlight moves only when setItems or onItemSelected is called, and each of these
 * redraws every row.
 */
package com.velrivel.draft.ui.privatedraft

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.velrivel.draft.support.BaseViewHolder

import rx.subjects.PublishSubject

class PrivateDraftContestTypeAdapter(
        private val onItemSelected: PublishSubject<PrivateDraftContestTypeModel>
   ) : RecyclerView.Adapter<BaseViewHolder<PrivateDraftContestTypeView>>(){

    private val items = mutableListOf<PrivateDraftContestTypeModel>()
    private var selectedItem: PrivateDraftContestTypeModel? = null

    enum class Type {
        SLATE_HEADER,
        CONTEST_TYPE,
    }

    /**
     * Every row uses the same view class whatever viewType says, so headers and contest rows only
     * differ in which bind call they get.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PrivateDraftContestTypeView> {
        return BaseViewHolder(PrivateDraftContestTypeView(parent.context))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder<PrivateDraftContestTypeView>, position: Int) {
        val curr = items[position]
        // A non-null slate marks a header row, as built by the model's slate-only constructor.
        if(curr.slate != null) {
            // Holders are recycled, so a header reusing a former contest row's view must drop that
            // row's click listener.
            holder.itemView.setOnClickListener(null)
            holder.itemView.bindSlateHeader(curr)
        }else {
            holder.itemView.setOnClickListener { onItemSelected.onNext(curr) }
            // Ids are compared with null-safe calls, so two rows with a null contest type and a
            // null time window also count as matching.
            if ((curr.contestType?.id == selectedItem?.contestType?.id)
                    && (curr.timeWindow?.id == selectedItem?.timeWindow?.id)
            ) {
                holder.itemView.bindSelectedContestType(curr)
            } else {
                holder.itemView.bindContestType(curr)
            }
        }
    }

    fun setItems(newItems: List<PrivateDraftContestTypeModel>, selectedItem: PrivateDraftContestTypeModel) {
        items.clear()
        items.addAll(newItems)
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    fun onItemSelected(selected: PrivateDraftContestTypeModel){
        //Selected through view
        selectedItem = selected
        notifyDataSetChanged()
    }

}
