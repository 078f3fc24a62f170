/*
 * Feeds a RecyclerView that lists roster slot rows first and then the available players, sorted by
 * projected points from highest to lowest. The visible players sit in a SortedList whose change
 * callbacks shift every index by the number of slot rows. The adapter listens to the shared queue
 * bus. Queuing a player removes it from the visible list, and dequeuing adds it back if the first
 * slot accepts its position and it matches the current search. Slot rows show queued players that
 * the first slot accepts, one per row. setPlayers must run before rows are bound or bus events
 * arrive, since both read playerPool and rosters.get(0).
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout.PlayerClickedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Recycler view adapter for players and roster slots
 */
public class DreamTeamPlayersAdapter extends RecyclerView.Adapter<BaseViewHolder<ViewGroup>> {
    /**
     * Positions 0 to rosters.size()-1 are slot rows; every later position is a player row.
     */
    private static final int TYPE_SLOT_AVAILABLE = 0;
    private static final int TYPE_PLAYER = 1;

    private final PlayersQueueBus playersQueueBus;
    private List<Slot> rosters;

    /**
     * The full candidate set for this list; currentPlayers holds the subset shown after queue and
     * search filtering.
     */
    private Set<Booking> bookings;


    /**
     * Its SortedList indexes are offset by rosters.size() to get adapter positions.
     */
    private SortedList<Booking> currentPlayers;
    private PlayerPool playerPool;

    private PlayerClickedListener playerClickedListener;

    private Subscription enqueueSubscription;

    private Subscription dequeueSubscription;
    private String query;
    private String draftId;

