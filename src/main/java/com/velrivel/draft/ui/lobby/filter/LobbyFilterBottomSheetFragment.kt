/*
 * Shows a bottom sheet where the user picks contest-size and entry-cost ranges on two range seek
 * bars, and acts as the LobbyFilterView for a LobbyFilterPresenter that holds the logic.
 * newInstance stores an optional FilterOptionsState in the arguments. onViewCreated builds the
 * presenter with the injected bus, restores that state or starts fresh, and then routes seek-bar
 * changes and close, reset and apply clicks to the presenter. The presenter calls back through the
 * view methods to move the seek bars, update the range labels, enable reset and dismiss the
 * dialog. lobbySortAndFilterBus must be injected before onViewCreated runs.
 */
package com.velrivel.draft.ui.lobby.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.ui.fragments.BaseBottomSheetFragment
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus
import com.velrivel.draft.ui.widgets.RangeSeekBar

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_lobby_filter_bottom_sheet.view.*

class LobbyFilterBottomSheetFragment : BaseBottomSheetFragment(), LobbyFilterView {

    // Set by the inject adapter; because it is lateinit, reading it before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var lobbySortAndFilterBus: LobbySortAndFilterBus

    // Stays null until onViewCreated, and every listener calls it with ?. so those calls are
    // skipped while it is null.
    private var presenter: LobbyFilterPresenter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class returns a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the bottom sheet fully expanded
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the support library's container id inside BottomSheetDialog,
            // and it is looked up in the show listener, once the dialog is showing.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.layout_lobby_filter_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = LobbyFilterPresenter(this, lobbySortAndFilterBus)
        // Null when newInstance was given null, so the else branch runs init() instead.
        val filterParcel = arguments?.getParcelable<FilterOptionsState>(FILTER)

        if (filterParcel != null) {
            // Both presenter set-up paths run before the seek-bar listeners are attached below, so
            // any setMin or setMax calls they make happen with no listener registered yet.
            presenter?.initializeFromExistingState(filterParcel)
        } else {
            presenter?.init()
        }

        // this.view is the fragment's root view, which is non-null from onViewCreated onward.
        this.view.lobby_filter_contest_size_range_seekbar.setOnRangeSeekbarChangeListener(object : RangeSeekBar.OnRangeSeekbarChangeListener {
            override fun valueChanged(minValue: Int, maxValue: Int) {
                presenter?.onContestSizeRangeChanged(minValue, maxValue)
            }
        })

        this.view.lobby_filter_entry_amount_range_seekbar.setOnRangeSeekbarChangeListener(object : RangeSeekBar.OnRangeSeekbarChangeListener {
            override fun valueChanged(minValue: Int, maxValue: Int) {
                presenter?.onEntryCostRangeChanged(minValue, maxValue)
            }
        })

        this.view.lobby_filter_close_img.setOnClickListener { presenter?.onCloseClicked() }

        this.view.lobby_filter_reset_tv.setOnClickListener { presenter?.onResetClicked() }

        this.view.lobby_filter_apply_btn.setOnClickListener { presenter?.onApplyClicked() }

    }

    override fun closeDialog() {
        dismiss()
    }

    override fun setResetState(enable: Boolean) {
        view.lobby_filter_reset_tv.isEnabled = enable
    }

    override fun setMinContestSizeValue(minContestSize: Int) {
        // Each setter calls apply() on its own, so setting both min and max applies the seek bar
        // twice.
        view.lobby_filter_contest_size_range_seekbar.setMinStartValue(minContestSize)
        view.lobby_filter_contest_size_range_seekbar.apply()
    }

    override fun setMaxContestSizeValue(maxContestSize: Int) {
        view.lobby_filter_contest_size_range_seekbar.setMaxStartValue(maxContestSize)
        view.lobby_filter_contest_size_range_seekbar.apply()
    }

    override fun showContestSizeRangeValues(value: String) {
        view.lobby_filter_contest_size_range_tv.text = value
    }

    override fun setMinEntryFeeValue(min: Int) {
        view.lobby_filter_entry_amount_range_seekbar.setMinStartValue(min)
        view.lobby_filter_entry_amount_range_seekbar.apply()
    }

    override fun setMaxEntryFeeValue(max: Int) {
        view.lobby_filter_entry_amount_range_seekbar.setMaxStartValue(max)
        view.lobby_filter_entry_amount_range_seekbar.apply()
    }

    override fun showEntryFeeRangeValues(value: String) {
        view.lobby_filter_entry_range_tv.text = value
    }

    // Returns the host activity, which is null while the fragment is detached.
    override fun context(): Context? {
        return activity
    }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes it, and onViewCreated, which reads it.
         */
        const val FILTER = "filter_state"

        fun newInstance(filterOptionsState: FilterOptionsState?): LobbyFilterBottomSheetFragment {
            val sortFilterFragment = LobbyFilterBottomSheetFragment()
            val bundle = Bundle()
            // putParcelable accepts a null state, and a null state is read back as null.
            bundle.putParcelable(FILTER, filterOptionsState)
            sortFilterFragment.arguments = bundle
            return sortFilterFragment
        }
    }
}
