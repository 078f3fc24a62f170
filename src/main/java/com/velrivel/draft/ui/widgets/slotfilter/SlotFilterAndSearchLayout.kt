/*
 * Pairs a search field with a row of slot filter buttons inside a card and animates between the
 * two layouts by swapping one constraint. bind rebuilds one SlotFilterButtonView per distinct
 * shown slot. Focusing the search clears the row and stretches the card to the parent end. Losing
 * focus pins the card back against the row and rebinds from slotPairs, which is refreshed from
 * SlotSearchCallback on every focus change.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.TransitionManager
import android.support.v7.widget.SearchView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velrivel.draft.R
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.Injector
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_slot_filter_and_search.view.*

class SlotFilterAndSearchLayout(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var slotFilterBus: SlotFilterBus
    var slotSearchCallback: SlotSearchCallback? = null
    var slotFilterButtonCallback: SlotFilterButtonCallback? = null
    lateinit var slotPairs: List<Pair<Slot, Int>>
    private var searchVisible = false

    init {
        inflate(context, R.layout.layout_slot_filter_and_search, this)
        // Injection runs in init, so slotFilterBus is set before any bind hands it to the buttons.
        Injector.obtain(context).inject(this)
        slot_filter_and_search_search.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // With no search callback this falls back to an empty list, so the rebind that
                // follows loss of focus hides the card.
                slotPairs = slotSearchCallback?.onSearchSelected(true) ?: emptyList()
                if (hasFocus) {
                    showSearch(true)
                } else {
                    showSearch(false)
                }
            }
        })
    }

    fun bind(slots: List<Pair<Slot, Int>>) {
        slot_filter_and_search_filter_root.removeAllViewsInLayout()

        if (slots.isEmpty()) {
            slot_filter_and_search_card.visibility = View.GONE
        } else {
            slot_filter_and_search_card.visibility = View.VISIBLE
        }

        slotPairs = slots
        // Pairs are sorted by displayRank before distinctBy, which keeps the first match, so among
        // duplicate ids the lowest-ranked pair wins. The filter runs after that, so if the winning
        // pair is not shown on drafting the slot is dropped, even when a duplicate would be shown.
        slots.asSequence().sortedBy { it.first.displayRank }.distinctBy { it.first.id }
                .filter { it.first.isShowOnDrafting }.forEach { slotInfo ->
                    val slotFilterButtonView = SlotFilterButtonView(context)
                    // No buttons are added while slotFilterButtonCallback is null, though the card
                    // visibility above is still updated.
                    slotFilterButtonCallback?.let {
                        slotFilterButtonView.slotFilterButtonCallback = it
                        slotFilterButtonView.slotFilterBus = slotFilterBus
                        slotFilterButtonView.bind(slotInfo.first, slotInfo.second)
                        // Zero width with weight 1 splits the row equally among the buttons; the
                        // right margin of 8 is in pixels.
                        slotFilterButtonView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                            weight = 1f
                            rightMargin = 8
                        }
                        slot_filter_and_search_filter_root.addView(slotFilterButtonView)
                    }
                }
    }

    private fun showSearch(show: Boolean) {
        val set = ConstraintSet()
        searchVisible = show
        set.clone(slot_filter_and_search_root)

        // Called before the set is changed so that the constraint swap below is animated.
        TransitionManager.beginDelayedTransition(slot_filter_and_search_root)

        if (show) {
            // The buttons are dropped here and rebuilt only by the bind in the else branch.
            slot_filter_and_search_filter_root.removeAllViewsInLayout()
            set.connect(com.velrivel.velrivel.R.id.slot_filter_and_search_card, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            set.connect(com.velrivel.velrivel.R.id.slot_filter_and_search_card, ConstraintSet.END,
                    com.velrivel.velrivel.R.id.slot_filter_and_search_filter_root, ConstraintSet.START)
            bind(slotPairs)
        }
        set.applyTo(slot_filter_and_search_root)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the query without submitting it, so a reattached layout starts with an empty
        // search.
        slot_filter_and_search_search.setQuery("", false)
    }

    fun setSearchListener(slotSearchCallback: SlotSearchCallback) {
        this.slotSearchCallback = slotSearchCallback
        // Only text changes are forwarded, and null text is ignored; submit falls through to
        // SimpleSearchCallback, which returns true to mark it handled.
        slot_filter_and_search_search.setOnQueryTextListener(object : SimpleSearchCallback() {
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let { slotSearchCallback.onSearchTextChanged(it) }
                return true
            }
        })
    }

    abstract class SimpleSearchCallback : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean = true
        override fun onQueryTextSubmit(query: String?): Boolean = true
    }
}
