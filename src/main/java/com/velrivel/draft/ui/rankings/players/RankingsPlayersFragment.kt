/*
 * Shows the rankings player list in a RecyclerView, with a search box that filters it and a row of
 * roster buttons that add or remove accepted positions in the adapter. Once the view exists, it
 * zips the rankings bus's player-pool and rankings-loaded streams, initializes the adapter from
 * each pair and builds the roster buttons. Queue enqueue and dequeue events remove players from
 * the list or return them to it. The listener shared by the roster buttons and populateRosters
 * keep the deselected set, the buttons and the adapter's positions in step. Injected fields must
 * be set before onViewCreated, since the view setup and its subscriptions read them.
 */
package com.velrivel.draft.ui.rankings.players

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.util.Pair
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.velrivel.draft.R
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.RosterHelper
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.PlayerPoolAdapterData
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.decorator.TopOffsetDecoration
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import com.velrivel.draft.ui.widgets.RosterButton
import com.velrivel.draft.ui.widgets.RoundedRectDrawable

import javax.inject.Inject

import rx.Observable
import rx.Subscription

import timber.log.Timber

class RankingsPlayersFragment : BaseFragment() {

    @Inject lateinit var rankingsBus: RankingsBus
    @Inject lateinit var adapter: RankingsPlayersAdapter
    @Inject lateinit var playersQueueBus: PlayersQueueBus
    @Inject lateinit var rosterHelper: RosterHelper
    @Inject lateinit var inputMethodManager: InputMethodManager

    /**
     * Shown rosters the user has switched off; their accepted positions are out of the adapter,
     * and populateRosters reads this set to restore each button's state.
     */
    private val deselected = HashSet<Slot>()
    /**
     * Replaced from the roster helper's distinct rosters on each player-pool emission; it includes
     * rosters not shown on drafting, which get no button.
     */
    private var distinctRosters = ArrayList<Slot>()
    /**
     * Buttons in the order they were added to the roster container, one per shown roster; the
     * listener matches them to rosters by rosterId.
     */
    private var rosterButtons = ArrayList<RosterButton>()
    private var playerPool: PlayerPool? = null
    private var playerPoolSub: Subscription? = null
    private var dequeueSub: Subscription? = null
    private var enqueueSub: Subscription? = null
    /**
     * Read from dimension resources in onViewCreated: searchRadius rounds the search field
     * background, and miniDp and dp2 are pixel offsets for list and button spacing.
     */
    private var searchRadius: Float = 0.toFloat()
    private var miniDp: Int = 0
    private var dp2: Int = 0
    /**
     * The first deselection from the all-selected state isolates the tapped roster, and
     * deselecting the last selected roster selects them all again.
     */
    private val rosterButtonListener = object : RosterButton.RosterButtonListener {
        override fun canDeselect(roster: Slot): Boolean {
            val size = distinctRosters.count { it.isShowOnDrafting }
            // Example: with three shown rosters and two already deselected, 2 + 1 == 3, so the tap
            // resets every button and restores all positions instead of leaving none.
            if (deselected.size + 1 == size) {
                // if deselecting would result in all rosters being deselected, select all of them instead
                deselected.clear()
                distinctRosters.filter { it.isShowOnDrafting }.forEach {
                    adapter.addPositions(it.acceptedPositionIds)
                }
                for (button in rosterButtons) {
                    button.setDeselectedWithoutFiltering(false)
                }
                // tell the button that it shouldn't try to deselect again
                return false
            }
            // tell the button it is ok to change its state to deselected
            return true
        }

        // Reverses a single deselection: the roster leaves the set, and its positions return to
        // the adapter only if it is shown on drafting.
        override fun onSelected(roster: Slot) {
            deselected.remove(roster)
            if (roster.isShowOnDrafting) {
                adapter.addPositions(roster.acceptedPositionIds)
            }
        }

        override fun onDeselected(roster: Slot): Boolean {
            // Example: with rosters A, B and C all selected, tapping A puts B and C into
            // deselected, shows their buttons as deselected and drops their positions, while A
            // stays selected because false is returned.
            if (deselected.isEmpty()) {
                // if this is the first roster to be deselected, all the other rosters need to
                // be shown as deselected as well
                for (other in distinctRosters) {
                    if (other.id != roster.id && other.isShowOnDrafting) {
                        deselected.add(other)
                        for (button in rosterButtons) {
                            if (button.rosterId == other.id) {
                                button.setDeselectedWithoutFiltering(true)
                            }
                        }
                        adapter.removePositions(other.acceptedPositionIds)
                    }
                }
                // return false so the button knows its state shouldn't be changed
                return false
            }
            // Once some roster is already deselected, a tap deselects only the tapped roster.
            deselected.add(roster)
            if (roster.isShowOnDrafting) {
                adapter.removePositions(roster.acceptedPositionIds)
            }
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_pool, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dimensions are read first because the list decoration, the button padding and the search
        // background use them.
        searchRadius = resources.getDimension(R.dimen.search_button_radius)
        miniDp = resources.getDimensionPixelOffset(R.dimen.mini_padding)
        dp2 = resources.getDimensionPixelOffset(R.dimen.dp_2)
        view.findViewById<RecyclerView>(R.id.player_pool_list).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.player_pool_list).addItemDecoration(TopOffsetDecoration(miniDp))
        view.findViewById<RecyclerView>(R.id.player_pool_list).requestFocus()
        view.findViewById<RecyclerView>(R.id.player_pool_list).adapter = adapter
        // Starts empty for this view; populateRosters appends each button it creates.
        rosterButtons = ArrayList()

        // disable or reduce the remove animation on rv
        val animator = DefaultItemAnimator()
        // Example: the default 120 ms removal becomes 40 ms, so players removed by queueing or
        // filtering leave the list quickly.
        animator.removeDuration = animator.removeDuration / 3
        view.findViewById<RecyclerView>(R.id.player_pool_list).itemAnimator = animator

        // Walks up the parent fragment chain and gives the adapter the nearest ancestor that
        // handles player clicks; if no ancestor does, no click listener is set.
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is PlayerPoolItemLayout.PlayerClickedListener) {
                adapter.setPlayerClickedListener(parent)
                break
            }

