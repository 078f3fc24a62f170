/*
 * Shows the draft's player pool as a RecyclerView list that can be narrowed by roster slot buttons
 * and by a text search. subscribeToDraft, started in onResume, stores each draft emitted on
 * DraftingBus. It then calls subscribeToPickBus, which builds rankings and adapter data from the
 * pool, populateRosters, which creates or rebinds one button per shown slot, and subscribeToQueue,
 * which redraws rows on queue changes. The roster listener, populateRosters and the saved state
 * share the deselected set of slots whose positions are filtered out. onDestroyView releases every
 * subscription.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.drafting.auction.recycler.ScrollableViewRecyclerParent;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayerPoolAdapterData;
import com.velrivel.draft.support.PlayersAdapter;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.fragments.PrimaryItem;
import com.velrivel.draft.ui.fragments.SecondaryItem;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

/**
 * Acts as a pager item through PrimaryItem and SecondaryItem, and exposes its list through
 * ScrollableViewRecyclerParent.
 */
public class PlayerPoolFragment extends BaseFragment implements
        PrimaryItem, SecondaryItem,
        ScrollableViewRecyclerParent {

    public static final String TAG = PlayerPoolFragment.class.getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState stores the current draft.
     */
    public static final String DRAFT_ARGUMENT_KEY = "PlayerPoolFragment.Draft";
    /**
     * Bundle key for the deselected slots. onViewCreated reads it back when a saved state exists.
     */
    private static final String DESELECTED_ARGUMENT_KEY = "PlayerPoolFragment.Deselected";

    @Inject Api api;
    @Inject User user;
    @Inject Clock clock;
    @Inject DraftingBus draftingBus;
    @Inject BusProvider busProvider;
    @Inject DraftingManager draftingManager;
    @Inject PlayersAdapter adapter;
    @Inject AnalyticsManager analyticsManager;
    @Inject ConfigurationManager configurationManager;
    /**
     * Injected from a BusProvider binding, like busProvider. The queue bus used below is looked up
     * through busProvider.
     */
    @Inject
    BusProvider queuePlayerBus;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject RosterHelper rosterHelper;
    @Inject InputMethodManager inputMethodManager;

    @BindView(R.id.players) RecyclerView playerPool;
    @BindView(R.id.draft_sport_icon) ImageView sportIcon;
    @BindView(R.id.player_pool_loading_indicator) View loadingIndicator;
    @BindView(R.id.empty_container) LinearLayout rosterContainer;
    @BindView(R.id.player_pool_empty) View emptyView;
    @BindView(R.id.multiplayer_search_container) View multiplayerSearchContainer;
    @BindView(R.id.multiplayer_search) EditText multiplayerSearch;
    @BindView(R.id.multiplayer_search_close) View multiplayerSearchClose;

    /**
     * Pixel size used for roster button padding and for the elevation set when every shown slot is
     * deselected or filled.
     */
    @BindDimen(R.dimen.auction_roster_dp) int dp2;
    /**
     * Pixel size used for roster button side margins and for the list's top offset decoration.
     */
    @BindDimen(R.dimen.auction_corner_offset) int miniDp;
    /**
     * Corner radius of the white rounded background drawn behind the search field.
     */
    @BindDimen(R.dimen.drafting_search_player_radius) float searchRadius;

    private Draft draft;
    private Sport sport;
    private PlayerPool pool;

    private PlayerPoolItemLayout.PlayerClickedListener picksListener;

    private RecyclerView.AdapterDataObserver emptyObserver;

    /**
     * Slots whose accepted positions are removed from the adapter, plus filled slots added in
     * subscribeToPickBus. Its contents survive view recreation through DESELECTED_ARGUMENT_KEY.
     */
    private Set<Slot> deselected = new HashSet<>();

    /**
     * Buttons in the order they were appended to rosterContainer. The listener searches it by
     * rosterId to update buttons that were not tapped.
     */
    private ArrayList<DraftingRosterButton> rosterButtons;
    /**
     * Keys of rosterHelper.getDistinctRosters(pool). This stays null until subscribeToPickBus
     * runs, which is why populateRosters returns early while pool is null.
     */
    private ArrayList<Slot> distinctRosters;

    /**
     * Turns button taps into adapter filtering. Each branch that changes positions defers
     * scrolling to the top until the item animator finishes. ItemAnimator.isRunning with a
     * listener calls it right away if nothing is animating.
     */
    private DraftingRosterButton.RosterButtonListener rosterButtonListener = new DraftingRosterButton.RosterButtonListener() {
        @Override
        public boolean onDeselected(Slot slot) {
            // The first deselection inverts the tap. The tapped slot stays shown, every other
            // shown slot is added to deselected, its button is marked, and its positions are
            // removed. Example with slots QB, RB and WR where RB is tapped: QB and WR are filtered
            // out and RB alone remains.
            if (deselected.isEmpty()) {
                for (Slot s: distinctRosters) {
                    if (s.getId().equals(slot.getId()) || !s.isShowOnDrafting())
                        continue;
                    deselected.add(s);
                    for (DraftingRosterButton drb: rosterButtons) {
                        if (drb.rosterId.equals(s.getId())) {
                            drb.setDeselectedWithoutFiltering(true);
                        }
                    }
                    if (adapter.removePositions(s.getAcceptedPositionIds())) {
                        if (playerPool != null) {
                            RecyclerView.ItemAnimator animator = playerPool.getItemAnimator();
                            animator.isRunning(() -> playerPool.scrollToPosition(0));
                        }
                    }
                }
                return false;
            } else {
                // Later deselections filter out only the tapped slot. Hidden slots are still
                // recorded but remove no positions.
                deselected.add(slot);
                if (slot.isShowOnDrafting() && adapter.removePositions(slot.getAcceptedPositionIds())) {
                    if (playerPool != null) {
                        RecyclerView.ItemAnimator animator = playerPool.getItemAnimator();
                        animator.isRunning(() -> playerPool.scrollToPosition(0));
                    }
                }
                return true;
            }
        }

        @Override
        public boolean canDeselect(Slot slot) {
            // Counts only slots shown on the drafting screen, since only those have buttons.
            int showOnDrafting = 0;
            for (Slot s: distinctRosters) {
                if (s.isShowOnDrafting())
                    showOnDrafting += 1;
            }

            // If this deselection would leave no shown slot selected, it resets instead. Example:
            // with 4 shown slots and 3 already deselected, 3 + 1 == 4, so every shown slot's
            // positions are added back, every button is marked selected, and false is returned.
            // deselected can also hold filled or hidden slots, which count toward its size here.
            if ((deselected.size() + 1) == showOnDrafting) {
                deselected.clear();
                for (Slot s: distinctRosters) {
                    if (!s.isShowOnDrafting())
                        continue;
                    if (adapter.addPositions(s.getAcceptedPositionIds())) {
                        if (playerPool != null) {
                            RecyclerView.ItemAnimator animator = playerPool.getItemAnimator();
                            animator.isRunning(() -> {
                                Timber.i("scrolling while animator is running line 362");
                                playerPool.scrollToPosition(0);
                            });
                        }
                    }
                }
                for (DraftingRosterButton drb: rosterButtons) {
                    drb.setDeselectedWithoutFiltering(false);
                }
                return false;
            }
            return true;
        }

        @Override
        public void onSelected(Slot slot) {
            // Re-adds the slot's positions only when it is shown. It scrolls to the top only if
            // the adapter reports a change.
            deselected.remove(slot);
            if (slot.isShowOnDrafting() && adapter.addPositions(slot.getAcceptedPositionIds())) {
                if (playerPool != null) {
                    RecyclerView.ItemAnimator animator = playerPool.getItemAnimator();
                    animator.isRunning(() -> {
                        Timber.i("scrolling while animator is running line 362");
                        playerPool.scrollToPosition(0);
                    });
                }
            }
        }
    };

    /**
     * Each of these is checked with SubscriptionHelper.isSubscribed before subscribing again, and
     * onDestroyView unsubscribes all of them and nulls them.
     */
    private Subscription draftSub, pageSettledSub, getPlayerPool, playerPoolSub, refreshSub, draftChangeSub;
    Subscription enqueueSub, dequeueSub;

    /**
     * Running sum of vertical scroll deltas reported to ScrollListener. Zero deltas are skipped.
     */
    private int playerPoolScrollY;
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if(dy == 0) return;
            playerPoolScrollY += dy;
        }
    }

    /**
     * The arguments bundle starts empty; the draft comes from DraftingBus rather than from
     * arguments.
     */
    public static PlayerPoolFragment newInstance() {
        PlayerPoolFragment fragment = new PlayerPoolFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public PlayerPoolFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click listener comes from the parent fragment only when it implements
        // PlayerClickedListener. Otherwise it stays null and is passed to the adapter as null in
        // onViewCreated.
        Fragment f = getParentFragment();
        if (f instanceof PlayerPoolItemLayout.PlayerClickedListener) {
            picksListener = (PlayerPoolItemLayout.PlayerClickedListener) f;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_pool, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the deselected slots saved by onSaveInstanceState. This runs before any draft
        // arrives, so the first populateRosters sees the restored set.
        if (savedInstanceState != null) {
            deselected = new HashSet<>();
            ArrayList<Slot> d = savedInstanceState.getParcelableArrayList(DESELECTED_ARGUMENT_KEY);
            deselected.addAll(d);
        }
        // Predictive item animations are turned off for this list.
        playerPool.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        playerPool.addOnScrollListener(new ScrollListener());
        // Durations are in milliseconds. Change animations are off, so notifyItemChanged from
        // updateQueue redraws a row without a crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) playerPool.getItemAnimator();
        animator.setAddDuration(80);
        animator.setMoveDuration(Math.round(120));
        animator.setRemoveDuration(120);
        animator.setSupportsChangeAnimations(false);
        playerPool.setAdapter(adapter);
        playerPool.addItemDecoration(new TopOffsetDecoration(miniDp));
        // Keeps the empty view in step with the adapter item count. The observer is unregistered
        // in onDestroyView because the injected adapter is held by the fragment, not the view.
        emptyObserver = new EmptyAdapterDataObserver();
        adapter.registerAdapterDataObserver(emptyObserver);

        // Emptied on each view creation. Fresh buttons are appended to it as populateRosters
        // creates them.
        rosterButtons = new ArrayList<>();

        multiplayerSearchContainer.setVisibility(View.VISIBLE);
        multiplayerSearch.setBackground(RoundedRectDrawable.newShapeDrawable(Color.WHITE, searchRadius));
        multiplayerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // searchPlayer reports whether the list changed. Only then does it scroll to the
                // top after the animations and set the close button: visible for non-empty text,
                // GONE for empty text.
                if (adapter.searchPlayer(editable.toString())) {
                    RecyclerView.ItemAnimator animator = playerPool.getItemAnimator();
                    animator.isRunning(() -> playerPool.scrollToPosition(0));
                    if(!"".equals(editable.toString())) {
                        multiplayerSearchClose.setVisibility(View.VISIBLE);
                    } else {
                        multiplayerSearchClose.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Runs after the watcher is attached, so it passes an empty query through searchPlayer
        // once.
        multiplayerSearch.setText("");

        // Hides the keyboard before clearing the text. The cleared text then goes through the
        // watcher like any other edit.
        multiplayerSearchClose.setOnClickListener(view1 -> {
            multiplayerSearchClose.setVisibility(View.INVISIBLE);
            showKeyboard(false, multiplayerSearch);
            multiplayerSearch.setText("");
        });

        adapter.setPlayerClickedListener(picksListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscribe calls return early while their subscriptions are still active, so
        // repeated resumes do not stack subscribers.
        subscribeToDraft();
        subscribeToDraftChange();
    }

    private void subscribeToDraftChange() {
        if (!SubscriptionHelper.isSubscribed(draftChangeSub)) {
            draftChangeSub = draftingBus.draftChanged()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(readyDraft -> {
                                // A changed draft drops all rows and every deselection. Rosters
                                // are then rebound without clearing the existing buttons.
                                adapter.clear();
                                deselected.clear();
                                populateRosters(false);
                            }
                    );
        }
    }

    /**
     * Receives each ready draft from subscribeToDraft. It rebuilds the pool, distinct rosters,
     * rankings and adapter contents, then refreshes the buttons.
     */
    private void subscribeToPickBus(Drafting drafting) {
        pool = drafting.getPlayerPool();
        distinctRosters = new ArrayList<>(rosterHelper.getDistinctRosters(pool).keySet());
        List<String> rankedBookingIds = drafting.getRankingsResponse().getBookingIds();
        Map<Booking, Float> rankings = new HashMap<>();
        // Walks the ranked ids from last to first and gives each booking 1000 times its distance
        // from the end. Example with ids [a, b, c]: c gets 1000, b gets 2000 and a gets 3000, so
        // earlier ranks get larger values. Ids that pool.findBooking cannot resolve are skipped.
        for (int i = rankedBookingIds.size()-1; i >= 0; i--) {
            String bookingId = rankedBookingIds.get(i);
            Booking b = pool.findBooking(bookingId);
            if (b != null) {
                float position = (1000f * (rankedBookingIds.size() - i));
                rankings.put(b, position);
            }
        }
        PlayerPoolAdapterData poolAdapterData = new PlayerPoolAdapterData(
                pool,
                drafting.getPreviousPlayersResponse() != null ? drafting.getPreviousPlayersResponse().getBookingIds() : Collections.<String>emptySet(),
                draft,
                rankings
        );

        // Filled slots join deselected before the adapter is initialized. populateRosters can
        // later remove them again, unless forceReset is set.
        Set<Slot> filledPositions = rosterHelper.getFilledPositions(draft, pool);
        deselected.addAll(filledPositions);

        adapter.initialize(poolAdapterData);

        // Forces the button row to be rebuilt from scratch for the new pool.
        populateRosters(true);

        // Protected by the same isSubscribed check as in onResume, so it does not stack another
        // draft subscription while this one is active.
        subscribeToDraft();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Draft and Slot are Parcelable. The set is copied into an ArrayList because the Bundle
        // stores lists, not sets.
        outState.putParcelable(DRAFT_ARGUMENT_KEY, draft);
        outState.putParcelableArrayList(DESELECTED_ARGUMENT_KEY, new ArrayList<>(deselected));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes and then nulls every subscription, so the isSubscribed checks let the next
        // onResume subscribe again against the new view.
        SubscriptionHelper.unsubscribe(getPlayerPool, draftSub, pageSettledSub, enqueueSub, dequeueSub, playerPoolSub, refreshSub, draftChangeSub);
        draftSub = pageSettledSub = getPlayerPool = null;
        enqueueSub = dequeueSub = refreshSub = playerPoolSub = null;
        draftChangeSub = null;
        adapter.unregisterAdapterDataObserver(emptyObserver);
        super.onDestroyView();
    }

    private void subscribeToDraft() {
        if (!SubscriptionHelper.isSubscribed(draftSub)) {
            loadingIndicator.setVisibility(View.VISIBLE);
            // Auction and non-auction drafting streams feed the same handler. The loading
            // indicator stays visible until the first emission or an error.
            draftSub = Observable.merge(draftingBus.drafting(), draftingBus.auctionDrafting())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(readyDraft -> {
                        boolean rosterReset = false;
                        Draft previousDraft = draft;
                        draft = readyDraft.getDraft();
                        // Only non-auction drafts compare ids and update the sport icon. For
                        // auction drafts rosterReset stays false.
                        if (!draft.isAuction()) {
                            rosterReset = !(previousDraft != null ? previousDraft.getId() : "").equals(readyDraft.getDraft().getId());
                            if (rosterReset) {
                                // On a new draft id, drops the queue subscriptions tied to the old
                                // draft before subscribeToQueue runs for the new one, and jumps
                                // the list to the top.
                                SubscriptionHelper.unsubscribe(playerPoolSub, enqueueSub, dequeueSub);
                                playerPool.scrollToPosition(0);
                            }
                            updateDraft(readyDraft.getDraft());
                        }

                        // On the first emission pool is still null, so this returns at once. The
                        // buttons are then built by the populateRosters(true) inside
                        // subscribeToPickBus.
                        populateRosters(rosterReset);
                        subscribeToPickBus(readyDraft);
                        subscribeToQueue(draft);
                        adapter.update(draft);
                        loadingIndicator.setVisibility(View.GONE);
                    }, e -> {
                        loadingIndicator.setVisibility(View.GONE);
                        Timber.e(e);
                    });
        }
    }

    private void subscribeToQueue(Draft draft) {
        // Only enqueueSub is checked, since both queue subscriptions are made together here and
        // dropped together in subscribeToDraft.
        if (SubscriptionHelper.isSubscribed(enqueueSub)) {
            return;
        }
        // The queue bus is looked up per draft id, so a new draft needs new subscriptions.
        PlayersQueueBus bus = busProvider.findPlayerQueueBus(draft.getId());
        enqueueSub = bus.enqueue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::updateQueue,
                        e -> Timber.e("error on player pool enqueue", e));

        dequeueSub = bus.dequeue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::updateQueue,
                        e -> Timber.e("error on playerpool dequeue", e));
    }

    private void updateQueue(Pair<?, ?> pair) {
        // Both queue streams carry pairs whose first element is a Booking. findPlayer returns -1
        // when that booking is not in the list, and only a found row is redrawn.
        final int index = adapter.findPlayer((Booking) pair.first);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    private void populateRosters(boolean forceReset) {
        if (pool == null) {
            return;
        }

        // Filled slots that are also deselected are dropped from deselected unless forceReset is
        // set. This lets their buttons be rebound as filled rather than as user-deselected.
        Map<Slot, Boolean> availableRosters = new HashMap<>();
        Set<Slot> filledPositions = Collections.emptySet();
        if (draft.isDrafting()) {
            filledPositions = rosterHelper.getFilledPositions(draft, pool);

            if (!filledPositions.isEmpty()) {
                Iterator<Slot> deselectedIterator = deselected.iterator();
                while(deselectedIterator.hasNext()) {
                    Slot slot = deselectedIterator.next();
                    availableRosters.put(slot, false);
                    if (!forceReset && filledPositions.contains(slot)) {
                        availableRosters.put(slot, true);
                        deselectedIterator.remove();
                    }
                }
            }
        }

        // Finds the shortest and longest slot name lengths among all distinct rosters, hidden ones
        // included, to weight the button widths below.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < distinctRosters.size(); i++) {
            Slot roster = distinctRosters.get(i);
            if (roster.getName().length() < min) {
                min = roster.getName().length();
            }
            if (roster.getName().length() > max) {
                max = roster.getName().length();
            }
        }

        if (forceReset) {
            // A forced reset removes every button view, so the loop below creates new ones from
            // index 0.
            rosterContainer.removeAllViews();
        }

        boolean allDeselected = true;
        int shownIndex = 0;
        for (int i = 0; i < distinctRosters.size(); i++) {
            Slot roster = distinctRosters.get(i);
            if (!roster.isShowOnDrafting()) {
                continue;
            }
            DraftingRosterButton rosterButton;
            // Children are matched by the index among shown slots, since hidden slots add no view,
            // so a new button is created whenever that index is beyond the current child count.
            if (shownIndex >= rosterContainer.getChildCount()) {
                rosterButton = new DraftingRosterButton(getActivity());
                int padding = dp2;
                rosterButton.setPadding(padding, padding, padding, padding);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.leftMargin = miniDp;
                lp.rightMargin = miniDp;
                // Example names QB, RB, FLEX and WR/TE have lengths 2, 2, 4 and 5. QB and RB get
                // weight 4, FLEX gets 5 and WR/TE gets 6. If all names have the same length, min
                // equals max and all get 4. With exactly two distinct rosters, both get 2.
                if (distinctRosters.size() == 2) {
                    lp.weight = 2f;
                } else if (roster.getName().length() == min) {
                    lp.weight = 4f;
                } else if (roster.getName().length() == max) {
                    lp.weight = 6f;
                } else {
                    lp.weight = 5f;
                }
                rosterContainer.addView(rosterButton, lp);
                rosterButtons.add(rosterButton);
            } else {
                rosterButton = (DraftingRosterButton) rosterContainer.getChildAt(shownIndex);
            }
            shownIndex++;

            // Reused buttons are rebound to the current draft, pool and slot, so stale data from
            // an earlier bind is replaced.
            rosterButton.setVisibility(View.VISIBLE);
            rosterButton.bindRoster(draft, pool, roster);
            rosterButton.setListener(rosterButtonListener);

            // Deselected slots are shown as deselected. Unfilled slots are selected. A filled slot
            // that is not deselected gets neither call.
            if (deselected.contains(roster)) {
                rosterButton.deselect();
            } else if (!filledPositions.contains(roster)) {
                rosterButton.select();
            }

            // allDeselected stays true only if every shown slot is deselected or filled, and also
            // when no slot is shown.
            if (deselected.contains(roster) || filledPositions.contains(roster)) {
                rosterButton.setDeselectedWithoutFiltering(true);
            } else {
                allDeselected = false;
            }
        }

        // When nothing shown remains selectable, every shown button is raised by dp2, rebound, and
        // selected again unless its slot is filled. Children are looked up by the same shown-slot
        // index used above.
        if (allDeselected) {
            shownIndex = 0;
            for (int i = 0; i < distinctRosters.size(); i++) {
                Slot roster = distinctRosters.get(i);
                if (!roster.isShowOnDrafting()) {
                    continue;
                }
                DraftingRosterButton rosterButton = (DraftingRosterButton) rosterContainer.getChildAt(shownIndex++);
                if (rosterButton != null) {
                    ViewCompat.setElevation(rosterButton, dp2);
                    rosterButton.bindRoster(draft, pool, roster);
                    rosterButton.setListener(rosterButtonListener);
                    if (!filledPositions.contains(roster)) {
                        rosterButton.select();
                    }
                }
            }
        }
    }

    private void showKeyboard(boolean shouldShow, final EditText searchInput) {
        if (inputMethodManager != null) {
            if (shouldShow) {
                inputMethodManager.showSoftInput(searchInput, 0);
            } else {
                // Moves focus from the search field to the list before hiding the keyboard. It
                // does nothing while the injected manager is null.
                playerPool.requestFocus();
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        }
    }


    @Override
    public void onPrimary() {
    }

    @Override
    public void onSecondary() {
        if (multiplayerSearch != null) {
            showKeyboard(false, multiplayerSearch);
        }
    }

    private void updateDraft(Draft draft) {
        // Looks up the sport by the draft's sport id and tints the icon from the draft itself.
        sport = configurationManager.findSport(draft.getSportId());
        sportIcon.setImageResource(sportResourceProvider.getBlackRes(draft.getSportId()));
        sportIcon.setColorFilter(sportResourceProvider.getIconColor(draft));
    }

    /**
     * Watches inserts, removals and full changes, the notifications that can change the item
     * count. It shows emptyView in place of the list when the count reaches 0.
     */
    class EmptyAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        public EmptyAdapterDataObserver() {
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChange();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onChange();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            onChange();
        }

        private void onChange() {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                playerPool.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                playerPool.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Gives the parent the player list as the view that scrolls.
     */
    @Override
    public RecyclerView getScrollingRecycler() {
        return playerPool;
    }

}
