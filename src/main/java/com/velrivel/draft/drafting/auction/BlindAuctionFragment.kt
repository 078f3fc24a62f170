/*
 * Runs the blind auction drafting screen as the view half of a presenter pair. onViewCreated
 * builds the grid, pager, sliding panel and listeners, then creates a BlindAuctionPresenter from
 * the draft id in the arguments. The presenter drives the screen through the overridden view
 * methods: data, swipers, snackbars, dialogs and panel state. User clicks flow back to the
 * presenter. Two eligibility flags gate one-shot overlay animations: layout listeners capture
 * on-screen coordinates, and the animate methods add temporary views to the content root's
 * overlay. The fragment must be built through newInstance so the presenter exists before onResume
 * and onDestroy use it.
 */
package com.velrivel.draft.drafting.auction

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.drafting.BaseDraftingFragment
import com.velrivel.draft.drafting.Drafting
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.drafting.DraftingManager
import com.velrivel.draft.drafting.DraftingPlayerCardSwiper
import com.velrivel.draft.drafting.DraftingQueueRosterButton
import com.velrivel.draft.drafting.DraftingState
import com.velrivel.draft.drafting.DraftingToolbar
import com.velrivel.draft.drafting.TeamCardSwiper
import com.velrivel.draft.drafting.auction.howto.AuctionHowToSwiper
import com.velrivel.draft.drafting.auction.howto.AuctionTipsSwiper
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingAdapter
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingData
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingItemDecorator
import com.velrivel.draft.drafting.auction.recycler.AuctionFlyingHeadCallback
import com.velrivel.draft.drafting.auction.recycler.AuctionScrollableViewHelper
import com.velrivel.draft.drafting.auction.views.AuctionNominationPreviewView
import com.velrivel.draft.drafting.auction.views.AuctionNominationView
import com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Invite
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.PlayerTuple
import com.velrivel.draft.models.PushNotification
import com.velrivel.draft.models.RosterHelper
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.EventBus
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.PostDraftContainerActivity
import com.velrivel.draft.ui.following.FollowersActivity
import com.velrivel.draft.ui.following.FollowersManager
import com.velrivel.draft.ui.following.FollowersTabLayout
import com.velrivel.draft.ui.following.InviteActivity
import com.velrivel.draft.ui.following.InviteData
import com.velrivel.draft.ui.player.Type
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the presenter's view, as the how-to swiper's full-rules listener through onSelect, and
 * as the drafting adapter's animation callback, which receives the views used for the flying head
 * and balance decrement animations.
 */
