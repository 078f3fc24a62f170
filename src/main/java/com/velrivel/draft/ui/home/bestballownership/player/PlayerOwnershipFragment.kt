/*
 * Shows one player's ownership as a list of ClusterAdapter rows, with PlayerOwnershipPresenter
 * loading the data. onViewCreated reads the PlayerOwnershipData from the arguments and titles the
 * toolbar with the row's name. It then attaches an empty adapter and builds the presenter. The
 * presenter answers through setListContent, setToolbar and showError. The loading indicator is
 * shown before the presenter is built and hidden by setListContent.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.velrivel.draft.R
import com.velrivel.draft.models.PlayerOwnershipTile
import com.velrivel.draft.models.User
import com.velrivel.draft.models.WindowClusterable
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.home.ClusterAdapter

import javax.inject.Inject

/**
 * One player's ownership: the player's tile, then the user's contests that include the player.
 * Opened over the overall table, so its layout root hides the table.
 */
class PlayerOwnershipFragment : BaseFragment(), PlayerOwnershipView {

    @Inject
    lateinit var draftsDataManager: DraftsDataManager

    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    lateinit var user: User

    private var adapter: ClusterAdapter? = null
    /**
     * Lives from onViewCreated to onDestroyView, where it is told to stop and then dropped.
     */
    private var presenter: PlayerOwnershipPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_ownership, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment was not built through newInstance; the toolbar then has no title
        // and the presenter receives null.
        val data = arguments?.getParcelable<PlayerOwnershipData>(PLAYER_OWNERSHIP_DATA)

        val toolbar = view.findViewById<Toolbar>(R.id.player_ownership_toolbar)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.title = data?.ownershipTableItem?.name

        val adapter = ClusterAdapter(user)
        this.adapter = adapter
        val recycler = view.findViewById<RecyclerView>(R.id.player_ownership_recycler)
        recycler.layoutManager = LinearLayoutManager(view.context)
        recycler.adapter = adapter

        // Shown before the presenter is built, so a result delivered from inside its constructor
        // hides the indicator rather than being covered by it afterwards.
        showLoading(true)
        presenter = PlayerOwnershipPresenter(this, draftsDataManager, data, configurationManager)
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    override fun setListContent(ownershipTile: List<PlayerOwnershipTile>, seriesContests: List<WindowClusterable>) {
        showLoading(false)
        // Clearing first makes each call replace the list rather than append to it.
        adapter?.clear()
        adapter?.addClustersUnsortedList(ownershipTile, seriesContests)
    }

    override fun showLoading(show: Boolean) {
        view?.findViewById<ProgressBar>(R.id.player_ownership_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic network error text.
        view?.let { Snackbar.make(it, message ?: getString(R.string.generic_unknown_network_error), Snackbar.LENGTH_LONG).show() }
    }

    override fun setToolbar(participantFilter: Int?, viewingTournaments: Boolean?) {
        // A participant filter above -1 wins, so (6, true) shows the draft-size subtitle for 6.
        // With no filter (null or -1), true shows the tournaments title and anything else shows
        // the all-contests title.
        view?.findViewById<Toolbar>(R.id.player_ownership_toolbar)?.subtitle = when {
            participantFilter != null && participantFilter > -1 -> getString(R.string.person_draft_plural, participantFilter)
            viewingTournaments == true -> getString(R.string.ownership_tournaments)
            else -> getString(R.string.ownership_all_contests)
        }
    }

    companion object {
        private const val PLAYER_OWNERSHIP_DATA = "PlayerOwnershipFragment.Data"

        /**
         * The data is stored under PLAYER_OWNERSHIP_DATA, the same key onViewCreated reads it back
         * from.
         */
        fun newInstance(data: PlayerOwnershipData): PlayerOwnershipFragment {
            val fragment = PlayerOwnershipFragment()
            val args = Bundle()
            args.putParcelable(PLAYER_OWNERSHIP_DATA, data)
            fragment.arguments = args
            return fragment
        }
    }
}
