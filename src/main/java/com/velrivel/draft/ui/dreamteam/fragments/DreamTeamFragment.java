/*
 * Drives a dream-team drafting screen: a tabbed pager of roster pages where the user queues
 * players from a player pool for either a regular Contest or a DreamTeamContest. The newInstance
 * factories store the arguments, and onViewCreated reads them, sets up the toolbar, starts loading
 * the pool and starts counting queue changes. When the pool arrives, fetchPlayerPool builds the
 * slot lookup maps and beginContest seeds the queue bus and wires the pager, the search box and
 * the enqueue stream. That stream sorts each added player's roster slot into unfilled, filled or
 * overfilled, which either advances the pager or opens the swap screen. Back presses close the
 * player card or warn about unsaved changes.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lineup;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.stores.SlotPlanStore;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamFragmentAdapter;
import com.velrivel.draft.ui.dreamteam.SwapPlayersActivity;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.SearchFabWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

/**
 * Back presses can be routed here through OnBackPressedListener, and player rows open the player
 * card through PlayerClickedListener.
 */
public class DreamTeamFragment extends BaseFragment implements OnBackPressedListener, PlayerPoolItemLayout.PlayerClickedListener {

    /**
     * The two factories fill different subsets of these keys, and onViewCreated reads all four, so
     * any key that was not stored comes back null.
     */
    private static final String CONTEST_KEY = "DreamTeamFragment.Contest";
    private static final String DREAM_TEAM_KEY = "DreamTeamFragment.DreamTeam";
    private static final String TIME_WINDOW_KEY = "DreamTeamFragment.TimeWindow";
    private static final String TICKET_KEY = "DreamTeamFragment.Ticket";

    @Inject
    Api api;
    @Inject
    PlayerPoolManager playerPoolManager;
    @Inject
    PlayersQueueBus playersQueueBus;
    @Inject
    DreamTeamBus dreamTeamBus;
    @Inject
    User user;
    @Inject
    RosterHelper rosterHelper;
    @Inject
    DraftHelper draftHelper;
    @Inject
    ConfigurationManager configurationManager;
    @BindView(R.id.dream_team_sliding_strip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.dream_team_view_pager)
    ViewPager viewPager;
    @BindView(com.velrivel.velrivel.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dream_team_title)
    TextView title;
    @BindView(R.id.dream_team_subtitle)
    TextView subtitle;
    @BindView(R.id.search_container)
    SearchFabWidget searchContainer;
    @BindView(R.id.dream_team_player_card_swiper)
    PlayerCardSwiper playerCardSwiper;

    @BindColor(R.color.window_background)
    @ColorInt
    int window;
    @BindColor(R.color.primary)
    @ColorInt
    int primaryl;
    /**
     * Each factory sets only one of contest and dreamTeamContest; the getters below check
     * dreamTeamContest first and fall back to contest, so the factory that was used decides which
     * model supplies ids, payouts and times.
     */
    private Contest contest;
    private DreamTeamContest dreamTeamContest;
    private TimeWindow timeWindow;
    private Ticket ticket;

    private DreamTeamFragmentAdapter adapter;
    /**
     * Stays null until fetchPlayerPool delivers a pool; until then the info dialog reports 5
     * slots.
     */
    private PlayerPool playerPool;

    /**
     * playerPoolSub is released in onDestroyView and the other four in onDestroy.
     */
    private Subscription animationSub;
    private Subscription enqueueSub;
    private Subscription queueChangeSub;
    private Subscription searchSubscription;
    private Subscription playerPoolSub;

    /**
     * Set to true by any enqueue, any dequeue or each completed pair of swap events, and never
     * reset in this class; it decides whether a back press shows the unsaved-changes dialog.
     */
    private boolean changed = false;
    private Unbinder unbinder;

    /**
     * Map of accepted position ID to its roster slot
     */
    private Map<String, Slot> positionToRoster;

