/*
 * Feeds the rankings screen's RecyclerView with bookings from the player pool. It filters them by
 * the active position ids and the search words, and leaves out player ids that RankingsBus reports
 * as already ranked. It works on state inherited from PlayersAdapter: currentList,
 * originalPlayers, positionIds, playerPool and wordsQuery. The fragment calls removePositions and
 * addPositions from its roster buttons and removePlayer and addPlayer from queue events. Most list
 * changes are computed against a copy of the old list and sent to the view through DiffUtil with
 * PlayerAdapterCallback, while removePlayer notifies the view directly.
 */
package com.velrivel.draft.ui.rankings;

import android.support.v7.util.DiffUtil;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.PlayerAdapterCallback;
import com.velrivel.draft.support.PlayersAdapter;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RankingsPlayersAdapter extends PlayersAdapter {

    /**
     * Booking ids collected from every onRankingsLoaded emission. addPositions skips these when it
     * rebuilds the list, and addPlayer takes an id back out so that a re-added booking survives
     * later rebuilds.
     */
    private final List<String> selectedPlayers = new ArrayList<>();

    @Inject
    public RankingsPlayersAdapter(User user, RankingsBus rankingsBus) {
        super(user);

        // Each emitted list is appended rather than replacing earlier ones.
        rankingsBus.onRankingsLoaded().subscribe(selectedPlayers::addAll);
    }

    @Override
    public BaseViewHolder<PlayerPoolItemLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
        PlayerPoolItemLayout layout = new PlayerPoolItemLayout(parent.getContext());

        layout.setPlayerClickedListener(playerClickedListener);
        layout.shrink();

        return new BaseViewHolder<>(layout);
    }

    /**
     * Overrides the superclass hook with nothing, so recycled rows keep their state until the next
     * onBindViewHolder.
     */
    @Override
    public void onViewRecycled(BaseViewHolder<PlayerPoolItemLayout> holder) {
        // no-op
    }

    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

    @Override
    public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
        // Wraps the caller's listener so the third argument is a snapshot copy of currentList at
        // click time, replacing the bookingDetails the row passes in. The copy means later list
        // edits do not change what the receiver got.
        this.playerClickedListener = (booking, isAddable, bookingDetails, playerImageView) -> playerClickedListener.onPlayerClicked(booking, isAddable, new ArrayList<>(currentList), playerImageView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<PlayerPoolItemLayout> holder, int position) {
        final Booking booking = currentList.get(position);

        holder.itemView.populateFields(
                null,
                playerPool,
                booking,
                false,
                false
        );

        holder.itemView.setAddable();
    }

    @Override
    public boolean removePositions(List<String> playerPositionIds) {
        // Returns false before any layout or data has been initialized.
        if (currentList == null) {
            return false;
        }

        // Computed before removal: the result tells whether every requested id was active, not
        // whether anything changed.
        boolean contains = positionIds.containsAll(playerPositionIds);

        List<Booking> oldList = new ArrayList<>(currentList);

        if (positionIds.removeAll(playerPositionIds)) {

            // Iterates backwards so that removing index i does not shift entries still to be
            // visited. For example, with active ids {QB, RB} and a request to remove [RB], every
            // booking whose position id is RB is dropped.
            for (int i = currentList.size() - 1; i >= 0; i--) {
                Booking booking = currentList.get(i);

                if (!positionIds.contains(getPositionId(booking))) {
                    currentList.remove(i);
                }
            }

            DiffUtil.Callback callback = new PlayerAdapterCallback(oldList, currentList);
            // Move detection is off because deletions alone keep the remaining bookings in their
            // original order.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, false);

            diffResult.dispatchUpdatesTo(this);
        }

        return contains;
    }

    @Override
    public boolean addPositions(List<String> newPositionIds) {
        // Without a player pool the bookings cannot be matched to players, so nothing happens.
        if (currentList == null || playerPool == null) {
            return false;
        }

        // True when at least one requested id was not already active, for example [WR] when the
        // active ids are {QB, RB}.
        boolean didChange = !positionIds.containsAll(newPositionIds);

        positionIds.addAll(newPositionIds);

        List<Booking> bookings = new ArrayList<>();

        List<Booking> oldList = new ArrayList<>(currentList);

        // Rebuilds the whole list from originalPlayers instead of appending, so the result keeps
        // originalPlayers' order. With search words set, a booking must match every word in
        // getSearchName and must not be in selectedPlayers. Without search words, it must also not
        // be picked already (isPlayerPicked).
        for (Booking booking : originalPlayers) {
            Player player = playerPool.findPlayer(booking.getPlayerId());
            if (wordsQuery.length > 0) {
                boolean containsQuery = true;
                for (String s: wordsQuery) {
                    if (!player.getSearchName().contains(s)) {
                        containsQuery = false;
                        break;
                    }
                }
                if (containsQuery) {
                    if (positionIds.contains(getPositionId(booking)) && selectedPlayers.indexOf(booking.getId()) == -1) {
                        bookings.add(booking);
                    }
                }
            } else {
                if (positionIds.contains(getPositionId(booking))) {
                    if (!isPlayerPicked(booking) && selectedPlayers.indexOf(booking.getId()) == -1) {
                        bookings.add(booking);
                    }
                }
            }
        }
        currentList = bookings;
        DiffUtil.Callback callback = new PlayerAdapterCallback(oldList, currentList);
        // Uses the default move detection because the rebuilt list can order bookings differently
        // from the old one.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);

        diffResult.dispatchUpdatesTo(this);
        return didChange;
    }

    public void removePlayer(Booking booking) {
        Timber.i("remove player");
        // Depends on Booking equality. An absent booking, including null, leaves the list
        // untouched and sends no notification.
        int indexAt = currentList.indexOf(booking);
        if (indexAt != -1) {
            currentList.remove(indexAt);
            notifyItemRemoved(indexAt);
        }
    }

    /**
     * Appends the booking only if its position is active and, when search words are set, its
     * lowercased full name contains every word. It then re-sorts and diffs against the pre-change
     * copy. The position test here uses playerPool.getPosition rather than getPositionId.
     */
    public void addPlayer(Booking booking) {
        Player player = playerPool.findPlayer(booking.getPlayerId());

        List<Booking> oldList = new ArrayList<>(currentList);

        if (wordsQuery.length > 0) {
            boolean containsQuery = true;
            String fullName = player.getFullName().toLowerCase();
            for (String s: wordsQuery) {
                if (!fullName.contains(s)) {
                    containsQuery = false;
                    break;
                }
            }
            if (containsQuery) {
                if (positionIds.contains(playerPool.getPosition(booking))) {
                    currentList.add(booking);
                }
            }
        } else {
            if (positionIds.contains(playerPool.getPosition(booking))) {
                currentList.add(booking);
            }
        }

        if (selectedPlayers.indexOf(booking.getId()) > -1) {
            selectedPlayers.remove(selectedPlayers.indexOf(booking.getId()));
        }

        // When both bookings have an ADP, they sort by ADP ascending (3.5 before 12.0). A booking
        // with an ADP comes before one without. When neither has an ADP, they sort by projected
        // points descending (80 before 60).
        Collections.sort(currentList, (o1, o2) -> {
            if (o1.getAdp() != null && o2.getAdp() != null) {
                Float f1 = o1.getAdp();
                return f1.compareTo(o2.getAdp());
            }

            if (o1.getAdp() != null || o2.getAdp() != null) {
                return o1.getAdp() != null ? -1 : 1;
            }

            return Float.valueOf(o2.getProjectedPoints()).compareTo(o1.getProjectedPoints());
        });

        // Move detection stays on because the sort can move existing rows.
        DiffUtil.Callback callback = new PlayerAdapterCallback(oldList, currentList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);

        diffResult.dispatchUpdatesTo(this);
    }
}
