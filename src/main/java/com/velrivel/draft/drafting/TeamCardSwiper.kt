/*
 * Shows one paged team card per draft roster, with a close button and a draft timer. After
 * inflating and injecting, the view builds a TeamCardSwiperPresenter, which owns the page adapter
 * and calls back here to attach it, select a page and refresh cards. bind replaces all pages and
 * restarts the timer, while rebind only refreshes cards that already exist.
 */
package com.velrivel.draft.drafting

import android.content.Context
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_team_card_swiper.view.*

class TeamCardSwiper(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ILiveDraftTeamsSwiper {

    @Inject lateinit var draftingBus: DraftingBus
    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var clock: Clock
    @Inject lateinit var sportResourceProvider: SportResourceProvider
    @Inject lateinit var tickerProvider: TickerProvider
    @Inject lateinit var user: User

    var padding = 0
    var actionBarHeight = 0
    val presenter: TeamCardSwiperPresenter
    lateinit var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener

    init {
        inflate(context, R.layout.layout_team_card_swiper, this)
        // This must run before the presenter is built below, because the presenter is handed
        // draftingBus and sessionManager.
        Injector.obtain(context).inject(this)
        padding = resources.getDimension(R.dimen.dp_8).toInt()
        actionBarHeight = resources.getDimension(R.dimen.action_bar_height).toInt()

        setBackgroundResource(R.color.player_stat_row)
        // With clipToPadding off and side padding of dp_8, pages may draw into the padding, so the
        // edges of neighbouring cards stay visible.
        team_card_swiper_view_pager.apply {
            clipToPadding = false
            setPadding(padding, paddingTop, padding, paddingBottom)
        }

        presenter = TeamCardSwiperPresenter(draftingBus, sessionManager, this)
        // The wrapper reads playerClickedListener only at click time, so that lateinit can be
        // assigned after construction, but a click before it is set throws.
        presenter.init(PlayerPoolItemLayout.PlayerClickedListener { player, selected, bookings, picked -> playerClickedListener.onPlayerClicked(player, selected, bookings, picked) })

        // This call goes through the override below with a non-null listener, so the close button
        // starts out with an empty handler.
        setOnClickListener { }

    }

    override fun setAdapter(adapter: TeamCardSwiperAdapter) {
        team_card_swiper_view_pager.adapter = adapter
    }

    // A null listener leaves the swiper itself swallowing clicks; any other listener goes to the close button.
    override fun setOnClickListener(l: View.OnClickListener?) {
        if (l == null) {
            super.setOnClickListener { }
        } else {
            team_card_swiper_close_cl.setOnClickListener(l)
        }
    }

    override fun setVisibility(visibility: Int) {
        // Only hiding is animated: the view must be attached, its visibility must actually change,
        // and the new value must be INVISIBLE or GONE.
        if (parent != null && this.visibility != visibility && visibility != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(this)
        }
        super.setVisibility(visibility)
    }

    override fun setCurrentItem(index: Int) {
        // The jump is posted to the current thread's looper, so it happens after the calling code,
        // such as the presenter's setItems, has returned; false skips the scroll animation.
        Handler().post {
            team_card_swiper_view_pager.setCurrentItem(index, false)
        }
    }

    override fun bind(draft: Draft?, drafting: Drafting?, roster: DraftRoster?) {
        // Keeping every roster's page alive lets updateViews find each card by its tag; with no
        // draft the limit falls back to 1.
        if (team_card_swiper_view_pager.offscreenPageLimit != draft?.maxParticipants) {
            team_card_swiper_view_pager.offscreenPageLimit = draft?.maxParticipants ?: 1
        }
        presenter.bind(draft, drafting, roster)
        resetClock(draft)
    }

    private  fun resetClock(draft: Draft?) {
        draft?.run {
            team_card_swiper_draft_player_timer.bind(this, clock, tickerProvider, sessionManager, sportResourceProvider, user)
        }

    }

    // Unlike bind, this leaves the page list and the current page alone.
    fun rebind(drafting: Drafting?) {
        presenter.rebind(drafting)
        resetClock(drafting?.draft)
    }

    override fun updateViews(items: List<TeamCardModel>) {
        // Cards are found by the roster id tag set in TeamCardSwiperAdapter.instantiateItem; a
        // roster whose page is not instantiated yields null and is skipped.
        items.forEach { item ->
            (team_card_swiper_view_pager.findViewWithTag(item.roster.id) as TeamCardView?)?.bind(item, playerClickedListener)
        }
    }
}