            parent = parent.parentFragment
        }

        // Subscriptions start only once the view exists, since their callbacks touch it.
        subscribeToPlayerPool()
        subscribeToQueueChanges()
        setUpSearch()
    }

    private fun setUpSearch() {
        view!!.findViewById<RelativeLayout>(R.id.player_pool_search_container).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search).background = RoundedRectDrawable.newShapeDrawable(Color.WHITE, searchRadius) as Drawable?
        view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit reruns the adapter search with the full text, and the close button is
            // visible only while the text is non-empty.
            override fun afterTextChanged(s: Editable) {
                adapter.searchPlayer(s.toString())

                if (TextUtils.isEmpty(s)) {
                    view!!.findViewById<View>(R.id.player_pool_multiplayer_search_close).visibility = View.GONE
                } else {
                    view!!.findViewById<View>(R.id.player_pool_multiplayer_search_close).visibility = View.VISIBLE
                }
            }
        })
        // Clearing the text fires afterTextChanged, so the search starts empty and the close
        // button starts hidden.
        view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search).setText("")
        // Closing hides the keyboard and clears the text, which in turn resets the adapter search
        // through the watcher.
        view!!.findViewById<View>(R.id.player_pool_multiplayer_search_close).setOnClickListener {
            view!!.findViewById<View>(R.id.player_pool_multiplayer_search_close).visibility = View.GONE
            toggleKeyboard(false)
            view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search).setText("")
        }
    }

    /**
     * Hiding uses the search field's window token; showing requests the keyboard for that field
     * with no flags.
     */
    private fun toggleKeyboard(show: Boolean) {
        if (show) {
            inputMethodManager.showSoftInput(view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search), 0)
        } else {
            inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.player_pool_multiplayer_search).windowToken, 0)
        }
    }

    private fun subscribeToQueueChanges() {
        // Drops earlier queue subscriptions first so a second call does not deliver each event
        // twice.
        SubscriptionHelper.unsubscribe(enqueueSub, dequeueSub)
        enqueueSub = playersQueueBus.enqueue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // A queued player leaves the visible list, and a dequeued one is added back,
                    // both after the applyDefault transformer.
                    adapter.removePlayer(it.first)
                }, { throwable ->
                    Timber.e("error with removing player from queue", throwable)
                })
        dequeueSub = playersQueueBus.dequeue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    adapter.addPlayer(it.first)
                }, { throwable ->
                    Timber.e("error dequeing player", throwable)
                })
    }

    /**
     * Creates or reuses one RosterButton per shown roster, sizes new ones by name length and
     * restores each button's state from deselected; init clears the container first. Returns at
     * once until a player pool has arrived.
     */
    private fun populateRosters(init: Boolean) {
        val playerPool = playerPool ?: return
        val rostersTurn: List<Slot> = listOf()

        // Minimum and maximum name lengths are taken over all distinct rosters, hidden ones
        // included, and pick the weights below.
        var minSize = Integer.MAX_VALUE
        var maxSize = Integer.MIN_VALUE
        for (roster in distinctRosters) {
            if (roster.name.length < minSize) {
                minSize = roster.name.length
            }
            if (roster.name.length > maxSize) {
                maxSize = roster.name.length
            }
        }
        var allDeselected = true
        if (init) {
            view!!.findViewById<LinearLayout>(R.id.player_pool_multiplayer_roster_container).removeAllViews()
        }
        var shownIdx = 0
        distinctRosters.forEachIndexed { rosterIdx, roster ->
            if (!roster.isShowOnDrafting) {
                return@forEachIndexed
            }
            var button: RosterButton
            // Child views are reused by their index among shown rosters, since hidden ones add no
            // view, and a new button is added only past the current child count.
            if (shownIdx >= view!!.findViewById<LinearLayout>(R.id.player_pool_multiplayer_roster_container).childCount) {
                button = RosterButton(activity)
                button.setPadding(dp2, dp2, dp2, dp2)
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.leftMargin = miniDp
                params.rightMargin = miniDp
                // Weight example: names QB, FLEX and RB/WR give min 2 and max 5, so QB gets 4,
                // RB/WR 6 and FLEX 5; with exactly two distinct rosters both get 2, and if all
                // lengths are equal every button takes the min branch's 4.
                if (distinctRosters.size == 2) {
                    params.weight = 2f
                } else if (roster.name.length == minSize) {
                    params.weight = 4f
                } else if (roster.name.length == maxSize) {
                    params.weight = 6f
                } else {
                    params.weight = 5f
                }
                Timber.i("adding rostersTurn ${roster.name}")
                view!!.findViewById<LinearLayout>(R.id.player_pool_multiplayer_roster_container).addView(button, params)
                rosterButtons.add(button)
            } else {
                button = view!!.findViewById<LinearLayout>(R.id.player_pool_multiplayer_roster_container).getChildAt(shownIdx) as RosterButton
            }
            shownIdx++
            button.visibility = View.VISIBLE
            button.bindRoster(null, playerPool, roster)
            button.setListener(rosterButtonListener)

            // Deselected rosters stay deselected; with rostersTurn empty, every other shown button
            // is selected and clears allDeselected.
            if (deselected.contains(roster)) {
                button.deselect()
            } else if (!rostersTurn.contains(roster)) {
                button.select()
            }

            if (!deselected.contains(roster) && !rostersTurn.contains(roster)) {
                allDeselected = false
            }
        }
        // Reached when every shown roster is in deselected, or when no roster is shown; the loop
        // rebinds each shown button and selects it.
        if (allDeselected) {
            // if every roster is deselected, just select them all
            shownIdx = 0
            distinctRosters.indices.forEach { rosterIdx ->
                val roster = distinctRosters[rosterIdx]
                if (!roster.isShowOnDrafting) {
                    return@forEach
                }
                // Children are indexed as in the first loop, counting only shown rosters.
                val button = view!!.findViewById<LinearLayout>(R.id.player_pool_multiplayer_roster_container).getChildAt(shownIdx++) as RosterButton
                button.bindRoster(null, playerPool, roster)
                button.setListener(rosterButtonListener)
                if (!rostersTurn.contains(roster)) {
                    button.select()
                }
            }
        }
    }

    /**
     * All three subscriptions are released here and the fields nulled.
     */
    override fun onDestroy() {
        super.onDestroy()
        SubscriptionHelper.unsubscribe(playerPoolSub, enqueueSub, dequeueSub)
        playerPoolSub = null
        enqueueSub = null
        dequeueSub = null
    }

    private fun subscribeToPlayerPool() {
        val playerPoolObs = rankingsBus.onPlayerPool()
        val rankingsLoadedObs = rankingsBus.onRankingsLoaded()
        playerPoolSub?.unsubscribe()
        // zip pairs the nth player pool with the nth rankings-loaded event, so a result arrives
        // only after both streams have emitted.
        playerPoolSub = Observable.zip(playerPoolObs, rankingsLoadedObs) { t1, t2 -> Pair.create(t1, t2) }
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    view?.findViewById<ConstraintLayout>(R.id.player_pool_multiplayer_search_container)?.visibility = View.VISIBLE
                    playerPool = it.first
                    // The adapter is initialized with the new pool before players are removed, so
                    // those removals apply to the fresh data.
                    playerPool?.let { playerPool ->
                        distinctRosters = ArrayList(rosterHelper.getDistinctRosters(playerPool).keys)
                        adapter.initialize(PlayerPoolAdapterData(this.playerPool!!,
                                emptySet(), null, emptyMap()))
                        // Each element of the loaded rankings is looked up as a booking in the
                        // pool, and that booking is removed from the list.
                        it.second?.forEach {
                            val booking = this.playerPool?.findBooking(it)
                            adapter.removePlayer(booking)
                        }
                        // The roster buttons are rebuilt from a cleared container, but only while
                        // the view exists.
                        if (view != null) populateRosters(true)
                    }
                }, {
                    Timber.e(it, it.message)
                })
    }
}