    /**
     * LinkedHashMap with distinct roster slots as keys, each with the list of slots it covers.
     */
    private LinkedHashMap<Slot, ArrayList<Slot>> distinctRosters;
    /**
     * Holds the keys of distinctRosters in insertion order; the auto-advance treats a slot's index
     * here as its page and moves to the next page.
     */
    private List<Slot> uniqueRosters;

    /**
     * Factory for a regular contest; with a null timeWindow getStartTime returns null and the
     * subtitle keeps its layout text.
     */
    public static DreamTeamFragment newInstance(@NonNull Contest contest,
                                                @Nullable TimeWindow timeWindow,
                                                @Nullable Ticket ticket) {
        DreamTeamFragment dreamTeamFragment = new DreamTeamFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONTEST_KEY, contest);
        args.putParcelable(TIME_WINDOW_KEY, timeWindow);
        args.putParcelable(TICKET_KEY, ticket);
        dreamTeamFragment.setArguments(args);
        return dreamTeamFragment;
    }

    /**
     * Factory for an existing dream-team entry; beginContest loads the user's saved lineup into
     * the queue, and no ticket is stored, so ticket reads back as null.
     */
    public static Fragment newInstance(@NonNull DreamTeamContest dreamTeamContest,
                                       @NonNull TimeWindow timeWindow) {
        DreamTeamFragment dreamTeamDraftFragment = new DreamTeamFragment();
        Bundle args = new Bundle();
        args.putParcelable(DREAM_TEAM_KEY, dreamTeamContest);
        args.putParcelable(TIME_WINDOW_KEY, timeWindow);
        dreamTeamDraftFragment.setArguments(args);
        return dreamTeamDraftFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dream_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before setToolbar and the later steps touch them.
        unbinder = ButterKnife.bind(this, view);
        contest = getArguments().getParcelable(CONTEST_KEY);
        dreamTeamContest = getArguments().getParcelable(DREAM_TEAM_KEY);
        timeWindow = getArguments().getParcelable(TIME_WINDOW_KEY);
        ticket = getArguments().getParcelable(TICKET_KEY);

        setToolbar();
        loadDreamTeam();
        subscribeToChanges();


        // Tapping the card closes it through the same path as the back key.
        playerCardSwiper.setOnClickListener(v -> onBackPressed());

        adapter = new DreamTeamFragmentAdapter(getChildFragmentManager(), rosterHelper);

        // On API 21 and below the search widget stays hidden, and onPageSelected also skips its
        // animations there.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){
            searchContainer.setVisibility(View.GONE);
        }
    }

    private void setToolbar() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        title.setText(R.string.build_dream_team);
        if (getStartTime() != null) {
            // The pattern "EEEE, h:mma" in the device locale gives, for example, "Sunday, 1:05PM".
            subtitle.setText(getString(R.string.multiplayer_draft_header_starts, new SimpleDateFormat("EEEE, h:mma", Locale.getDefault()).format(getStartTime())));
        }

        // Set-up and colorize the Info menu button.
        MenuItem info = toolbar.getMenu().add("Info");
        // The span runs from 0 to the full length, so the whole "Info" title is drawn in the
        // primary color.
        SpannableString s = new SpannableString(getString(R.string.info));
        ForegroundColorSpan fgColor = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.primary, null));
        s.setSpan(fgColor, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        info.setTitle(s);
        info.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        info.setOnMenuItemClickListener((item) -> {
            final FragmentActivity context = getActivity();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.dream_team_contest);
            StringBuilder payoutsBuilder = new StringBuilder();
            for (Payout payout : getPayouts()) {
                payoutsBuilder.append(DraftHelper.Companion.ordinal(payout.getPlace(), true));
                payoutsBuilder.append(" - ");
                payoutsBuilder.append(CashFormatter.currency(payout.getCash()));
                payoutsBuilder.append('\n');
            }
            // The format arguments are the slot count (5 while no pool is loaded), the guaranteed
            // text or an empty string, and one payout per line written as ordinal place, " - ",
            // then the currency amount.
            String info1 = getString(R.string.dream_team_contest_info,
                    playerPool != null ? playerPool.getSlots().size() : 5,
                    isGuaranteedPrizePool() ? getString(R.string.dream_team_guaranteed) : "",
                    payoutsBuilder);
            builder.content(new StringBuilder(info1));
            builder.positiveText(R.string.ok);
            builder.show();
            // Returning false leaves the click unconsumed, so the menu's normal handling still
            // runs after the dialog opens.
            return false;
        });
    }

    private void loadDreamTeam() {
        fetchPlayerPool();
    }

    /**
     * Runs only after fetchPlayerPool has set playerPool and the slot maps; it publishes the pool,
     * seeds the queue, then wires the pager, search and enqueue streams.
     */
    private void beginContest() {
        dreamTeamBus.publishPlayerPool(playerPool);
        if(dreamTeamContest != null) {
            // Each saved pick is turned back into a Booking from the pool by its booking id, so
            // the queue starts with the user's lineup; this needs findEntry to find the user's
            // entry.
            Lineup lineup = dreamTeamContest.findEntry(user).getLineup();
            List<Booking> bookings = new ArrayList<>(lineup.getLineupPicks().size());
            for (LineupPlayer lineupPlayer : lineup.getLineupPicks()) {
                bookings.add(playerPool.findBooking(lineupPlayer.getBookingId()));
            }
            playersQueueBus.init(bookings);
        }else{
            // A regular contest starts with an empty queue.
            playersQueueBus.init(new ArrayList<>());

        }

        adapter.setPlayerPool(playerPool, contest, dreamTeamContest, ticket);
        // Up to four pages on each side of the current one stay alive, so nearby pages are not
        // recreated while the user moves between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //listen to searchContainer queries
        searchSubscription = searchContainer.getSearchSubject()
                .skip(1)
                .subscribe(s -> dreamTeamBus.publish(s),
                        e -> Timber.e(e.getMessage()));

        tabStrip.setViewPager(viewPager);

        // For each enqueued player, the map counts how many queued players fall in each roster
        // slot and compares the new player's slot count with the number of slots that slot covers.
        // For example, for a slot that covers two entries, queuing a first player there gives 1
        // (UNFILLED), a second gives 2 (FILLED) and a third gives 3 (OVERFILLED).
        enqueueSub = playersQueueBus.enqueue()
                .map(pair -> {
                    Map<Slot, Integer> rosterFills = new HashMap<Slot, Integer>();

                    String slotPlanId;

                    if(dreamTeamContest == null){
                        slotPlanId = contest.getContestType().getSlotPlanId();
                    }else{
                        slotPlanId = dreamTeamContest.getContestType().getSlotPlanId();
                    }

                    // The slot plan id is chosen the same way as in getSlotPlanId and is set on
                    // the pool on every enqueue, before any position is read below.
                    playerPool.setSlotPlan(SlotPlanStore.INSTANCE.getSlotPlanById(slotPlanId));

                    // The lookup after this loop unboxes the new player's slot count, so the queue
                    // must already hold pair.first when this runs.
                    for (Booking booking : playersQueueBus.getPlayers()) {
                        // A position id with no accepted slot maps to a null key, which HashMap
                        // allows.
                        Slot rosterSlot = positionToRoster.get(playerPool.getPosition(booking));
                        Integer fills = rosterFills.get(rosterSlot);
                        if (fills == null) {
                            fills = 0;
                        }
                        rosterFills.put(rosterSlot, fills + 1);
                    }

                    final Slot rosterSlot = positionToRoster.get(playerPool.getPosition(pair.first));
                    int filled = rosterFills.get(rosterSlot);
                    // The size of a slot's covered list is the number of players the slot can
                    // hold.
                    if (filled == distinctRosters.get(rosterSlot).size()) {
                        return new FilledRoster(FillType.FILLED, rosterSlot, pair.first);
                    }else if (filled > distinctRosters.get(rosterSlot).size()) {
                        return new FilledRoster(FillType.OVERFILLED, rosterSlot, pair.first);
                    } else {
                        return new FilledRoster(FillType.UNFILLED, rosterSlot, pair.first);
                    }
                })
                .subscribe(filledRoster -> {
                    // Every enqueue rebinds and hides the player card, whatever the fill result.
                    playerCardSwiper.rebind(dreamTeamContest, playerPool);
                    playerCardSwiper.setVisibility(View.GONE);
                    // The pager advances only when the slot has just become full and the last page
                    // is not already showing.
                    if ( filledRoster.fillType == FillType.FILLED && viewPager.getCurrentItem() != adapter.getCount() -1 ) {
                        // Automatically scroll to the next selection for the player if they've been added.
                        SubscriptionHelper.unsubscribe(animationSub);
                        animationSub = Observable.timer(670, TimeUnit.MILLISECONDS)
                                .compose(DraftSchedulers.applyDefault())
                                .subscribe(aLong -> {
                                    // Moves to the page after the filled slot's index in
                                    // uniqueRosters.
                                    int position = uniqueRosters.indexOf(filledRoster.roster);
                                    viewPager.setCurrentItem(position + 1, true);
                                }, e -> Timber.e(e, e.getMessage()));
                    } else if (filledRoster.fillType == FillType.OVERFILLED){
                        // An overfilled slot opens the swap screen for that slot, using whichever
                        // contest is set.
                        if(dreamTeamContest != null){
                            startActivity(SwapPlayersActivity.newIntent(getActivity(), dreamTeamContest,filledRoster.roster));
                        }else {
                            startActivity(SwapPlayersActivity.newIntent(getActivity(), contest, filledRoster.roster));
                        }
                    }
                }, e -> {
                    Timber.e("error on dream team fragment", e);
                });
    }

    /**
     * Like the other getters below, this needs contest to be non-null whenever dreamTeamContest is
     * null, or it throws NullPointerException.
     */
    public String getSlotPlanId(){
        if(dreamTeamContest != null){
            return dreamTeamContest.getContestType().getSlotPlanId();
        }else{
            return contest.getContestType().getSlotPlanId();
        }
    }

    public String getTimeWindowId(){
        if(dreamTeamContest != null){
            return dreamTeamContest.getTimeWindowId();
        }else{
            return contest.getTimeWindowId();
        }
    }

    public List<Payout> getPayouts(){
        if(dreamTeamContest != null){
            return dreamTeamContest.getPayouts();
        }else{
            return contest.getPayouts();
        }
    }

    public boolean isGuaranteedPrizePool(){
        if(dreamTeamContest != null){
            return dreamTeamContest.isGuaranteedPrizePool();
        }else{
            return contest.isGuaranteedPrizePool();
        }
    }

    /**
     * A regular contest takes its start time from the time window, and returns null when there is
     * none.
     */
    public Date getStartTime(){
        if(dreamTeamContest != null){
            return dreamTeamContest.getStartTime();
        }else if(timeWindow != null){
            return timeWindow.getStartTime();
        }else{
            return null;
        }
    }

    private void fetchPlayerPool() {
    // The map step builds distinctRosters, uniqueRosters and positionToRoster before the
    // subscriber stores playerPool and calls beginContest, so the maps exist before any enqueue is
    // classified.
    playerPoolSub = playerPoolManager.getPlayerPool(getSlotPlanId(), getTimeWindowId())
            .compose(DraftSchedulers.applyDefault())
            .map(playerPoolResponse -> {
                // Get the distinct set of roster slots in the player pool.
                distinctRosters = rosterHelper.getDistinctRosters(playerPoolResponse.getPlayerPool());
                uniqueRosters = new ArrayList<>(distinctRosters.keySet());

                // Map each accepted position ID to its roster slot.
                positionToRoster = new HashMap<>();
                for (Slot slot : distinctRosters.keySet()) {
                    for (String pos : slot.getAcceptedPositionIds()) {
                        // If several distinct slots accept the same position id, the slot seen
                        // last in key order wins.
                        positionToRoster.put(pos, slot);
                    }
                }
                return playerPoolResponse;
            })
            .subscribe(playerPoolResponse -> {
                playerPool = playerPoolResponse.getPlayerPool();
                beginContest();
            }, e -> Timber.e(e, e.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These subscriptions live until onDestroy rather than onDestroyView, so callbacks that touch
        // views can still fire after unbind.
        SubscriptionHelper.unsubscribe(animationSub, enqueueSub, queueChangeSub, searchSubscription);
        animationSub = null;
        enqueueSub = null;
        queueChangeSub = null;
        searchSubscription = null;
        playerPoolManager.cleanup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool request is tied to the view, because its callback runs beginContest, which uses
        // the bound views.
        SubscriptionHelper.unsubscribe(playerPoolSub);
        playerPoolSub = null;
        // The unbinder is null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void subscribeToChanges() {
        // Enqueues, dequeues and swaps are merged, with swaps buffered in twos, so each pair of
        // swap events marks the team as changed once.
        queueChangeSub = Observable.merge(playersQueueBus.enqueue(), playersQueueBus.dequeue(), playersQueueBus.swap().buffer(2))
                .compose(DraftSchedulers.applyDefault())
                .subscribe(bookingIntegerPair -> {
                    changed = true;
                }, e -> {
                    Timber.e("there was an error refreshing the user", e);
                });
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only closes the card, and restores the search widget as hidden on
        // the last page and visible on other pages.
        if (playerCardSwiper.getVisibility() == View.VISIBLE) {
            playerCardSwiper.setVisibility(View.GONE);
            searchContainer.setVisibility(viewPager.getCurrentItem() == adapter.getCount() - 1 ? View.GONE : View.VISIBLE);
            return true;
        } else if (changed) {
            new MaterialDialog.Builder(getActivity())
                    .title("UNSAVED CHANGES")
                    .content("Would you like to save your Dream Team?")
                    .positiveText(R.string.save)
                    .onPositive((dialog, which) -> viewPager.setCurrentItem(adapter.getCount() - 1))
                    .negativeText(R.string.discard)
                    .onNegative((dialog, which) -> getActivity().finish())
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onPlayerClicked(PlayerTuple playerTuple, boolean edit, @Nullable List<Booking> teammates, boolean showStats) {
        // The contest id comes from the dream-team contest first, then from the regular contest,
        // and is null if neither is set.
        String contestID = dreamTeamContest != null ? dreamTeamContest.getId() : (contest != null ? contest.getId() : null);
        playerCardSwiper.setVisibility(View.VISIBLE);
        playerCardSwiper.bind(Type.DREAM_TEAM, dreamTeamContest, playerPool, null, teammates, playerTuple.getBooking(), contestID);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page changes while the card is open leave the search widget where it is.
            if (playerCardSwiper.getVisibility() == View.VISIBLE) {
                return;
            }
            // Above API 21 the search widget is lowered with dunkLayout on the last page and
            // raised with pullUpLayout on any other page.
            if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                    searchContainer.dunkLayout();
                }
            } else {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                    searchContainer.pullUpLayout();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private enum FillType {
        /**
         * The roster slot has not been filled yet.
         */
        UNFILLED,
        /**
         * The roster slot has just been filled.
         */
        FILLED,
        /**
         * The roster slot holds more players than it has room for.
         */
        OVERFILLED
    }

    /**
     * Result of classifying one enqueue: the fill state, the roster slot the player landed in and
     * the player's booking.
     */
    private class FilledRoster {
        FillType fillType;
        Slot roster;
        Booking booking;

        public FilledRoster(FillType fillType, Slot roster, Booking booking) {
            this.fillType = fillType;
            this.booking = booking;
            this.roster = roster;
        }
    }
}
