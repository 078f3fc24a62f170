/*
 * Shows the overall ownership table for one tile and passes each user action to
 * OverallOwnershipPresenter. The presenter calls back through the OverallOwnershipView methods to
 * fill the toolbar, table, filters, spinner and status. onViewCreated does the wiring: it reads
 * the tile from the arguments, builds the presenter with the tile and the two injected
 * collaborators, and hooks up the spinner and tournaments switch to forward changes. The presenter
 * lives from onViewCreated to onDestroyView. Most callbacks reach views through view?, so they do
 * nothing once the view is gone.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.OwnershipTile
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity
import com.velrivel.draft.ui.home.bestballownership.OwnershipActivity
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout

import java.util.Date

import javax.inject.Inject

/**
 * Ownership of every player drafted in one window cluster, filtered by draft size, tournaments and
 * slot, with search. Tapping a row opens that player's ownership through the table bus.
 */
class OverallOwnershipFragment : BaseFragment(), OverallOwnershipView {

    @Inject
    lateinit var draftsDataManager: DraftsDataManager

    @Inject
    lateinit var ownershipTableInteractionBus: OwnershipTableInteractionBus

    /**
     * Set in onViewCreated and cleared in onDestroyView; setupFilterAndSearch returns early while
     * it is null.
     */
    private var presenter: OverallOwnershipPresenter? = null

    /**
     * Spinner row last handed to the presenter; a new spinner adapter starts again at row 0.
     */
    private var spinnerIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overall_ownership, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.overall_ownership_toolbar)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // BestBallOwnershipActivity passes only a window cluster id, so a best ball tile is made
        // for it.
        val tile = arguments?.getParcelable<OwnershipTile>(OwnershipActivity.OWNERSHIP_TILE)
                ?: OwnershipTile.getOwnershipTile(OwnershipTile.BESTBALL_OWNERSHIP_TILE_ID,
                        arguments?.getString(BestBallOwnershipActivity.WINDOW_CLUSTER_ID) ?: "",
                        null, -1, 0.0, 0.0, Date(), "scoring")
        // The spinner and switch listeners capture this local, so they keep using this instance
        // rather than reading the field.
        val presenter = OverallOwnershipPresenter(this, tile, draftsDataManager, ownershipTableInteractionBus)
        this.presenter = presenter

        view.findViewById<Spinner>(R.id.overall_ownership_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // A row equal to spinnerIndex is ignored, so the row-0 selection a fresh adapter
                // starts on never reaches the presenter. Choosing row 2 after row 0 sends
                // onSpinnerSelected(2) and stores 2.
                if (position != spinnerIndex) {
                    spinnerIndex = position
                    presenter.onSpinnerSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val tournaments = view.findViewById<SwitchCompat>(R.id.overall_ownership_tournaments)
        tournaments.setText(R.string.ownership_tournaments)
        // On moves the presenter to tournament ownership and off returns it to the default state;
        // the switch keeps no other state here.
        tournaments.setOnCheckedChangeListener { _, checked ->
            if (checked) presenter.goToTournamentOwnershipState() else presenter.goToDefaultOwnershipState()
        }
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    override fun setupToolbar(tileId: String, subtitle: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.overall_ownership_toolbar)
        // The title depends only on whether the tile id is the best ball id, and every other tile
        // gets the daily contest title. Unlike the other callbacks, this one uses requireView and
        // expects the view to exist.
        toolbar.title = getString(if (tileId == OwnershipTile.BESTBALL_OWNERSHIP_TILE_ID) R.string.best_ball_ownership
                                  else R.string.daily_contest_ownership)
        toolbar.subtitle = subtitle
    }

    override fun setupTable(dataForFullSet: List<OwnershipTableItem>) {
        view?.findViewById<OwnershipTable>(R.id.overall_ownership_table)?.setItems(dataForFullSet)
    }

    override fun setupFilterAndSearch(pairs: List<Pair<Slot, Int>>) {
        val filter = view?.findViewById<SlotFilterAndSearchLayout>(R.id.overall_ownership_filter) ?: return
        val presenter = presenter ?: return
        // The presenter serves as both the slot filter callback and the search listener. Both are
        // set before bind fills the filter with the slot and count pairs.
        filter.slotFilterButtonCallback = presenter
        filter.setSearchListener(presenter)
        filter.bind(pairs)
    }

    override fun setupSpinner(titles: List<String>) {
        val spinner = view?.findViewById<Spinner>(R.id.overall_ownership_spinner) ?: return
        val adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item,
                listOf(getString(R.string.ownership_all_contests)) + titles)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Reset before the adapter is set, so the listener treats the new adapter's row 0 as
        // already handed over.
        spinnerIndex = 0
        spinner.adapter = adapter
    }

    override fun setUpdateAtText(text: String) {
        // The given text is filled into the next-update format string rather than shown as is.
        view?.findViewById<TextView>(R.id.overall_ownership_updated_at)?.text = getString(R.string.ownership_next_update, text)
    }

    override fun showLoading(show: Boolean) {
        view?.findViewById<ProgressBar>(R.id.overall_ownership_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun getSpinnerTitlePlural(quantity: Int): String {
        // quantity is filled into the person_draft_plural format string.
        return getString(R.string.person_draft_plural, quantity)
    }

    companion object {
        /**
         * The activity's extras become the arguments: the OwnershipTile, or a window cluster id.
         */
        fun newInstance(extras: Bundle?): OverallOwnershipFragment {
            // The extras are passed through unchanged, so onViewCreated reads exactly what the
            // activity was started with. Null extras lead to the best ball fallback tile.
            val fragment = OverallOwnershipFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