    @Inject
    public DreamTeamPlayersAdapter(PlayersQueueBus playerQueueBus, @Named("draftId") String draftId) {
        bookings = new HashSet<>(0);
        rosters = new ArrayList<>(0);
        playersQueueBus = playerQueueBus;
        this.draftId = draftId;

        // With two slots, an insert at sorted index 0 is reported as an insert at adapter position
        // 2.
        currentPlayers = new SortedList<>(Booking.class, new SortedList.Callback<Booking>() {
            @Override
            public int compare(Booking lhs, Booking rhs) {
                // Compares rhs to lhs so higher projections sort first; a booking projected at
                // 30.5 comes before one at 12.0.
                return Float.valueOf(rhs.getProjectedPoints()).compareTo(lhs.getProjectedPoints());
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + rosters.size(), count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + rosters.size(), count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + rosters.size(), toPosition + rosters.size());
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position + rosters.size(), count);
            }

            @Override
            public boolean areContentsTheSame(Booking oldItem, Booking newItem) {
                // Needs playerPool, so setPlayers must run before any update. Projected points are
                // compared by exact float equality.
                return oldItem.getProjectedPoints() == newItem.getProjectedPoints() &&
                        playerPool.getPosition(oldItem).equals(playerPool.getPosition(newItem));
            }

            @Override
            public boolean areItemsTheSame(Booking item1, Booking item2) {
                // Bookings with the same id count as the same item, so adding one already present
                // updates it in place instead of duplicating it.
                return item1.getId().equals(item2.getId());
            }

        });

        // A queued booking from this adapter's set leaves the visible list. If it was present,
        // positions 0 to rosters.size() are refreshed; with three slots that is positions 0-3.
        enqueueSubscription = playerQueueBus.enqueue()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p ->
                {
                    if (bookings.contains(p.first)) {
                        if (currentPlayers.remove(p.first)) {
                            notifyItemRangeChanged(0, rosters.size() + 1);
                        }
                    }
                }, e -> Timber.e("error on enqueue", e));

        // Bookings that leave the queue may come back into the visible list.
        dequeueSubscription = playerQueueBus.dequeue()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p ->
                {
                    // if it isn't our positionId leave
                    if (!rosters.get(0).getAcceptedPositionIds().contains(playerPool.getPosition(p.first))) {
                        return;
                    }

                    // With an active search, the returning player is added back only if its search
                    // name contains the query, so the filter stays in place.
                    if (!TextUtils.isEmpty(query)) {
                        // Make sure the player we are trying to add matches the current query
                        Player player = playerPool.findPlayer(p.first.getPlayerId());
                        if (player.getSearchName().contains(Player.stripAccents(query))) {
                            currentPlayers.add(p.first);
                        }
                    } else {
                        currentPlayers.add(p.first);
                    }
                    // The queue changed, so every slot row is rebound to show the queued players
                    // again.
                    notifyItemRangeChanged(0, rosters.size());
                }, e -> Timber.e("error on dequeue", e));
    }

    /**
     * Set a listener to be called once a player is clicked
     */
    public void setPlayerClickedListener(PlayerClickedListener listener) {
        // Wraps the caller's listener so every click passes a combined list: first the queued
        // bookings the first slot accepts, in queue order, then the visible players in sorted
        // order. The allPlayers argument is replaced by this list.
        playerClickedListener = (player, queued, allPlayers, dream) -> {
            // Add all players in our queue first that are accepting for this slot
            List<Booking> publicPlayers = playersQueueBus.getPlayers();
            List<Booking> fullPlayerList = new ArrayList<>(currentPlayers.size() + rosters.size());
            for (Booking player1 : publicPlayers) {
                if (rosters.get(0).getAcceptedPositionIds().contains(playerPool.getPosition(player1))) {
                    fullPlayerList.add(player1);
                }
            }

            for (int i = 0; i < currentPlayers.size(); i++) {
                fullPlayerList.add(currentPlayers.get(i));
            }
            listener.onPlayerClicked(player, queued, fullPlayerList, dream);
        };
    }

    @Override
    public int getItemViewType(int position) {

        // With two slots, positions 0 and 1 are slot rows and position 2 is the first player.
        if (position < rosters.size()) {
            return TYPE_SLOT_AVAILABLE;
        } else {
            return TYPE_PLAYER;
        }
    }

    @Override
    public BaseViewHolder<ViewGroup> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SLOT_AVAILABLE) {
            DreamTeamItemLayout wrapper = new DreamTeamItemLayout(parent.getContext());
            // Both row types use the shrunken pool item layout.
            wrapper.poolItemLayout.shrink();

            return new BaseViewHolder<ViewGroup>(wrapper);
        } else {
            PlayerPoolItemLayout item = new PlayerPoolItemLayout(parent.getContext());
            item.shrink();

            return new BaseViewHolder<ViewGroup>(item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewGroup> holder, int position) {
        if (holder.getItemViewType() == TYPE_PLAYER) {
            PlayerPoolItemLayout item = (PlayerPoolItemLayout) holder.itemView;
            // Converts the adapter position to a SortedList index: with two slots, position 2
            // reads index 0.
            Booking booking = currentPlayers.get(position - rosters.size());
            item.populateFields(playerPool, booking, false, false, draftId);
            item.setPlayerClickedListener(playerClickedListener);
            item.setAddable();
        } else {
            DreamTeamItemLayout wrapper = (DreamTeamItemLayout) holder.itemView;

            List<Booking> playersQueued = playersQueueBus.getPlayers();
            // i counts the queued bookings the first slot accepts. Row p shows the p-th such
            // booking; if there are fewer than p+1, the row shows only the slot's position.
            int i = 0;
            // Rows are recycled, so the divider is reset on every bind and shown again only under
            // the last slot row.
            wrapper.divider.setVisibility(View.GONE);
            if (position == rosters.size() - 1) {
                wrapper.setDivider(rosters.get(0));
                wrapper.divider.setVisibility(View.VISIBLE);
            }

            // Every slot row is labeled from the first roster entry, whatever its position.
            wrapper.poolItemLayout.populateRosterPosition(rosters.get(0));

            // Show the queued player at this position among those accepted for this slot
            for (Booking booking : playersQueued) {
                if (!rosters.get(0).getAcceptedPositionIds().contains(playerPool.getPosition(booking))) {
                    continue;
                }

                if (i == position) {
                    wrapper.poolItemLayout.populateFields(null, playerPool, booking, false, false);
                    wrapper.poolItemLayout.setPlayerClickedListener(playerClickedListener);
                    break;
                }
                i++;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Slot rows plus visible players; with three slots and 20 players this is 23.
        return currentPlayers.size() + rosters.size();
    }

    /**
     * Stores the given set and list themselves, fills the visible list with every booking, then
     * removes those already queued.
     */
    public void setPlayers(PlayerPool playerPool, Set<Booking> bookings, List<Slot> rosters) {
        this.bookings = bookings;
        this.playerPool = playerPool;
        this.rosters = rosters;
        currentPlayers.addAll(bookings);

        List<Booking> paragons = playersQueueBus.getPlayers();

        for (Booking booking : paragons) {
            currentPlayers.remove(booking);
        }
    }


    public void search(String s) {
        // The query is lowercased and stripped of accents once and then kept, so later dequeue
        // events respect it too. A null s throws here.
        query = Player.stripAccents(s.toLowerCase());


        if (!TextUtils.isEmpty(query)) {
            // With a query, each booking is added if its normalized full name contains the query
            // and it is not queued; otherwise it is removed.
            for (Booking booking : bookings) {
                Player player = playerPool.findPlayer(booking.getPlayerId());
                // Search adds or removes each booking; queued players stay out of the list.
                if (Player.stripAccents(player.getFullName().toLowerCase()).contains(query)
                        && !playersQueueBus.getPlayers().contains(booking)) {
                    currentPlayers.add(booking);
                } else {
                    currentPlayers.remove(booking);
                }
            }
        } else {
            // An empty query restores the unfiltered list. The list is cleared only if its size is
            // not bookings minus queued; with 50 bookings and 3 queued, a list of 47 is left in
            // place and only refilled.
            if (currentPlayers.size() != bookings.size() - playersQueueBus.getPlayers().size()) {
                currentPlayers.clear();
            }

            currentPlayers.addAll(bookings);

            List<Booking> paragons = playersQueueBus.getPlayers();

            for (Booking booking : paragons) {
                currentPlayers.remove(booking);
            }
        }

    }

    /**
     * Stops both bus subscriptions so queue events no longer change this adapter once it is off
     * the RecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // clean up any subscribers
        SubscriptionHelper.unsubscribe(dequeueSubscription, enqueueSubscription);

        enqueueSubscription = dequeueSubscription = null;

        super.onDetachedFromRecyclerView(recyclerView);
    }
}
