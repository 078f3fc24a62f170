/*
 * Shows the finished result of a bulk player swap as a vertical list with sticky section headers,
 * fed by data pushed through MassSwapSummaryBus. The host context hands over the presenter in
 * onAttach. That runs before onViewCreated, so once the list is built the presenter can be told
 * the summary screen exists. A host that is not a PresenterProvider leaves the presenter null, and
 * that call is skipped. Each non-null emission from the bus replaces the adapter's data and sets
 * the toolbar, and the subscription lasts from onViewCreated until onDestroyView.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.swap.mass.PresenterProvider
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import javax.inject.Inject

import rx.Subscription

class MassSwapMultipleSummaryFragment : BaseFragment() {

    private lateinit var adapter: MassSwapSummaryAdapter

    /**
     * Stays null unless the host context is a PresenterProvider, as checked in onAttach.
     */
    private var presenter: MassSwapSummaryPresenter? = null

    /**
     * Kept so onDestroyView can end the bus subscription; a later emission would otherwise reach
     * setupToolbar, whose requireView calls throw once the view is gone.
     */
    private var dataSub: Subscription? = null

    @Inject
    lateinit var massSwapSummaryBus: MassSwapSummaryBus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_swap_summary_multiple, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = MassSwapSummaryAdapter(massSwapSummaryBus)
        // The decoration takes its header data from this same adapter instance, so headers stay in
        // step with whatever setData last supplied.
        val decoration = StickyRecyclerHeadersDecoration(adapter)

        requireView().findViewById<RecyclerView>(R.id.swap_summary_multiple_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.swap_summary_multiple_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.swap_summary_multiple_list).addItemDecoration(decoration)

        dataSub = massSwapSummaryBus.listenForBulkSwapData().subscribe({ bulkSwapData ->
            if (bulkSwapData != null) {
                // Update tile data
                adapter.setData(bulkSwapData)
                // The toolbar text and back button are set only after the first non-null data
                // arrives, so until then the layout's defaults show.
                setupToolbar()
            }
        }, {})

        presenter?.onMultipleSwapSummaryCreated()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context is PresenterProvider<*>) {
            // The cast throws ClassCastException if the provider returns a presenter of any other
            // type.
            this.presenter = context.getPresenter() as MassSwapSummaryPresenter
        }
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(dataSub)
        dataSub = null
        super.onDestroyView()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.completed_player_swaps)
        requireView().findViewById<TextView>(R.id.toolbar_subtitle).visibility = View.GONE

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener({
            activity?.onBackPressed()
        })
    }

    companion object {
        fun newInstance(): MassSwapMultipleSummaryFragment {
            return MassSwapMultipleSummaryFragment()
        }
    }
}
