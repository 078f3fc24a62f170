/*
 * Fragment that shows one limit row for each slot of a slot plan. newInstance stores the plan id
 * and slate id as arguments. onViewCreated reads them back, looks up the plan and builds a
 * presenter from the injected data manager and bus, so injection must finish before the view is
 * created. The presenter calls addPositionLimitView once per slot, and each call appends a
 * SlotLimitItemView to the root layout. onDestroyView stops the presenter.
 */
package com.velrivel.draft.ui.rankings.limits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velrivel.draft.R
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.stores.SlotPlanStore
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsBus

import javax.inject.Inject

class PositionLimitsFragment : BaseFragment(), PositionLimitsView {

    @field:[Inject]
    lateinit var draftsDataManager: DraftsDataManager

    @field:[Inject]
    lateinit var rankingsBus: RankingsBus

    private lateinit var limitsPresenter: PositionLimitsPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_position_limits, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val planId = arguments?.getString("slot_plan")
        // If the plan id is unknown, the method returns before the presenter is created and the
        // screen stays empty.
        val slotPlan = SlotPlanStore.getSlotPlanById(planId) ?: return
        // This default turns a missing or null slate id into "", so the method only returns here
        // when the arguments bundle itself is null.
        val slateId = arguments?.getString("slate_id", "") ?: return

        limitsPresenter = PositionLimitsPresenter(this, slotPlan, slateId, draftsDataManager, rankingsBus)
        limitsPresenter.onViewCreated()
    }

    override fun addPositionLimitView(slotLimitItemModel: SlotLimitItemModel) {
        // When the fragment has no context, the row is skipped.
        context?.let { c ->
            SlotLimitItemView(c).also { view ->
                getView()!!.findViewById<LinearLayout>(R.id.position_limits_root).addView(view)

                view.bind(slotLimitItemModel)
            }
        }
    }

    override fun onDestroyView() {
        // This guard is needed because onViewCreated can return early, leaving limitsPresenter
        // unset.
        if (::limitsPresenter.isInitialized) limitsPresenter.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun newInstance(slotPlanId: String?, slateId: String?) = PositionLimitsFragment().apply {
            arguments = Bundle().apply {
                putString("slot_plan", slotPlanId)
                putString("slate_id", slateId)
            }
        }
    }
}
