/*
 * Shows the player bookings that may fill one roster slot and lets the user search them.
 * onViewCreated reads the slot, an optional pick and a cached draft from the arguments, sets up
 * the RecyclerView, and looks for a click listener in the enclosing fragments or the activity. It
 * then starts two Rx subscriptions. One forwards search text from DreamTeamBus to the adapter. The
 * other zips the bus's player pool with a set of booking ids to exclude, filters the bookings, and
 * hands the result to the adapter, after which it listens to PlayersQueueBus to scroll back to the
 * top. onDestroy releases all three subscriptions.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamPlayersAdapter;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DreamTeamPlayersFragment extends BaseDreamTeamFragment {

    private static final String ROSTER_KEY = "DreamTeamPlayersFragment.Roster";
    private static final String PICK_KEY = "DreamTeamPlayersFragment.Pick";
    private static final String DRAFT_KEY = "DreamTeamPlayersFragment.Draft";

    @Inject DreamTeamPlayersAdapter adapter;
    @Inject DreamTeamBus dreamTeamBus;
    @Inject PlayersQueueBus playersQueueBus;
    @Inject DraftsDataManager draftsDataManager;
    @Inject Clock clock;
    @Inject Api api;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * roster is the slot whose accepted position ids decide which bookings appear. A non-null pick
     * limits the list to games that have not started yet and selects the roster through the pick's
     * slot id.
     */
    private Slot roster;
    private Pick pick;
    private Draft draft;
    private Subscription dequeue;
    private Subscription searchSub;
    private Subscription poolSub;

    @BindDimen(R.dimen.mini_padding) @Px int miniDp;
    @BindDimen(R.dimen.normal_touch_size) @Px int touchDp;

    /**
     * Builds the fragment without a pick or draft, so onViewCreated reads both as null and adds
     * top and bottom offset decorations to the list.
     */
    public static DreamTeamPlayersFragment newInstance(Slot slot) {
        Bundle args = new Bundle();
        args.putParcelable(ROSTER_KEY, slot);
        DreamTeamPlayersFragment fragment = new DreamTeamPlayersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DreamTeamPlayersFragment newInstance(Slot slot, Draft draft, Pick pick) {
        Bundle args = new Bundle();
        args.putParcelable(ROSTER_KEY, slot);
        args.putParcelable(PICK_KEY, pick);
        // Only the draft id is stored; onViewCreated reloads the draft from DraftsDataManager's
        // cache, and a null draft is stored as a null id.
        args.putString(DRAFT_KEY, draft != null ? draft.getId() : null);
        DreamTeamPlayersFragment fragment = new DreamTeamPlayersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dream_team_players, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        roster = getArguments().getParcelable(ROSTER_KEY);
        pick = getArguments().getParcelable(PICK_KEY);

        // draft may be null here, and fetchPlayerPool then treats the screen as having no draft.
        draft = draftsDataManager.loadCachedDraft(getArguments().getString(DRAFT_KEY));

        // The offsets are added only in the no-pick layout.
        if(pick == null) {
            recyclerView.addItemDecoration(new TopOffsetDecoration(miniDp));
            recyclerView.addItemDecoration(new BottomOffsetDecoration(touchDp));
        }

        // Use the nearest ancestor fragment that handles player clicks, falling back to the activity
        Fragment parent = (Fragment) getParentFragment();
        // The walk stops at the first ancestor that implements the listener. When a parent
        // fragment exists, the activity is not checked, so if no ancestor matches, no listener is
        // set.
        if(parent != null) {
            while(parent != null) {
                if(parent instanceof PlayerPoolItemLayout.PlayerClickedListener) {
                    adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) parent);
                    break;
                }

                parent = (Fragment) parent.getParentFragment();
            }
        } else if(getActivity() instanceof PlayerPoolItemLayout.PlayerClickedListener) {
            adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) getActivity());
        }

        fetchPlayerPool();
        subscribeToSearch();
    }

    private void subscribeToSearch() {
        // Releasing any earlier subscription first means repeated calls never feed the adapter
        // twice.
        SubscriptionHelper.unsubscribe(searchSub);

        // skip(1) discards the first value the search stream emits, so only later input reaches
        // adapter.search.
        searchSub = dreamTeamBus.search()
                .skip(1)
                .compose(DraftSchedulers.<String>applyDefault())
                .subscribe(input -> adapter.search(input), Timber::e);
    }

    private void fetchPlayerPool() {
        Observable<Set<String>> previousUses = Observable.just(new HashSet<>());
        // Previous booking ids come from the bus only when a pick is given without a draft;
        // otherwise a single empty set is used. Because zip completes when its shorter source
        // completes, pairing with Observable.just lets at most one pool emission through in that
        // case.
        boolean bookedCurrentPoolMode = pick != null && draft == null;
        SubscriptionHelper.unsubscribe(poolSub);

        poolSub = Observable.zip(dreamTeamBus.playerPool(),
                bookedCurrentPoolMode ? dreamTeamBus.previousBookingIds() : previousUses,
                this::transform)
                .compose(DraftSchedulers.applyDefault())
                .map(setSetTransform -> {
                    Set<String> previousSet = setSetTransform.second;
                    final PlayerPool pool = setSetTransform.first;
                    Set<Booking> playerPool = new HashSet<>();
                    Set<String> seen = new HashSet<>();

                    // Draft pick ids are excluded when a draft is present; previous booking ids
                    // are always excluded.
                    if(draft != null) {
                        for (DraftRoster dr : draft.getDraftRosters()) {
                            for (Pick pick : dr.getPicks()) {
                                seen.add(pick.getBookingId());
                            }
                        }
                    }
                    for(String prev : previousSet) {
                        seen.add(prev);
                    }

                    // A booking passes three filters: its id is not in seen, its position is
                    // accepted by the slot, and, when there is a pick, its game is found with a
                    // scheduled time strictly later than the clock. For example, with the clock at
                    // 1000 ms, a game scheduled at 1500 is kept, but one scheduled at exactly 1000
                    // is dropped.
                    for (Booking booking : pool.getBookings()) {
                        if (seen.contains(booking.getId())) {
                            continue;
                        }

                        if (!roster.getAcceptedPositionIds()
                                .contains(getPositionId(pool, booking))) {
                            continue;
                        }

                        if(pick != null) {
                            BookingEvent game = pool.findGame(booking.getEventId());
                            if (game != null && game.getScheduled() != null && game.getScheduled().getTime() > clock.currentTimeMillis()) {
                                playerPool.add(booking);
                            }
                        } else {
                            playerPool.add(booking);
                        }
                    }
                    List<Slot> rosters = new ArrayList<>();

                    // With a pick, the roster list holds the single slot the pool finds for the
                    // pick's slot id; without one, it holds every pool slot whose id equals the
                    // argument slot's id.
                    if (pick != null) {
                        rosters.add(pool.findRoster(pick.getSlotId()));
                    } else {
                        for (Slot slot: pool.getSlots()) {
                            if (slot.getId().equals(roster.getId())) {
                                rosters.add(slot);
                            }
                        }
                    }
                    return new DreamTeamPlayerPool(pool, rosters, playerPool);
                })
                .subscribe(pool -> {
                    adapter.setPlayers(pool.playerPool, pool.bookings, pool.rosters);

                    // When a queued player's position is accepted by this slot, the list scrolls
                    // to the top. The isAdded check stops this from touching the view once the
                    // fragment is detached.
                    dequeue = playersQueueBus.dequeue()
                            .compose(DraftSchedulers.applyDefault())
                            .subscribe(queuedPlayer -> {
                                if (!isAdded()) return;
                                if (roster.getAcceptedPositionIds()
                                        .contains(getPositionId(pool.playerPool, queuedPlayer.first))) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }, (e)->Timber.e("error dequeing on dreamteamplayersfragment", e));
                }, (e)->{return;});
    }

    /**
     * Uses the booking's own position id when present; otherwise it uses the first accepted
     * position id of the pool's first slot, which requires the pool to have at least one slot with
     * at least one accepted id.
     */
    private String getPositionId(PlayerPool pool, Booking queuedPlayer) {
        if (queuedPlayer.getPositionId() != null) {
            return queuedPlayer.getPositionId();
        }
        return pool.getSlots().get(0).getAcceptedPositionIds().get(0);
    }

    /**
     * Serves as the zip combiner, pairing each pool with its set of excluded ids so the map step
     * can read them as first and second.
     */
    private Pair<PlayerPool, Set<String>> transform(@NonNull PlayerPool playerPool, @NonNull Set<String> previousUses) {
        return new Pair<>(playerPool, previousUses);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionHelper.unsubscribe(dequeue, searchSub, poolSub);

        // Clearing the fields after unsubscribing drops the fragment's references to the finished
        // subscriptions.
        dequeue = searchSub = poolSub = null;
    }

    /**
     * Carries the map step's result to the subscriber: the unfiltered pool (still needed for
     * position lookups), the chosen rosters and the filtered bookings.
     */
    private class DreamTeamPlayerPool {

        PlayerPool playerPool;
        List<Slot> rosters;
        Set<Booking> bookings;

        public DreamTeamPlayerPool(PlayerPool playerPool, List<Slot> rosters, Set<Booking> bookings) {
            this.playerPool = playerPool;
            this.rosters = rosters;
            this.bookings = bookings;
        }


    }
}
