/*
 * Runs the rankings screen, made up of a toolbar, a tabbed ViewPager, a player-card overlay and a
 * progress indicator, all driven by a RankingsPresenter built in onViewCreated. The presenter
 * calls back through the RankingsParentView methods (bindTabs, showLoading, the modal and card
 * methods), while toolbar, click and back events here are forwarded to it. PlayersQueueBus events
 * mark the screen as changed, so a later back press can offer to save. Every lateinit injected
 * field must be set before onViewCreated, because the presenter constructor reads them, and the
 * subscriptions are dropped in onDestroy.
 */
package com.velrivel.draft.ui.rankings

import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.PlayerTuple
import com.velrivel.draft.models.SlotPlan
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.OnBackPressedListener
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.player.Type
import com.velrivel.draft.ui.swap.mass.PresenterProvider
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_rankings.*

import rx.Observable
import rx.Subscription

import timber.log.Timber

class RankingsFragment : BaseFragment(), OnBackPressedListener, PlayerPoolItemLayout.PlayerClickedListener, PresenterProvider<RankingsPresenter>, RankingsParentView {

    @Inject
    lateinit var user: User

    @Inject
    lateinit var payload: RankingsPayload

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var playerPoolManager: PlayerPoolManager

    @Inject
    lateinit var playersQueueBus: PlayersQueueBus

    @Inject
    lateinit var rankingsBus: RankingsBus

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    lateinit var rankingsManager: RankingsManager

    @Inject
    lateinit var draftsDataManager: DraftsDataManager

    private lateinit var adapter: RankingsFragmentAdapter
    /**
     * This flag is sticky: it is set by queue events or by the presenter's back answer and is
     * never reset to false here. Once it is true, each back press opens the unsaved-changes
     * dialog.
     */
    private var changed: Boolean = false

    /**
     * These subscriptions are held only so onDestroy can unsubscribe them and clear the fields.
     */
    private var playerPoolSub: Subscription? = null
    private var enqueueSub: Subscription? = null
    private var playersClickedSub: Subscription? = null
    private var queueChangeSub: Subscription? = null
    private var createRanksSub: Subscription? = null

