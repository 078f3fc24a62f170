/*
 * Hosts either the rankings player queue or the position-limits screen as a child fragment, chosen
 * by flags in its arguments, and can show buttons that save the rankings. The presenter is found
 * by walking up the parent fragments to the first PresenterProvider. Both buttons route to the
 * presenter's saveRankings, passing true only for the enter button. The companion builders write
 * the argument keys that onViewCreated and childFragmentFactory read back.
 */
package com.velrivel.draft.ui.rankings.queue

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.velrivel.draft.R
import com.velrivel.draft.api.Api
import com.velrivel.draft.models.User
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.rankings.RankingsPresenter
import com.velrivel.draft.ui.rankings.limits.PositionLimitsFragment
import com.velrivel.draft.ui.swap.mass.PresenterProvider
import javax.inject.Inject

class RankingsSubmitContainerFragment : BaseFragment() {

    /**
     * Stays null when no ancestor provides a presenter, and then saving does nothing.
     */
    private var presenter: RankingsPresenter? = null

    @Inject
    lateinit var api: Api
    @Inject
    lateinit var playersQueueBus: PlayersQueueBus
    @Inject
    lateinit var payload: RankingsPayload
    @Inject
    lateinit var user: User

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_rankings_queue, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter comes from the nearest ancestor that provides one.
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is PresenterProvider<*>) {
                // The cast throws if the provider's presenter is not a RankingsPresenter.
                presenter = fragment.presenter as RankingsPresenter
                break
            }
            fragment = fragment.parentFragment
        }

        // On restore, the child fragment manager brings back the earlier child, so adding again
        // would stack a duplicate in rankings_container.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(R.id.rankings_container, childFragmentFactory()).commit()

        // Missing arguments or keys count as false, so an instance built without arguments hides
        // both buttons, while a position-limits instance always shows Done.
        if (arguments?.getBoolean(SHOW_SUBMIT) != true && arguments?.getBoolean(POSITION_LIMITS) != true) {
            view.findViewById<Button>(R.id.rankings_queue_done).visibility = View.GONE
            view.findViewById<Button>(R.id.rankings_queue_enter).visibility = View.GONE
            return
        }

        view.findViewById<Button>(R.id.rankings_queue_done).setOnClickListener { saveRankings(false) }
        view.findViewById<Button>(R.id.rankings_queue_enter).setOnClickListener { saveRankings(true) }

        view.findViewById<Button>(R.id.rankings_queue_done).visibility = View.VISIBLE
        // Enter is offered only when the payload names a lobby; a null or empty lobbyId hides it.
        if (payload.lobbyId.isNullOrEmpty()) view.findViewById<Button>(R.id.rankings_queue_enter).visibility = View.GONE
        else view.findViewById<Button>(R.id.rankings_queue_enter).visibility = View.VISIBLE
    }

    /**
     * Position limits wins when both flags are set; every other case, including no flags at all,
     * gives the player queue.
     */
    private fun childFragmentFactory(): BaseFragment =
            if (arguments?.getBoolean(POSITION_LIMITS) == true) {
                // Bundle.getString with a default yields "" when the key is absent or was stored
                // as null, as happens with a null slotPlanId.
                PositionLimitsFragment.newInstance(arguments?.getString(SLOT_PLAN, ""), arguments?.getString(SLATE_ID, ""))
            } else if (arguments?.getBoolean(PLAYERS_QUEUE) == true) {
                RankingsPlayersQueueFragment.newInstance()
            } else {
                RankingsPlayersQueueFragment.newInstance()
            }

    private fun saveRankings(enter: Boolean) {
        presenter?.saveRankings(enter)
    }

    companion object {
        const val POSITION_LIMITS = "position_limits"
        const val PLAYERS_QUEUE = "players_queue"
        const val SHOW_SUBMIT = "show_submit"
        const val SLOT_PLAN = "slot_plan"
        const val SLATE_ID = "slate_id"

        /**
         * For example, newPlayersQueueInstance(false) gives a queue child with both buttons
         * hidden.
         */
        fun newPlayersQueueInstance(showSubmit: Boolean): RankingsSubmitContainerFragment {
            val result = RankingsSubmitContainerFragment()
            val args = Bundle()
            args.putBoolean(PLAYERS_QUEUE, true)
            args.putBoolean(SHOW_SUBMIT, showSubmit)
            result.arguments = args
            return result
        }

        fun newPositionLimitsInstance(slotPlanId: String?, slateId: String): RankingsSubmitContainerFragment {
            val result = RankingsSubmitContainerFragment()
            val args = Bundle()
            args.putBoolean(POSITION_LIMITS, true)
            args.putString(SLOT_PLAN, slotPlanId)
            args.putString(SLATE_ID, slateId)
            result.arguments = args
            return result
        }
    }
}
