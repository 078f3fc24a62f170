/*
 * Shows the rankings player list with a row of roster filter buttons and a search box. After the
 * player pool and the ranked-player ids have both arrived as a zipped pair, it initializes the
 * adapter, removes players that are already ranked and builds one button per shown roster slot.
 * Button taps go through rosterButtonListener, which tracks filtered-out slots in deselected and
 * adds or removes their position ids on the adapter. Queue events from PlayersQueueBus remove or
 * re-add single bookings. Subscriptions start in onViewCreated and end in onDestroy.
 */
package com.velrivel.draft.ui.rankings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayerPoolAdapterData;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.RosterButton;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class RankingsPlayersFragment extends BaseFragment {

    /**
     * Slots returned by RosterHelper for the current pool. Stays null until the first zipped
     * emission.
     */
    private ArrayList<Slot> distinctRosters;

    @BindView(R.id.player_pool_multiplayer_search_close)
    View multiplayerSearchClose;

    @BindDimen(R.dimen.mini_padding)
    int miniDp;

    @BindDimen(R.dimen.dp_2)
    int dp2;

    @BindDimen(R.dimen.search_button_radius)
    float searchRadius;

    @BindView(R.id.player_pool_multiplayer_search_container)
    View multiplayerSearchContainer;
    @BindView(R.id.player_pool_multiplayer_search)
    EditText multiplayerSearch;
    private LinearLayoutManager layoutManager;

    @Inject
    RankingsBus rankingsBus;

    @Inject
    RankingsPlayersAdapter adapter;

    @Inject
    PlayersQueueBus playersQueueBus;

    @BindView(R.id.player_pool_list)
    RecyclerView recyclerView;

    @BindView(R.id.player_pool_multiplayer_roster_container)
    LinearLayout rosterContainer;
    private ArrayList<RosterButton> rosterButtons;

    @Inject
    RosterHelper rosterHelper;
    private Subscription enqueueSub;
    private Subscription dequeueSub;
    private PlayerPool playerPool;
    private Subscription playerPoolSub;

    /**
     * Slots whose positions are currently filtered out of the list. Lookups rely on Slot equality
     * and hashing.
     */
    private Set<Slot> deselected = new HashSet<>();

    @Inject
    InputMethodManager inputMethodManager;

    private RosterButton.RosterButtonListener rosterButtonListener = new RosterButton.RosterButtonListener() {
        @Override
        public boolean canDeselect(Slot roster) {
            // Counts every slot shown while drafting. If deselecting this roster would leave all
            // of them deselected, the filter resets instead. For example, with 3 shown slots and 2
            // already deselected, 2 + 1 == 3 triggers the reset: deselected is cleared, every
            // shown slot's positions are re-added and every button is marked selected.
            int selectedRosterCount = 0;
            for (Slot roster1 : distinctRosters) {
                if (roster1.isShowOnDrafting()) {
                    selectedRosterCount++;
                }
            }
            if (deselected.size() + 1 == selectedRosterCount) {
                deselected.clear();
                for (Slot roster2 : distinctRosters) {
                    if (roster2.isShowOnDrafting()) {
                        adapter.addPositions(roster2.getAcceptedPositionIds());
                    }
                }
                for (RosterButton button :rosterButtons) {
                    button.setDeselectedWithoutFiltering(false);
                }

                return false;
            }

            return true;
        }

        @Override
        public void onSelected(Slot roster) {
            deselected.remove(roster);
            if (roster.isShowOnDrafting()) {
                adapter.addPositions(roster.getAcceptedPositionIds());
            }
        }

        @Override
        public boolean onDeselected(Slot roster) {
            // The first deselection isolates the tapped roster instead of hiding it. For example,
            // with QB, RB and WR shown and none deselected, tapping RB deselects QB and WR, marks
            // their buttons and removes their positions, which leaves only RB players.
            if (deselected.isEmpty()) {
                for (Slot rost: distinctRosters) {
                    if (!rost.getId().equals(roster.getId()) && rost.isShowOnDrafting()) {
                        deselected.add(rost);
                        for (int i = 0; i < rosterButtons.size(); i++) {
                            // Matches buttons to slots by id, because the list of buttons is not
                            // indexed by slot.
                            if (rosterButtons.get(i).rosterId.equals(rost.getId())) {
                                rosterButtons.get(i).setDeselectedWithoutFiltering(true);
                            }
                        }

                        adapter.removePositions(rost.getAcceptedPositionIds());
                    }
                }

                return false;
            }
            deselected.add(roster);

            if (roster.isShowOnDrafting()) {
                adapter.removePositions(roster.getAcceptedPositionIds());
            }

            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_pool, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopOffsetDecoration(miniDp));
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        rosterButtons = new ArrayList<>();

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Removal animations run at a third of the default duration.
        animator.setRemoveDuration(animator.getRemoveDuration() / 3);

        recyclerView.setItemAnimator(animator);

        // Walks up the parent fragments and uses the first one that implements the click listener.
        // If none does, the adapter's click listener is never set.
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof PlayerPoolItemLayout.PlayerClickedListener) {
                adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) parentFragment);
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }

        // onViewCreated can run again for a new view while the fragment lives on, and onDestroy is
        // the only other teardown, so older subscriptions are dropped before new ones are made.
        SubscriptionHelper.unsubscribe(playerPoolSub, enqueueSub, dequeueSub);
        subscribeToPlayerPool();
        subscribeToQueueChanges();

        setUpSearch();
    }

    private void setUpSearch() {
        multiplayerSearchContainer.setVisibility(View.VISIBLE);

        multiplayerSearch.setBackground(
                RoundedRectDrawable.newShapeDrawable(
                        Color.WHITE,
                        searchRadius
                )
        );

        multiplayerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the adapter, and the close button is shown only while the
                // text is non-empty.
                adapter.searchPlayer(s.toString());
                if (TextUtils.isEmpty(s)) {
                    multiplayerSearchClose.setVisibility(View.GONE);
                } else {
                    multiplayerSearchClose.setVisibility(View.VISIBLE);
                }
            }
        });

        // Setting text triggers the watcher, so the adapter's search and the close button start
        // from the empty state.
        multiplayerSearch.setText("");

        // Clearing the text through the watcher also resets the adapter's search.
        multiplayerSearchClose.setOnClickListener(v -> {
            multiplayerSearchClose.setVisibility(View.GONE);
            toggleKeyboard(false);
            multiplayerSearch.setText("");
        });
    }

    private void toggleKeyboard(boolean isOn) {
        // Does nothing if no InputMethodManager was injected.
        if (inputMethodManager != null) {
            if (isOn) {
                inputMethodManager.showSoftInput(multiplayerSearch, 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(multiplayerSearch.getWindowToken(), 0);
            }
        }
    }

    private void subscribeToQueueChanges() {
        enqueueSub = playersQueueBus.enqueue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        playerTuple -> {
                            // A booking that enters the queue leaves this list.
                            adapter.removePlayer(playerTuple.first);
                        },
                        e -> Timber.e("error with removing player from queue", e)
                );

        dequeueSub = playersQueueBus.dequeue()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        playerTuple -> {
                            // A booking that leaves the queue is put back in sorted position.
                            adapter.addPlayer(playerTuple.first);
                            // Scrolls only after running animations finish. It targets one row
                            // above the first visible row, clamped at 0: first visible 5 scrolls
                            // to 4, and 0 or -1 (no visible row) scrolls to 0.
                            recyclerView.getItemAnimator().isRunning(() -> recyclerView.scrollToPosition(Math.max(0, layoutManager.findFirstVisibleItemPosition() - 1)));
                        },
                        e -> Timber.e("error dequeing player", e)
                );
    }

    private void addPlayerToRanking(Booking booking) {
        adapter.removePlayer(booking);
        multiplayerSearch.setText("");
        toggleKeyboard(false);
    }

    private void populateRosters(boolean isReset) {
        // Buttons need the pool for bindRoster, so nothing is built before the first zipped
        // emission.
        if (playerPool == null) {
            return;
        }

        Map<Slot, List<Slot>> rosters = new HashMap<>();
        List<Slot> defaultSlots = Collections.emptyList();
        // The shortest and longest slot names across all distinct rosters, hidden ones included,
        // set the button widths below.
        int smallestRosterLength = Integer.MAX_VALUE;
        int largestRosterLength = Integer.MIN_VALUE;

        for (int i = 0; i < distinctRosters.size(); i++) {
            Slot slot = distinctRosters.get(i);
            if (slot.getName().length() < smallestRosterLength) {
                smallestRosterLength = slot.getName().length();
            }
            if (slot.getName().length() > largestRosterLength) {
                largestRosterLength = slot.getName().length();
            }
        }

        // stays true only if no shown roster is currently selected
        boolean allSelected = true;

        if (isReset) {
            rosterContainer.removeAllViews();
        }

        for (int i = 0; i < distinctRosters.size(); i++) {
            Slot roster = distinctRosters.get(i);
            if (!roster.isShowOnDrafting()) {
                continue;
            }
            final RosterButton button;
            // Reuses an existing child at index i and creates a button only past the current child
            // count. After a reset clears the container, every button is new.
            if (i >= rosterContainer.getChildCount()) {
                button = new RosterButton(getActivity());
                button.setPadding(dp2, dp2, dp2, dp2);
                rosterButtons.add(button);

                // Width 0 with weights splits the row by name length. With exactly two distinct
                // rosters, every button gets weight 2. Otherwise the shortest name gets 4, the
                // longest 6 and the rest 5: names "QB", "FLEX" and "RB/WR" get 4, 5 and 6. Equal
                // lengths all match the shortest branch first.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = layoutParams.rightMargin = miniDp;
                if (distinctRosters.size() == 2) {
                    layoutParams.weight = 2;
                } else if (roster.getName().length() == smallestRosterLength) {
                    layoutParams.weight = 4;
                } else if (roster.getName().length() == largestRosterLength) {
                    layoutParams.weight = 6;
                } else {
                    layoutParams.weight = 5;
                }
                Timber.i("adding rostersTurn " + roster.getName());
                rosterContainer.addView(button, layoutParams);
            } else {
                button = ((RosterButton) rosterContainer.getChildAt(i));
            }

            button.setVisibility(View.VISIBLE);
            button.bindRoster(null, playerPool, roster);
            button.setListener(rosterButtonListener);

            // Reapplies the state stored in deselected, so filter choices survive a rebind.
            if (deselected.contains(roster)) {
                button.deselect();
            } else if (!defaultSlots.contains(roster)) {
                button.select();
            }

            if (!deselected.contains(roster) && !defaultSlots.contains(roster)) {
                allSelected = false;
            }
        }

        // When every shown roster ended up deselected, all shown buttons are bound and selected
        // again. shownIndex maps shown slots to children in the order they were added, skipping
        // hidden slots.
        if (allSelected) {
            int shownIndex = 0;
            for (int i = 0; i < distinctRosters.size(); i++) {
                Slot roster = distinctRosters.get(i);
                if (!roster.isShowOnDrafting()) {
                    continue;
                }
                RosterButton button = ((RosterButton) rosterContainer.getChildAt(shownIndex++));
                button.bindRoster(null, playerPool, roster);
                button.setListener(rosterButtonListener);
                if (!defaultSlots.contains(roster)) {
                    button.select();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fields are nulled so that a later unsubscribe call receives nulls rather than
        // finished subscriptions.
        SubscriptionHelper.unsubscribe(playerPoolSub, enqueueSub, dequeueSub);

        playerPoolSub = null;
        enqueueSub = null;
        dequeueSub = null;
    }

    private void subscribeToPlayerPool() {
        // zip pairs the nth pool emission with the nth ranked-id list, so nothing happens until
        // both have emitted. After onError the subscription ends and only the error is logged.
        playerPoolSub = Observable.zip(
                rankingsBus.onPlayerPool(),
                rankingsBus.onRankingsLoaded(),
                Pair::create
        ).compose(DraftSchedulers.applyDefault())
                .subscribe(
                        listPair -> {
                            multiplayerSearchContainer.setVisibility(View.VISIBLE);
                            playerPool = listPair.first;
                            // Recomputed for each new pool, so the buttons built afterwards
                            // reflect the latest slots.
                            distinctRosters = new ArrayList<>(rosterHelper.getDistinctRosters(playerPool).keySet());

                            adapter.initialize(
                                    new PlayerPoolAdapterData(
                                            playerPool,
                                            Collections.emptySet(),
                                            null,
                                            Collections.emptyMap()
                                    )
                            );

                            // Ids already in the rankings are taken out of the freshly initialized
                            // list, one booking at a time. The adapter also records the same ids
                            // through its own RankingsBus subscription.
                            for (String playerId : listPair.second) {
                                Booking booking = playerPool.findBooking(playerId);
                                adapter.removePlayer(booking);
                            }
                            // Passes true, which clears the container so the buttons are rebuilt
                            // for the new pool.
                            populateRosters(true);
                        },
                        e -> {
                            Timber.e(e, e.getMessage());
                        }
                );
    }
}
