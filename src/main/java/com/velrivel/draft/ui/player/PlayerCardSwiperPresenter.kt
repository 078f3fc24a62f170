/*
 * Turns a list of bookings into player cards shown in a swipeable pager and tracks which booking
 * is on screen. bind stores the draft, pool, time window and bookings, builds one PlayerCardModel
 * per booking, refreshes the inner adapter and then jumps to the clicked booking. Each model is
 * filled first from the draft and then from the player pool where the draft left gaps. The page
 * listener and rebind share currentBooking, so a later rebind reopens the card the user last
 * swiped to.
 */
package com.velrivel.draft.ui.player

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.fragments.PrimaryItem
import com.velrivel.draft.ui.fragments.SecondaryItem

import timber.log.Timber

class PlayerCardSwiperPresenter(private val me: User,
                                private val clock: Clock,
                                private val sportResourceProvider: SportResourceProvider, private val view: IPlayerCardSwiper) {
    private var draft: Draft? = null
    private var type: Type? = null
    private var playerModels: ArrayList<PlayerCardModel> = arrayListOf()
    private var timeWindow: TimeWindow? = null
    private var playerPool: PlayerPool? = null
    private var currentBooking: Booking? = null
    private var bookings: List<Booking> = emptyList()
    private val adapter: PlayerCardSwiperAdapter = PlayerCardSwiperAdapter()
    private var draftId: String? = null
    /**
     * True only for a non-null draft that is not a DreamTeamContest; the draft timer and the
     * roster fields are used only in that case.
     */
    private val isDraft: Boolean
        get() = draft != null && draft!! !is DreamTeamContest

    val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // The position indexes playerModels directly, so the list must stay in step with the
            // adapter's count; recording the booking here is what lets rebind keep the visible
            // card.
            val model = playerModels[position]
            currentBooking = model.booking
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            Timber.i("onPageScrolled(%s,%s,%s)", position, positionOffset, positionOffsetPixels)
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    /**
     * Attaches the adapter up front; bind attaches it again if the view reports it has none.
     */
    fun init() {
        view.setAdapter(adapter)
    }

    fun bind(type: Type?, draft: Draft?, playerPool: PlayerPool?, timeWindow: TimeWindow?, bookings: List<Booking>, bookingClicked: Booking, draftId: String? = null) {
        this.draft = draft
        this.draftId = draftId
        this.type = type
        this.bookings = bookings
        this.playerPool = playerPool
        this.timeWindow = timeWindow
        // The old models are cleared before rebuilding, so duplicates never pile up across
        // repeated binds.
        playerModels.clear()
        for (booking in this.bookings) {
            playerModels.add(buildPlayerCardModel(booking))
        }
        if (!view.hasAdapter()) {
            view.setAdapter(adapter)
        }
        // This runs before the index lookup so the pager already holds the new pages when
        // setCurrentItem moves to one.
        adapter.notifyDataSetChanged()
        val currentIndex = playerModels.indexOfFirst { e ->
            e.booking?.id == bookingClicked.id
        }
        // When the clicked booking is not in the list, neither the page nor currentBooking changes
        // and no timer is shown.
        if (currentIndex != -1) {
            setCurrentItem(bookingClicked, currentIndex)
            if (isDraft) {
                view.showDraftPlayerTimer(playerModels[currentIndex])
            }
        }
    }

    private fun setCurrentItem(bookingClicked: Booking, currentIndex: Int) {
        currentBooking = bookingClicked
        view.setCurrentItem(currentIndex)
    }

    /**
     * Rebuilds only when both drafts are non-null and share an id, reusing the stored type, time
     * window and bookings. Nothing happens if no page has been selected or bound yet, because
     * currentBooking is then null.
     */
    fun rebind(draft: Draft?, playerPool: PlayerPool) {
        if (this.draft != null && draft != null && this.draft?.id == draft.id) {
            currentBooking?.let {
                bind(type, draft, playerPool, timeWindow, bookings, it)
            }
        }
    }

    /**
     * Draft data is applied first, and the pool block below fills in or replaces values the draft
     * did not provide; draftId and the pool id are copied last.
     */
    private fun buildPlayerCardModel(booking: Booking?): PlayerCardModel {
        val playerCardModel = PlayerCardModel()
        playerCardModel.booking = booking
        playerCardModel.type = type
        draft.let {
            if (it != null) {
                if (it is DreamTeamContest) {
                    playerCardModel.dreamTeam = it
                } else {
                    playerCardModel.draft = it
                    playerCardModel.myRoster = it.getDraftRoster(me)
                    playerCardModel.rostersTurn = it.currentRoster
                    // A null booking looks up the pick with an empty id.
                    playerCardModel.pick = it.getPick(booking?.id ?: "")
                    // The draft counts as started only while drafting and once the clock reaches
                    // draftTime. With now at 1000 and draftTime at 900 the result is true. A
                    // missing draftTime becomes Long.MAX_VALUE, so it stays false.
                    playerCardModel.isDraftStarted = if (it.isDrafting) {
                        val now = clock.currentTimeMillis()
                        val date = it.draftTime?.time ?: Long.MAX_VALUE
                        now >= date
                    } else {
                        false
                    }
                }
                playerCardModel.player = it.findPlayer(booking?.playerId)
                playerCardModel.player?.let {player ->
                    playerCardModel.lineupStatus = it.findLineupStatus(booking?.lineupStatusId)
                    playerCardModel.injuryStatus = it.findInjuryStats(player.lineupStatusId)
                    playerCardModel.team = it.findTeam(player.teamId)
                    playerCardModel.event = it.findEvent(booking?.eventId)
                }
                playerCardModel.event?.let {event->
                    playerCardModel.home = it.findTeam(event.homeTeamId)
                    playerCardModel.away = it.findTeam(event.awayTeamId)
                }

                playerCardModel.position = it.findPosition(booking?.positionId ?: "")

                // The availability flag is computed only for a drafting draft with my roster, a
                // pool and a booking; otherwise the model keeps its default.
                if (playerCardModel.myRoster != null && it.isDrafting && playerPool != null && booking != null) {
                    playerCardModel.positionIsAvailable = !DraftHelper
                            .isPicked(it, playerPool!!, booking, me).filled
                }
                playerCardModel.sport = sportResourceProvider.findSport(it.sportId)
                // Picks the first draft slot whose accepted positions include the booking's
                // position id, or null if none does.
                playerCardModel.slot = it.slots.find { it.acceptedPositionIds.contains(playerCardModel.booking?.positionId) }
            }
        }

        playerPool.let {pool->
            if (pool != null) {
                // Pool lookups for player, position and statuses run only when the draft found no
                // player.
                if (playerCardModel.player == null) {
                    playerCardModel.player = pool.findPlayer(booking?.playerId)
                    playerCardModel.position =
                            pool.findPosition(booking?.positionId)
                    playerCardModel.lineupStatus = pool.findLineupStatus(booking?.lineupStatusId)
                    playerCardModel.injuryStatus = pool.findInjuryStatus(booking?.lineupStatusId)
                }
                // The pool's booking event is used only when no event was found through the draft.
                if (playerCardModel.event == null) {
                    playerCardModel.event =
                            pool.findBookingEvent(booking?.eventId)
                }
                // The comparison is by reference, so only the Team.EMPTY instance itself counts as
                // a missing team.
                if (playerCardModel.player != null && playerCardModel.team === Team.EMPTY) {
                    playerCardModel.team =
                            pool.findTeam(playerCardModel.player?.teamId)
                }
                // Unlike the other pool lookups, home and away are replaced whenever the event has
                // teams, even when the draft already set them.
                if (playerCardModel.event != null && playerCardModel.event!!.hasTeams()) {
                    playerCardModel.home =
                            pool.findTeam(playerCardModel.event?.homeTeamId)
                    playerCardModel.away =
                            pool.findTeam(playerCardModel.event?.awayTeamId)
                }
                if (playerCardModel.sport == null) {
                    // The time window's sport takes precedence over the pool's sport when no sport
                    // came from the draft.
                    if (timeWindow != null) {
                        playerCardModel.sport = sportResourceProvider.findSport(timeWindow!!.sportId)
                    } else {
                        playerCardModel.sport = sportResourceProvider.findSport(pool.sportId)
                    }
                }
                if (playerCardModel.slot == null) {
                    // Pool slots must also be shown while drafting, a condition the draft slot
                    // lookup above does not apply.
                    playerCardModel.slot = pool.slots?.find {
                        it.acceptedPositionIds.contains(playerCardModel.booking?.positionId) && it.isShowOnDrafting()
                    }
                }
                playerCardModel.slateId = pool.slateId
            }
        }

        draftId?.let {
            playerCardModel.draftId = it
        }

        // Set even without a pool, in which case the id is null.
        playerCardModel.timeWindowId = playerPool?.id
        return playerCardModel
    }

    private inner class PlayerCardSwiperAdapter : PagerAdapter() {
        private var lastSelectedItem: Any? = null

        override fun getCount(): Int {
            return playerModels.size
        }

        /**
         * instantiateItem returns the card view itself as the page key, so an identity check is
         * enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val playerCardView = PlayerCardView(container.context)
            playerCardView.bind(playerModels[position])
            container.addView(playerCardView)
            return playerCardView
        }

        /**
         * The card is both detached and told to destroy itself, so each page gets a fresh
         * PlayerCardView next time.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
            (any as PlayerCardView).destroy()
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
            super.setPrimaryItem(container, position, any)

            // ViewPager calls this repeatedly for the same page, so the callbacks fire only when
            // the primary page actually changes: the previous one gets onSecondary and the new one
            // gets onPrimary.
            if (lastSelectedItem != any && lastSelectedItem is SecondaryItem) {
                (lastSelectedItem as SecondaryItem).onSecondary()
            }

            if (lastSelectedItem != any) {
                if (any is PrimaryItem) {
                    any.onPrimary()
                }
            }

            lastSelectedItem = any
        }

        // Pages are always rebuilt when the data set changes
        override fun getItemPosition(any: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