    /**
     * The presenter is created in onViewCreated. Calling getPresenter, onResume or onBackPressed
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: RankingsPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rankings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment passes itself as the view, so presenter callbacks can touch views as soon
        // as this runs.
        presenter = RankingsPresenter(
                payload,
                playerPoolManager,
                rankingsManager,
                rankingsBus,
                playersQueueBus,
                this,
                draftsDataManager
        )

        setupToolbar()

        addClearRankingsButton()

        // collapse the keyboard
        inputMethodManager.hideSoftInputFromWindow(rankings_view_pager.windowToken, 0)

        // Each add-players event switches the pager to index 1, the second tab. An error is only
        // logged, and the subscription then stops receiving events.
        playersClickedSub = playersQueueBus
                .addPlayersClicked()
                .compose(DraftSchedulers.applyDefault<Any>())
                .subscribe(
                        { rankings_view_pager.currentItem = 1 }
                ) { e -> Timber.e("error on add players clicked", e) }

        // Tapping the overlay itself hides it.
        rankings_player_card_swiper.setOnClickListener { v -> rankings_player_card_swiper.visibility = View.GONE }

        subscribeToChanges()
        // Passing false shows the intro dialog only if the "rankings_visited" key is absent.
        showModalIfNecessary(false)
    }

    fun setupToolbar() {
        if (payload.slate != null) {
            toolbar_subtitle.text = ContestHelper.getSlateInfo(context, payload.slate)
        } else {
            toolbar_subtitle.visibility = View.GONE
        }

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        // The toolbar arrow hands off to the activity's own back handling instead of closing the
        // fragment directly.
        toolbar.setNavigationOnClickListener {
            val activity = activity
            activity?.onBackPressed()
        }

        // The Help item uses id 0 and forces the intro dialog. Returning false leaves the click
        // unconsumed.
        toolbar.menu
                .add(0, 0, 0, "Help")
                .setOnMenuItemClickListener {
                    showModalIfNecessary(true)
                    false
                }
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * The presenter calls this to build a fresh adapter bound to the slot plan and slate.
     */
    override fun bindTabs(slotPlanById: SlotPlan?, slateId: String) {
        // setup tabs and pager
        val adapter = RankingsFragmentAdapter(childFragmentManager, configurationManager)
        this.adapter = adapter
        this.adapter.bind(slotPlanById, slateId)
        rankings_view_pager.adapter = this.adapter
        // Up to three pages on each side of the current one are kept alive, so swiping does not
        // rebuild the tab fragments.
        rankings_view_pager.offscreenPageLimit = 3
        rankings_pager_strip.setViewPager(rankings_view_pager)
        rankings_view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Landing on page 1 hides the keyboard again.
                if (position == 1) {
                    inputMethodManager.hideSoftInputFromWindow(rankings_view_pager.windowToken, 0)
                }
            }
        })
    }

    override fun getPresenter(): RankingsPresenter {
        return presenter
    }

    private fun showModalIfNecessary(always: Boolean) {
        // The early return happens only when the key exists and always is false. For example, on a
        // first visit the key is missing, so the dialog shows and dismissing it writes the key,
        // and later visits skip it unless Help is tapped.
        if (sharedPreferences.contains("rankings_visited") && !always) {
            return
        }

        val activity = activity
        if (activity != null) {
            MaterialDialog.Builder(activity)
                    .title("NEW! BUILD YOUR RANKINGS")
                    .content("For every draft that you do, your player list will have your ranked players at the top.\n\n" +
                            "If the pick clock runs out, players will be auto-picked from your rankings.\n\n" +
                            "Trust your rankings?  Use them to enter Auto-Drafts and win big!")
                    .positiveText(R.string.ok)
                    .onPositive { _, _ -> rankingsVisited() }
                    .dismissListener { _ -> rankingsVisited() }
                    .show()
        }
    }

    private fun rankingsVisited() {
        // The stored timestamp is never read here, since only the key's presence is checked.
        // apply() writes asynchronously.
        sharedPreferences.edit().putLong("rankings_visited", System.currentTimeMillis()).apply()
    }

    /**
     * Returns true when the press was consumed. If the overlay is visible, it is hidden and
     * nothing else runs. Otherwise the presenter is always asked first, because it is the left
     * operand of ||, and its answer is ORed with the sticky flag. A true result opens the dialog
     * and keeps the fragment.
     */
    override fun onBackPressed(): Boolean {
        // check if player card swiper is present
        if (rankings_player_card_swiper.visibility == View.VISIBLE) {
            rankings_player_card_swiper.visibility = View.GONE
            return true
        }

        // let presenter decide if fragment needs to be destroyed
        changed = presenter.onBackPressed() || changed

        // present a dialog if needed to prevent destruction
        if (changed) {
            showUnsavedChangesDialog()
        }

        // return whether the back press was handled here
        return changed
    }

    /**
     * Save hands off to the presenter and Cancel finishes the activity without saving. Dismissing
     * the dialog any other way leaves the screen open.
     */
    private fun showUnsavedChangesDialog() {
        // ask whether the pending changes should be saved
        val activity = activity
        if (activity != null) {
            MaterialDialog.Builder(activity)
                    .title("UNSAVED CHANGES")
                    .content("Would you like to save your rankings?")
                    .positiveText(R.string.save)
                    .onPositive { dialog, which -> saveRankings() }
                    .negativeText(R.string.cancel)
                    .onNegative { dialog, which ->
                        val currentActivity = this@RankingsFragment.activity
                        currentActivity?.finish()
                    }
                    .show()
        }
    }

    private fun saveRankings() {
        presenter.saveRankings(false)
    }

    override fun goToBulkEntry() {
        val activity = activity
        if (activity != null) {
            // The new payload copies the slate and lobby ids and sets the third argument to true.
            // Request code 345 identifies the result when it returns to the activity.
            val payload = RankingsPayload(this.payload.slateId, this.payload.lobbyId, true)
            activity.startActivityForResult(RankingsActivity.newIntent(this.activity, payload), 345)
        }
    }

    override fun finish() {
        val activity = activity
        activity?.finish()
    }

    override fun showLoading(show: Boolean) {
        rankings_progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun subscribeToChanges() {
        // setup a merge of any observables that indicate change has occurred in the queue

        val enqueueObservable = playersQueueBus.enqueue()
        val dequeueObservable = playersQueueBus.dequeue()
        // buffer(2) groups swap events in pairs, so two swaps produce one emission. Any remaining
        // single swap is emitted only when the stream completes.
        val swapObservable = playersQueueBus.swap().buffer(2)

        // Any emission from the three streams marks the screen as changed. onBackpressureBuffer
        // queues bursts instead of failing with MissingBackpressureException.
        queueChangeSub = Observable.merge(enqueueObservable, dequeueObservable, swapObservable)
                .onBackpressureBuffer()
                .compose(DraftSchedulers.applyDefault<Any>())
                .subscribe(
                        { change -> changed = true }
                ) { e -> Timber.e(e) }

        // A separate enqueue subscription hides the player-card overlay whenever a player is
        // queued.
        enqueueSub = playersQueueBus.enqueue()
                .compose(DraftSchedulers.applyDefault<Any>())
                .subscribe(
                        { playerDetails -> rankings_player_card_swiper.visibility = View.GONE }
                ) { e -> Timber.e(e) }
    }

    override fun onResume() {
        super.onResume()

        // fetch the player pool
        presenter.fetchPlayerPool()
    }

    private fun addClearRankingsButton() {
        // Id 10 keeps the Clear item distinct from Help's id 0.
        toolbar.menu.add(0, 10, 0, "Clear").setOnMenuItemClickListener {
            presenter.onClearClicked()
            false
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun showClearRankingsModal() {
        // With an empty queue there is nothing to clear, so no dialog appears.
        if (playersQueueBus.players.isEmpty()) {
            return
        }
        val activity = activity
        if (activity != null) {
            MaterialDialog.Builder(activity)
                    .title("CLEAR PRE-DRAFT RANKINGS")
                    .content("Are you sure you want to clear your Pre-Draft Rankings?")
                    .positiveText(R.string.yes)
                    .onPositive { dialog, which -> presenter.clearRankings() }
                    .negativeText(R.string.no)
                    .show()
        }
    }

    override fun showClearSlotLimitsModal() {
        val activity = activity
        if (activity != null) {
            MaterialDialog.Builder(activity)
                    .title("CLEAR POSITION LIMITS")
                    .content("Are you sure you want to clear your Position Limits?")
                    .positiveText(R.string.yes)
                    .onPositive { dialog, which -> presenter.clearSlotLimits() }
                    .negativeText(R.string.no)
                    .show()
        }
    }

    /**
     * This is the index of the page currently shown in the pager.
     */
    override val currentTabPosition: Int
        get() = rankings_view_pager.currentItem

    override fun showCreateRankingsError(message: String?) {
        val activity = activity
        if (activity != null) {
            MaterialDialog.Builder(activity)
                    .title(R.string.unable_to_set_ranking_limits)
                    .content(message ?: "")
                    .cancelable(true)
                    .negativeText(R.string.ok)
                    .show()
        }
    }

    override fun onDestroy() {
        // The presenter is torn down first, then every subscription is unsubscribed and its field
        // cleared.
        presenter.onDestroy()
        SubscriptionHelper.unsubscribe(playerPoolSub, enqueueSub, playersClickedSub, queueChangeSub, createRanksSub)
        enqueueSub = null
        playerPoolSub = null
        queueChangeSub = null
        playersClickedSub = null
        createRanksSub = null
        super.onDestroy()
    }

    override fun onPlayerClicked(tuple: PlayerTuple, picked: Boolean, bookings: List<Booking>, filled: Boolean) {
        // The picked and filled flags are not used; only the tuple and bookings reach the
        // presenter.
        presenter.onPlayerCardClicked(tuple, bookings)
    }

    override fun showPlayerCard(playerPool: PlayerPool, bookings: List<Booking>, bookingToShow: Booking) {
        rankings_player_card_swiper.visibility = View.VISIBLE
        rankings_player_card_swiper.bind(Type.RANKINGS, null, playerPool, null, bookings, bookingToShow)
    }

    companion object {
        const val RANKINGS_FRAGMENT_TIME_WINDOW = "RankingsFragment.Payload"

        /**
         * The arguments bundle is empty. Injection still has to happen before the view is created.
         */
        fun newInstance(): RankingsFragment {
            val bundle = Bundle()

            val fragment = RankingsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
