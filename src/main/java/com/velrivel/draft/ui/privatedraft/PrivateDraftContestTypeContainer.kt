/*
 * Card that shows the chosen contest type and, when its header is tapped, toggles a dropdown list
 * of slates and contest types. Taps in the list go out through the subject it hands to the
 * adapter, and callers read them from onContestTypeSelected. Callers feed it with bindContestTypes
 * and report a new choice through showSelectedContestType, which updates both the header and the
 * list highlight. doExpand, set by enableClicks, controls whether the dropdown can open and
 * whether the arrow icon is shown.
 */
package com.velrivel.draft.ui.privatedraft

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View

import com.velrivel.draft.R

import kotlinx.android.synthetic.main.private_draft_contest_type_container.view.*

import rx.Observable
import rx.subjects.PublishSubject

class PrivateDraftContestTypeContainer(
        val mContext:Context,
        attrs: AttributeSet?
) : CardView(mContext, attrs) {

    var items: List<PrivateDraftContestTypeModel> = ArrayList()
    /**
     * This one subject is shared with the adapter, which emits each tapped contest row into it.
     */
    var onItemSelected = PublishSubject.create<PrivateDraftContestTypeModel>()
    val adapter : PrivateDraftContestTypeAdapter
    var doExpand = true

    init {
        inflate(context, R.layout.private_draft_contest_type_container, this)
        adapter = PrivateDraftContestTypeAdapter(onItemSelected)
        // Stops the list's own nested scrolling, so an enclosing scrolling parent handles the
        // scroll.
        private_draft_contest_type_dropdown.isNestedScrollingEnabled = false
        private_draft_contest_type_dropdown.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        private_draft_contest_type_dropdown.adapter = adapter

        private_draft_selected_contest_type.setOnClickListener {
            // The dropdown's visibility is its open state, so a tap closes it when VISIBLE and
            // opens it when GONE.
            when (animation_root.visibility) {
                View.VISIBLE -> showDropdown(false)
                View.GONE ->  showDropdown(true)
                View.INVISIBLE -> {}
            }
        }
    }

    fun showDropdown(show: Boolean){
        // When clicks are disabled the call does nothing, so the dropdown stays as it is.
        if (!doExpand) return
        // Cancelling first stops an unfinished rotation from running against the new one; the
        // arrow points at 180 degrees when open and 0 when closed.
        contest_type_dropdown_icon.animate().cancel()
        if(show){
            contest_type_dropdown_icon.animate().rotation(180f).start()
            animation_root.visibility = View.VISIBLE
        }else{
            contest_type_dropdown_icon.animate().rotation(0f).start()
            animation_root.visibility = View.GONE
        }

    }

    fun bindContestTypes(items: List<PrivateDraftContestTypeModel>, defaultSelected: PrivateDraftContestTypeModel?){
        // With no default selection nothing changes, and the header and list keep whatever they
        // showed before.
        if (defaultSelected == null) return
        private_draft_selected_contest_type.bindContestType(defaultSelected)
        if (doExpand)
            contest_type_dropdown_icon.visibility = View.VISIBLE
        adapter.setItems(items,defaultSelected)
    }

    fun showSelectedContestType(selected: PrivateDraftContestTypeModel){
        private_draft_selected_contest_type.bindContestType(selected)
        if (doExpand)
            contest_type_dropdown_icon.visibility = View.VISIBLE
        adapter.onItemSelected(selected)
    }

    /**
     * asObservable hides the subject, so subscribers can listen but cannot emit into it.
     */
    fun onContestTypeSelected(): Observable<PrivateDraftContestTypeModel>{
        return onItemSelected.asObservable()
    }

    fun enableClicks(enable: Boolean) {
        doExpand = enable
        // Enabling again does not show the icon; it comes back on the next bind call.
        if(!enable){
            contest_type_dropdown_icon.visibility = View.GONE
        }
    }

}
