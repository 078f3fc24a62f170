/*
 * Custom view that inflates the ownership table layout and injects its interaction bus. It wires a
 * vertical RecyclerView to an adapter built with that bus, adding a sticky-header decoration.
 * setItems pushes a new row list and shows the empty state when the list is empty.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.velrivel.draft.R
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.layout_ownership_table.view.*
import javax.inject.Inject

class OwnershipTable(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @Inject
    lateinit var ownershipTableInteractionBus: OwnershipTableInteractionBus

    private lateinit var decorator: StickyRecyclerHeadersDecoration
    private val adapter: OwnershipTableRecyclerViewAdapter

    init {
        inflate(context, R.layout.layout_ownership_table, this)
        // Injection must run before the adapter is built, since reading the lateinit bus earlier
        // would throw.
        Injector.obtain(context).inject(this)
        adapter = OwnershipTableRecyclerViewAdapter(ownershipTableInteractionBus)
        ownership_table_recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ownership_table_recycler.adapter = adapter
        // The decoration takes its header information from the adapter, so it is created after the
        // adapter.
        decorator = StickyRecyclerHeadersDecoration(adapter)
        ownership_table_recycler.addItemDecoration(decorator)
    }

    fun setItems(items: List<OwnershipTableItem>) {
        // Clears the decoration's cached headers so headers from the previous rows are not reused
        // for the new ones.
        decorator.invalidateHeaders()
        adapter.setItems(items)
        ownership_table_empty_state.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }


}