class BlindAuctionFragment : BaseDraftingFragment(),
        BlindAuctionFragmentView,
        AuctionHowToSwiper.ViewFullRulesListener,
        AuctionFlyingHeadCallback {
    /**
     * Eight of these injected services are only handed to the presenter in onViewCreated, while
     * configurationManager, sharedPreferences and rosterHelper are used directly by this fragment.
     */
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var draftsDataManager: DraftsDataManager
    @Inject lateinit var busProvider: BusProvider
    @Inject lateinit var draftingManager: DraftingManager
    @Inject lateinit var draftingBus: DraftingBus
    @Inject lateinit var user: User
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var tickerProvider: TickerProvider
    @Inject lateinit var followersManager: FollowersManager
    @Inject lateinit var sportResourceProvider: SportResourceProvider
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var rosterHelper: RosterHelper

    /**
     * Created in onViewCreated, given a draft in bindPagerAdapter, and cleaned up and set to null
     * in onDestroy, after which bindPagerAdapter would install a null adapter.
     */
    private var pagerAdapter: AuctionViewPagerAdapter? = null
    /**
     * Assigned only when the arguments carry currentDraftId. onResume and onDestroy read it
     * without a check, so the fragment must be created with that argument, as newInstance does.
     */
    lateinit var presenter: BlindAuctionPresenter
    private lateinit var draftingMarginDecoration: AuctionDraftingItemDecorator
    private lateinit var draftingAdapter: AuctionDraftingAdapter
    /**
     * Holds the queue-save snackbar so that dismissSnackbar, and the next failure, can dismiss it
     * before another one is shown.
     */
    private var snackbar: Snackbar? = null
    private var connectionSnackbar: Snackbar? = null
    /**
     * White, resolved in onViewCreated, and used to colour the queue-failure message.
     */
    private var snackbarColor: Int = 0
    /**
     * Error red used as the text colour of the balance decrement overlay.
     */
    private var colorRed: Int = 0
    /**
     * Pixel sizes resolved once in onViewCreated: two dp pads each roster button and five dp is
     * its left and right margin.
     */
    private var twodp: Int = 0
    private var fivedp: Int = 0
    // Whether the next flying head animation may run
    private var eligibleForFlyingHeads: Boolean = false
    /**
     * Cleared whenever a decrement animation starts or its target view is hidden or above the
     * screen, so one setting allows at most one animation.
     */
    private var eligibleForBalanceDecrement: Boolean = false
    /**
     * Duration in milliseconds of the balance text's slide-and-fade.
     */
    var animationTime: Long = 800
    // Start delay for the balance decrement text animation
    private var textAnimationDelay: Long = 1500
    /**
     * Pixels the balance text rises above its starting y while fading.
     */
    private var decrementAnimationHeight: Float = 20f


    /**
     * Looked up from the fragment's view on every call, so it only works while the view exists;
     * the !! throws before onCreateView or after the view is destroyed.
     */
    override fun getTabLayout(): TabLayout {
        return view!!.findViewById(R.id.auction_tabs)
    }

    /**
     * Same lookup rule as getTabLayout; the sliding panel and the tabs both use this pager.
     */
    override fun getViewPager(): ViewPager {
        return view!!.findViewById(R.id.auction_view_pager)
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blind_auction, container, false)
    }

    /**
     * Sets up the views that need no draft first. The presenter and every click listener are wired
     * only when a draft id argument is present, so a fragment without it shows an unwired layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        draftingAdapter = AuctionDraftingAdapter()
        val margin = resources.getDimensionPixelOffset(R.dimen.mini_padding)
        // Applies the mini_padding margin around each grid item.
        draftingMarginDecoration = AuctionDraftingItemDecorator(margin)
        // Two-column vertical grid
        view.findViewById<RecyclerView>(R.id.auction_recycler).layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.auction_recycler).adapter = draftingAdapter
        // Disable the default item animations
        view.findViewById<RecyclerView>(R.id.auction_recycler).itemAnimator = null
        view.findViewById<RecyclerView>(R.id.auction_recycler).addItemDecoration(draftingMarginDecoration)
        // Lets the pool keep up to 12 spare holders of view type 0, so rebinding the two-column
        // grid can reuse them instead of inflating new ones.
        view.findViewById<RecyclerView>(R.id.auction_recycler).recycledViewPool.setMaxRecycledViews(0, 12)

        // childFragmentManager nests the pager's pages inside this fragment, so they follow its
        // lifecycle.
        pagerAdapter = AuctionViewPagerAdapter(childFragmentManager)

        // Forwards panel slide events to the listener owned by draftingBus.
        view.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).addPanelSlideListener(draftingBus.panelSlideListener)
        // Lets the panel hand scroll gestures to the pager. bindPagerAdapter later installs a
        // scrollable-view helper that wraps the same pager.
        view.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).setScrollableView(viewPager)

        // Pull-to-refresh is turned off. The layout is still used as a spinner through
        // showLoading.
        view.findViewById<SwipeRefreshLayout>(R.id.auction_swipe_refresh).isEnabled = false

        // With no currentDraftId, nothing in this block runs: no presenter, no listeners, no red
        // colour and no roster spacing.
        if (arguments != null && arguments?.getString("currentDraftId") != null) {
            val currentDraftId = arguments?.getString("currentDraftId") as String

            // The presenter gets this fragment as its BlindAuctionFragmentView, so all UI changes
            // come back through the overrides below.
            presenter = BlindAuctionPresenter(
                    currentDraftId,
                    draftingManager,
                    draftingBus,
                    draftsDataManager,
                    busProvider,
                    user,
                    eventBus,
                    tickerProvider,
                    followersManager,
                    this
            )

            // Team taps in the nomination view go straight to the presenter. Player taps come to
            // onPlayerClicked here, which also forwards them to the presenter.
            view.findViewById<AuctionNominationView>(R.id.auction_nomination_view).teamClickedListener = presenter.onUserClickedListener
            view.findViewById<AuctionNominationView>(R.id.auction_nomination_view).playerClickedListener = this

            draftingAdapter.teamClickListener = presenter.onUserClickedListener
            // Makes this fragment the adapter's animation callback, so grid items can report the
            // views that the flying head and balance animations need.
            draftingAdapter.animatorCallback = this

            view.findViewById<TextView>(R.id.auction_empty_leave_button).setOnClickListener { presenter.onLeaveClicked() }

            // The presenter's tab listener is added before setupWithViewPager, so it hears tab
            // selections that the pager produces.
            tabLayout.addOnTabSelectedListener(presenter.onTabSelectedListener)
            tabLayout.setupWithViewPager(viewPager)
            // Keeps two pages on each side of the current one alive, so switching tabs does not
            // recreate them.
            viewPager.offscreenPageLimit = 2
            viewPager.currentItem = 0

            // The refresh listener uses the same presenter entry point as onResume.
            view.findViewById<SwipeRefreshLayout>(R.id.auction_swipe_refresh).setOnRefreshListener { presenter.onCreate() }
            snackbarColor = ResourcesCompat.getColor(resources, R.color.white, null)

            view.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper).setOnBackClickListener(this)
            view.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper).viewFullRulesListener = this
            // The how-to swiper shows until FIRST_BLIND_AUCTION is true. onBackPressed writes it
            // when the swiper is closed, so only the first visit shows it automatically.
            if (!sharedPreferences.getBoolean(FIRST_BLIND_AUCTION, false)) {
                view.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper).visibility = VISIBLE
            }

            twodp = resources.getDimensionPixelOffset(R.dimen.dp_2)
            fivedp = resources.getDimensionPixelOffset(R.dimen.dp_5)
            colorRed = ResourcesCompat.getColor(resources, R.color.error_red, null)
        }
    }

    /**
     * Calls presenter.onCreate on every resume, not only the first, through the same entry point
     * as the refresh listener.
     */
    override fun onResume() {
        super.onResume()
        presenter.onCreate()
    }

    /**
     * Releases the pager adapter and then the presenter before the base class tears the fragment
     * down.
     */
    override fun onDestroy() {
        if (pagerAdapter != null) {
            pagerAdapter?.cleanup()
        }
        pagerAdapter = null
        presenter.cleanup()
        super.onDestroy()
    }

    /**
     * The how-to swiper's sport is updated only when configurationManager finds one for the
     * draft's sportId. A null draft or an unknown sport leaves the previous value.
     */
    override fun setupToolbar(draft: Draft?) {
        view!!.findViewById<DraftingToolbar>(R.id.auction_toolbar).setupForBlindAuction(draft)
        val howToSwiper = view!!.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper)
        configurationManager.findSport(draft?.sportId)?.let { sport ->
            howToSwiper.sport = sport
        }
    }

    /**
     * Binds the draft before attaching the adapter, so the pager's first pages are built with
     * draft data. The scrollable helper is then replaced so the panel keeps working with the newly
     * adapted pager.
     */
    override fun bindPagerAdapter(draft: Draft) {
        if (pagerAdapter != null) {
            pagerAdapter?.bindDraft(draft)
        }
        viewPager.adapter = pagerAdapter
        view!!.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).setScrollableViewHelper(AuctionScrollableViewHelper(viewPager))
    }

    override fun showPageIndex(index: Int) {
        viewPager.currentItem = index
    }

    override fun setAndRemoveTabs(tabs: List<DraftingState.DraftingTab>, currentTabPosition: Int) {
        super.resetTabs(tabs)
    }

    /**
     * Drives only the spinner, since pull-to-refresh is disabled in onViewCreated.
     */
    override fun showLoading(showLoading: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.auction_swipe_refresh).isRefreshing = showLoading
    }

    /**
     * The empty state and the recycler are always opposite. The roster count uses INVISIBLE so it
     * keeps its space.
     */
    override fun showEmptyState(show: Boolean) {
        view!!.findViewById<FrameLayout>(R.id.auction_empty_state).visibility = if (show) VISIBLE else GONE
        view!!.findViewById<RecyclerView>(R.id.auction_recycler).visibility = if (show) GONE else VISIBLE
        // Keep the roster count's space reserved while it is hidden
        view!!.findViewById<LinearLayout>(R.id.auction_roster_count).visibility = if (show) INVISIBLE else VISIBLE


        // Leaving the empty state cleans up the tips swiper inside it. Showing it again does not
        // restart the swiper here.
        if (!show) {
            view!!.findViewById<AuctionTipsSwiper>(R.id.auction_empty_tips_swiper).cleanup()
        }
    }

    /**
     * Fills the finding_opponents format with both counts, for example 3 and 8 for three of eight
     * teams.
     */
    override fun showFilledTeams(currentTeams: Int, maxTeams: Int) {
        view!!.findViewById<TextView>(R.id.auction_empty_title).text = getString(R.string.finding_opponents, currentTeams, maxTeams)
    }

    /**
     * Builds a two-line label. Both spans start at inviteText.length + 1, just past the newline,
     * so only the second line is shrunk to 70% and styled as a subtitle. With a six-character
     * first line, the spans cover index 7 to the end.
     */
    override fun setupInviteFriendsOnDraftButton(draft: Draft) {
        view!!.findViewById<LinearLayout>(R.id.auction_empty_invite_container).visibility = VISIBLE
        val inviteText = getString(R.string.invite)
        val friendsOnDraftText = getString(R.string.friends_on_draft)
        val inviteFriendsString = SpannableString("$inviteText\n$friendsOnDraftText")
        inviteFriendsString.setSpan(RelativeSizeSpan(0.7f), inviteText.length + 1, inviteFriendsString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        inviteFriendsString.setSpan(TextAppearanceSpan(context, R.style.button_subtitle_style), inviteText.length + 1, inviteFriendsString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        view!!.findViewById<TextView>(R.id.auction_empty_invite).text = inviteFriendsString
        view!!.findViewById<TextView>(R.id.auction_empty_invite).isEnabled = true
        view!!.findViewById<TextView>(R.id.auction_empty_invite).setOnClickListener {
            val data = InviteData(draft, null, FollowersTabLayout.Relationship.SUGGESTED)
            // Tapping does nothing if the fragment has no context. Otherwise it opens the invite
            // screen for this draft with suggested users.
            startActivity(InviteActivity.newIntent(context ?: return@setOnClickListener, data, true))
        }
    }

    /**
     * Uses the same two-line span layout as the invite button. Unlike the invite button, it does
     * not change the visibility of the empty-state container or enable the view.
     */
    override fun setupShareButton(draft: Draft) {
        val shareText = getString(R.string.share)
        val shareDraftText = getString(R.string.share_draft_link)
        val shareDraftString = SpannableString("$shareText\n$shareDraftText")
        shareDraftString.setSpan(RelativeSizeSpan(0.7f), shareText.length + 1, shareDraftString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        shareDraftString.setSpan(TextAppearanceSpan(context, R.style.button_subtitle_style), shareText.length + 1, shareDraftString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        view!!.findViewById<TextView>(R.id.auction_empty_share).text = shareDraftString
        view!!.findViewById<TextView>(R.id.auction_empty_share).setOnClickListener {
            // The click is ignored when the fragment has no activity. Otherwise it opens the blind
            // auction draft link for this draft's id, sport and size.
            DraftHelper.launchBlindAuctionDraftLink(
                    activity ?: return@setOnClickListener,
                    configurationManager,
                    draft.id,
                    draft.sportId,
                    draft.maxParticipants
            )
        }
    }

    /**
     * The click listener is set even when there is no player pool. The preview is initialized only
     * when drafting and its playerPool are both non-null.
     */
    override fun initializeNominationPreview(drafting: Drafting?) {
        view!!.findViewById<AuctionNominationPreviewView>(R.id.auction_tabs_preview).playerClickedListener = this
        drafting?.playerPool?.let { pool ->
            view!!.findViewById<AuctionNominationPreviewView>(R.id.auction_tabs_preview).initialize(pool)
        }
    }

    override fun setDraftingData(draftingData: AuctionDraftingData) {
        draftingAdapter.setData(draftingData)
    }

    /**
     * Passes the submitted bid to the nomination view so it can show it.
     */
    override fun onBidSubmitted(bid: Int) {
        view!!.findViewById<AuctionNominationView>(R.id.auction_nomination_view).onBidSubmitted(bid)
    }

    /**
     * Receives player taps from the nomination view, the nomination preview and the team card
     * swiper, and passes all of them to the presenter unchanged.
     */
    override fun onPlayerClicked(playerTuple: PlayerTuple?, cardSelect: Boolean, bookings: List<Booking>?, playerClick: Boolean) {
        presenter.onPlayerClicked(playerTuple, cardSelect, bookings, playerClick)
    }

    /**
     * Does nothing when no booking is given. Tapping the shown swiper calls onBackPressed, which
     * hides the player swiper first because it is checked first.
     */
    override fun showPlayerClicked(draft: Draft, playerPool: PlayerPool?, bookings: List<Booking>?, playerTuple: Booking?) {
        if (playerTuple != null) {
            view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).bind(Type.AUCTION, draft, playerPool, null, bookings, playerTuple)
            view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).visibility = VISIBLE
            view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).setOnClickListener({ onBackPressed() })
        }
    }

    /**
     * Refreshes the open player swiper in place with new draft or nomination data, without
     * changing its visibility.
     */
    override fun rebindPlayerSwiper(draft: Draft, nomination: PlayerPool?) {
        view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).rebind(draft, nomination)
    }

    /**
     * Refreshes the team swiper in place, with the same visibility rule as rebindPlayerSwiper.
     */
    override fun rebindTeamSwiper(drafting: Drafting) {
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).rebind(drafting)
    }

    /**
     * Hides both card swipers but leaves the how-to swiper as it is.
     */
    override fun hideSwipers() {
        view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).visibility = GONE
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).visibility = GONE
    }

    /**
     * Tapping the team swiper calls onBackPressed. If the player swiper is also visible, that
     * swiper is hidden first and the team swiper stays open.
     */
    override fun showUserClicked(draft: Draft, drafting: Drafting?, draftRoster: DraftRoster) {
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).playerClickedListener = this
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).bind(draft, drafting, draftRoster)
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).visibility = VISIBLE
        view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).setOnClickListener({ onBackPressed() })
    }

    /**
     * The post-draft screen opens only while drafting is visible. The hosting activity is finished
     * in both cases.
     */
    override fun showCompleted(draft: Draft) {
        if (isDraftingVisible) {
            PostDraftContainerActivity.startActivityPostDraft(context, draft.id)
        }
        activity?.finish()
    }


    /**
     * Dismisses only the tracked queue-save snackbar. Error snackbars from showError are not
     * stored and run out on their own.
     */
    override fun dismissSnackbar() {
        snackbar?.apply {
            dismiss()
        }
    }

    /**
     * Grows the roster row so that it has at least one button per distinct roster key. For
     * example, 5 keys and 3 buttons gives 2 new buttons. Buttons are never removed, so any button
     * past the last key keeps its earlier binding and visibility.
     */
    override fun showRosterCount(pool: PlayerPool?) {
        pool?.let { poolValue ->
            val draftRosters = rosterHelper.getDistinctRosters(poolValue)

            while (view!!.findViewById<LinearLayout>(R.id.auction_roster_count).childCount < draftRosters.keys.size) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                params.leftMargin = fivedp
                params.rightMargin = fivedp
                val queueRosterButton = DraftingQueueRosterButton(context, null)
                if (queueRosterButton.parent != null && queueRosterButton.parent is ViewGroup) {
                    (queueRosterButton.parent as ViewGroup).removeView(queueRosterButton)
                }
                view!!.findViewById<LinearLayout>(R.id.auction_roster_count).addView(queueRosterButton, params)
                queueRosterButton.setPadding(twodp, twodp, twodp, twodp)
            }

            // Pairs the n-th key from the map's iteration with the n-th child. Keys not shown
            // while drafting hide their button. A key with no list is shown with a count of 0.
            for ((index, key) in draftRosters.keys.withIndex()) {
                val button = view!!.findViewById<LinearLayout>(R.id.auction_roster_count).getChildAt(index) as DraftingQueueRosterButton

                if (key.isShowOnDrafting) {
                    button.visibility = VISIBLE
                    button.bindAuction(key, draftRosters[key]?.size ?: 0)
                } else {
                    button.visibility = GONE
                }
            }
        }
    }

    /**
     * The dialog field is also set by the leave and invite dialogs, so a reconnect dismisses
     * whichever dialog was stored last.
     */
    override fun showConnectionLost(isReconnected: Boolean) {
        if (isReconnected) {
            dialog?.dismiss()
        } else {
            context?.let { ctx ->
                dialog = MaterialDialog.Builder(ctx)
                        .title(R.string.service_lost)
                        .content(R.string.unable_to_connect)
                        .build().apply {
                            show()
                        }
            }
        }
    }

    /**
     * Replaces any earlier queue snackbar. This one has no timeout, so it stays until it is
     * dismissed or Retry calls presenter.syncQueue.
     */
    override fun showQueueFailedToSave() {
        dismissSnackbar()
        val message = TextHelper.colorText("Queue failed to save", snackbarColor)
        snackbar = Snackbar.make(viewPager, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { presenter.syncQueue() }
        snackbar?.show()
    }


    /**
     * Only the positive button acts, calling presenter.doLeave. Cancel just closes the dialog.
     * Nothing is shown when the fragment has no context.
     */
    override fun showLeaveDraftConfirmation() {
        context?.let { ctx ->
            dialog = MaterialDialog.Builder(ctx)
                    .content(R.string.cancel_blind_auction_title)
                    .positiveText(R.string.leave_blind_auction)
                    .negativeText(R.string.cancel)
                    .positiveColor(ResourcesCompat.getColor(resources, R.color.primary, null))
                    .onPositive({ dialog, which -> presenter.doLeave() })
                    .build().apply {
                        show()
                    }
        }
    }

    /**
     * Shows the private-draft modal with a generated share link, a share container that launches
     * the draft link, and the number of invites sent. The invite button and its text are hidden,
     * but the button still gets a listener that opens the followers screen.
     */
    override fun showInvitesDialog(draft: Draft, invite: Invite) {
        activity?.let { act ->
            dialog = MaterialDialog.Builder(act)
                    .customView(R.layout.layout_private_draft_created_modal, false)
                    .show()
            dialog?.findViewById(R.id.private_draft_created_modal_close)?.setOnClickListener { dialog?.dismiss() }
            activity?.let { act ->
                DraftHelper.generateDraftLink(act, configurationManager, dialog?.findViewById(R.id.private_draft_created_modal_share_text) as TextView, draft.id, draft.sportId, draft.maxParticipants)
            }
            (dialog?.findViewById(R.id.private_draft_created_modal_share_container) as RelativeLayout).setOnClickListener {
                activity?.let { act ->
                    DraftHelper.launchDraftLink(act, configurationManager, draft.id, draft.sportId, draft.maxParticipants)
                }
            }
            dialog?.findViewById(R.id.private_draft_created_modal_invite_button)?.visibility = GONE
            dialog?.findViewById(R.id.private_draft_created_modal_text)?.visibility = GONE
            (dialog?.findViewById(R.id.private_draft_created_modal_invites) as TextView).text = invite.invitesSent
            (dialog?.findViewById(R.id.private_draft_created_modal_invite_button) as TextView).setOnClickListener {
                val data = InviteData(null, null, FollowersTabLayout.Relationship.SUGGESTED)
                startActivity(FollowersActivity.newIntent(activity as Context?, data))
                dialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Preference key that records that the how-to swiper has been closed once. It is read in
         * onViewCreated and written in onBackPressed.
         */
        val FIRST_BLIND_AUCTION = "first_blind_auction"
        val BLIND_AUCTION_TOOLTIP_SEEN = "auction_tooltip_seen"


        /**
         * Stores the draft id under currentDraftId, the key onViewCreated reads before it creates
         * the presenter.
         */
        fun newInstance(draftId: String): BlindAuctionFragment {
            val fragment = BlindAuctionFragment()
            val args = Bundle()
            args.putString("currentDraftId", draftId)
            fragment.arguments = args
            return fragment
        }

        val TIP_COUNT = 3
    }

    /**
     * Builds the rules address from the configured rules root, the lower-cased sport name and
     * blind-auction. For example, a sport named NFL gives rulesUrl/nfl/blind-auction. Nothing
     * opens when there is no activity.
     */
    override fun onSelect(sport: Sport) {
        var rulesUrlString = "${configurationManager.settings?.rulesUrl}/${sport.name.toLowerCase()}/blind-auction"
        activity?.let { act ->
            CustomTabActivityHelper.quickOpenCustomTab(act, Uri.parse(rulesUrlString))
        }
    }

    override fun onNewIntent(id: String) {}

    /**
     * Claims every push notification, null included.
     */
    override fun handlesNotification(notification: PushNotification?): Boolean {
        return true
    }

    /**
     * A null message shows nothing. Otherwise the whole message is coloured white and shown
     * briefly on the sliding panel.
     */
    override fun showError(message: String?) {
        message?.let {
            val errorString = SpannableString(message)
            errorString.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.white, null)), 0, message.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            Snackbar.make(view!!.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout), errorString, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the nomination bar arrow to the rotation passed in by the caller.
     */
    override fun rotateArrow(rotation: Float) {
        view!!.findViewById<ImageView>(R.id.auction_nomination_bar_arrow).rotation = rotation
    }

    /**
     * Fades the preview against the given value: 0.25 gives alpha 0.75, and 1 hides the preview
     * fully.
     */
    override fun animatePreview(alpha: Float) {
        view!!.findViewById<AuctionNominationPreviewView>(R.id.auction_tabs_preview).alpha = (1f - alpha)
    }

    /**
     * Only fully expanded and collapsed are set here; intermediate panel states are never
     * requested.
     */
    override fun slidePanel(expand: Boolean) {
        view!!.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).panelState = if (expand) SlidingUpPanelLayout.PanelState.EXPANDED else SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /**
     * Panel touches stay disabled until onTouchCompleted, so a drag in the caller's view is not
     * taken as a panel slide.
     */
    override fun onTouchStarted() {
        view!!.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).setTouchEnabled(false)
    }

    override fun onTouchCompleted() {
        view!!.findViewById<SlidingUpPanelLayout>(R.id.auction_sliding_up_panel_layout).setTouchEnabled(true)
    }

    /**
     * Uses the nomination view as the focus anchor for closing the keyboard.
     */
    override fun hideKeyboard() {
        KeyboardUtils.forceCloseKeyboard(view!!.findViewById(R.id.auction_nomination_view))
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * Closes one layer per press, in this order: player swiper, team swiper, how-to swiper.
     * Closing the how-to also saves FIRST_BLIND_AUCTION. Returns false when none is visible, so
     * the caller can handle the press.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        when {
            view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).visibility == VISIBLE -> {
                handled = true
                view!!.findViewById<DraftingPlayerCardSwiper>(R.id.auction_player_card_swiper).visibility = GONE
            }
            view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).visibility == VISIBLE -> {
                handled = true
                view!!.findViewById<TeamCardSwiper>(R.id.auction_team_card_swiper).visibility = GONE
            }
            view!!.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper).visibility == VISIBLE -> {
                handled = true
                view!!.findViewById<AuctionHowToSwiper>(R.id.auction_how_to_swiper).visibility = GONE
                sharedPreferences.edit().putBoolean(FIRST_BLIND_AUCTION, true).apply()
            }
        }

        return handled
    }

    override fun setEligibleForFlyingHeads(isEligible: Boolean) {
        eligibleForFlyingHeads = isEligible
    }

    /**
     * Read under the fragment's monitor, and the write in setEligibleForFlyingHeads is a plain
     * assignment.
     */
    @Synchronized override fun isElligibleForFlyingHeads(): Boolean {
        return eligibleForFlyingHeads
    }

    override fun setEligibleForBalanceDecrement(isEligible: Boolean) {
        eligibleForBalanceDecrement = isEligible
    }

    @Synchronized override fun isEligibleForBalanceDecrement(): Boolean {
        return eligibleForBalanceDecrement
    }

    /**
     * The listener receives this fragment, the view, the amount and a two-element array, matching
     * the x and y indexes that animateBalanceDecrement reads.
     */
    override fun onBankrollDecrementViewDetermined(bankrollDecrementView: View, amount: Int) {
        // Use a global layout listener here so the coordinates are read after the layout is calculated.
        // Once the layout is calculated we can get our accurate coordinates
        bankrollDecrementView.viewTreeObserver.addOnGlobalLayoutListener(BankrollDecrementLayoutListener(this, bankrollDecrementView, IntArray(2), amount))
    }

    /**
     * A hidden target or a y above the screen clears the flag first. When the flag is still set,
     * it is used up before anything is drawn. Overlay children are not laid out by their parent,
     * so the TextView is measured and laid out by hand. It is dp_100 wide, as tall as the target,
     * and placed dp_100 above it. With y 900 and dp_100 at 300 px, the text starts at 600 and ends
     * at 580.
     */
    fun animateBalanceDecrement(bankrollDecrementView : View, bankrollDecrementLocationOnScreen : IntArray, amount: Int) {
        if (bankrollDecrementView.visibility == GONE || bankrollDecrementView.visibility == INVISIBLE || bankrollDecrementLocationOnScreen[1] < 0) {
            setEligibleForBalanceDecrement(false)
        }

        if (isEligibleForBalanceDecrement()) {
            setEligibleForBalanceDecrement(false)
            // Without a context, the flag has already been cleared, so this decrement is skipped
            // rather than put off.
            context?.let { context ->
                val balanceText = TextView(context).apply {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelOffset(R.dimen.dp_100), View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(bankrollDecrementView.height, View.MeasureSpec.EXACTLY)
                    measure(widthSpec, heightSpec)
                    val top = bankrollDecrementLocationOnScreen[1] - resources.getDimensionPixelOffset(R.dimen.dp_100)
                    layout(bankrollDecrementLocationOnScreen[0], bankrollDecrementLocationOnScreen[1], bankrollDecrementLocationOnScreen[0] + resources.getDimensionPixelOffset(R.dimen.dp_100), bankrollDecrementLocationOnScreen[1] + bankrollDecrementView.height)
                    x = bankrollDecrementLocationOnScreen[0].toFloat()
                    y = top.toFloat()
                    pivotX = 0f
                    pivotY = 0f
                    TextViewCompat.setTextAppearance(this, R.style.Draft_Auction_Balance_Text)
                    gravity = Gravity.START
                    setTextColor(colorRed)
                    text = getString(R.string.deduct_amount, amount.toString())
                    visibility = VISIBLE
                }

                // Adds the text to the content root's overlay so it draws above every child
                // without changing their layout.
                val rootLayout = view!!.findViewById<ConstraintLayout>(R.id.auction_content_root)
                val popOver = rootLayout.overlay
                popOver.add(balanceText)

                // Sets the fade target, alpha 0, together with the move, so the text disappears as
                // it rises over animationTime.
                val slideAnimation = balanceText.animate().y((bankrollDecrementLocationOnScreen[1] - resources.getDimensionPixelOffset(R.dimen.dp_100)).toFloat() - decrementAnimationHeight).alpha(0f).setDuration(animationTime)
                slideAnimation.startDelay = textAnimationDelay
                // Runs after the fade. The overlay is only used if the fragment's view still has
                // its content root, so the removal is skipped once the view has been destroyed.
                slideAnimation.withEndAction ( Runnable {
                    if (view?.findViewById<ConstraintLayout>(R.id.auction_content_root) != null) {
                        val rootLayout = view!!.findViewById<ConstraintLayout>(R.id.auction_content_root)
                        val popOver = rootLayout.overlay
                        popOver.remove(balanceText)
                    }
                })
            }
        }
    }

    /**
     * The listener receives this fragment, the avatar and a two-element array to hold the avatar's
     * on-screen position.
     */
    override fun onFlyingHeadViewDetermined(flyingHeadView: HeadworldAvatarWidget) {
        // Use a global layout listener here as the view will not be fully laid out and we will not have accurate coordinates if we get it onCreate.
        // Once the layout is calculated we can get our accurate coordinates
        flyingHeadView.viewTreeObserver.addOnGlobalLayoutListener(FlyingHeadLayoutListener(this, flyingHeadView, IntArray(2)))
    }

    /**
     * Animate player added to avatar
     */
    fun animatePlayerAdded(headworldFlyingHeadView: HeadworldAvatarWidget, headworldLocationOnScreen: IntArray, headworldCountdownAvatarView: CountdownAvatarWidget) {
        // A reported screen y smaller than the countdown avatar's top offset clears the flag, so
        // no animation runs for this call.
        if (headworldLocationOnScreen[1] < headworldCountdownAvatarView.top) {
            setEligibleForFlyingHeads(false)
        }

        if (isElligibleForFlyingHeads()) {
            // Set this so even if the flying head is being recycled we won't animate a second time
            setEligibleForFlyingHeads(false)

            // Set our fake headshot view to invisible so we can animate up in its place
            headworldFlyingHeadView.visibility = INVISIBLE

            // Without a context, the flag stays cleared and the flying head stays invisible, and
            // no duplicate is created.
            context?.let {
                // Duplicate the headworld avatar view
                val headworldAvatarWidget = AvatarWidget(it).apply {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(headworldCountdownAvatarView.width, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(headworldCountdownAvatarView.height, View.MeasureSpec.EXACTLY)
                    measure(widthSpec, heightSpec)
                    layout(headworldCountdownAvatarView.left, headworldCountdownAvatarView.top, headworldCountdownAvatarView.right, headworldCountdownAvatarView.bottom)
                    pivotX = 0f
                    pivotY = 0f
                    visibility = INVISIBLE
                }

                // Adds the duplicate to the same content root overlay as the balance text, so it
                // can move freely over the grid.
                view!!.findViewById<ConstraintLayout>(R.id.auction_content_root).overlay.add(headworldAvatarWidget)

                // Both ratios divide the flying head's width. For example, a 40 px head and a 120
                // by 120 duplicate give 0.333 for each, which is the scale the success callback
                // receives.
                val toHeightRatio = headworldFlyingHeadView.width.toFloat() / headworldAvatarWidget.height
                val toWidthRatio = headworldFlyingHeadView.width.toFloat() / headworldAvatarWidget.width

                // Once we load our image onto the drafting widget we will animate
                headworldAvatarWidget.success = AnimatePlayerAddedCallback(this, headworldAvatarWidget, headworldCountdownAvatarView, toWidthRatio, toHeightRatio, headworldLocationOnScreen, headworldFlyingHeadView)

                // Set the image on our duplicate
                headworldAvatarWidget.setHeadshot(headworldFlyingHeadView.headshot)

                // Continue the flying head work on a background dispatcher
                GlobalScope.launch(Dispatchers.Default) { animatePlayerAddedDelay(this@BlindAuctionFragment, headworldFlyingHeadView) }

            }
        }
    }
}
