/*
 * Wraps one vertical RecyclerView whose DraftingRecapPicksAdapter does all the listing. This view
 * only forwards the selected page index and, on each bind, the draft, the user, the picks grouped
 * by page index and the sport found for the draft.
 */
package com.velrivel.draft.drafting

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.Injector

import javax.inject.Inject

/**
 * Snake draft recap content: the picks of the selected page in draft order.
 */
class DraftingRecapContentView(context: Context?) : FrameLayout(context) {

    @Inject lateinit var configurationManager: ConfigurationManager

    private val adapter = DraftingRecapPicksAdapter()

    /**
     * Index of the page whose picks are listed; 0 lists every pick.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            // Forwarded on every set, even when the value is unchanged; the index is -1 until
            // first set.
            adapter.setSelectedIndex(value)
        }

    init {
        // configurationManager must be injected here, before any bindDraftToList call reads it.
        Injector.obtain(context).inject(this)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun bindDraftToList(draft: Draft, user: User, indexToPicks: Map<Int, List<Pick>>) {
        // The sport is looked up again on each bind from the draft's sportId.
        adapter.bindDraft(draft, user, indexToPicks, configurationManager.findSport(draft.sportId))
    }
}
