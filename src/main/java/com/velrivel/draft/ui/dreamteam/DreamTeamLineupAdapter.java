/*
 * Shows the queued lineup as one row per slot of the player pool. Each roster's spots are filled
 * with players queued in PlayersQueueBus, and empty placeholders fill the rest. setPlayerPool
 * stores the pool and its distinct rosters, then subscribes to the queue's enqueue and dequeue
 * streams so any change rebuilds the booking list in reorderPlayers. The subscription is dropped
 * on detach from the RecyclerView and remade on attach. Clicks on a filled row go to DreamTeamBus
 * unless another listener is set.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DreamTeamLineupAdapter extends RecyclerView.Adapter<BaseViewHolder<DreamTeamLineupItemView>> {
    private final PlayersQueueBus playersQueueBus;
    private List<Booking> bookings;
    private final RosterHelper rosterHelper;
    /**
     * Holds the distinct rosters, where each key's list size is the number of spots that roster
     * offers.
     */
    private LinkedHashMap<Slot, ArrayList<Slot>> rosters;
    private PlayerPool playerPool;
    /**
     * Holds the live queue subscription, which is null before setPlayerPool and after detach.
     */
    private Subscription queueSubscription;

    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

    @Inject
    public DreamTeamLineupAdapter(DreamTeamBus dreamTeamBus, PlayersQueueBus playersQueueBus, RosterHelper rosterHelper) {
        this.playersQueueBus = playersQueueBus;
        this.rosterHelper = rosterHelper;
        // The default listener forwards only the first argument to the bus and ignores the other
        // three.
        this.playerClickedListener = (tuple, flag, players, otherFlag) -> dreamTeamBus.playerClicked(tuple);
    }

    public void setPlayerPool(PlayerPool playerPool) {
        this.playerPool = playerPool;

        rosters = rosterHelper.getDistinctRosters(playerPool);
        bookings = new ArrayList<>();

        // Every queue add or remove rebuilds the lineup. A previous subscription is disposed
        // before a new one is made.
        subscribeToQueue();

        reorderPlayers();
        notifyDataSetChanged();
    }

    private void subscribeToQueue() {
        if (queueSubscription != null) {
            queueSubscription.unsubscribe();
        }
        queueSubscription = Observable.merge(playersQueueBus.enqueue(), playersQueueBus.dequeue())
                .compose(DraftSchedulers.applyDefault())
                .subscribe(newBooking ->
                        reorderPlayers()
                        , throwable -> Timber.e("there was an error reordering bookings", throwable));
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // reorderPlayers reads playerPool, so attaching before setPlayerPool skips both the
        // subscription and the rebuild.
        if (playerPool != null) {
            subscribeToQueue();
            reorderPlayers();
        }
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (queueSubscription != null) {
            queueSubscription.unsubscribe();
            queueSubscription = null;
        }
    }

    private void reorderPlayers() {
        // Maps each accepted position id to its slot. When two slots accept the same id, the later
        // slot in the pool's list wins.
        Map<String, Slot> slotsByPosition = new HashMap<>();
        for (int i = 0; i < playerPool.getSlots().size(); i++) {
            Slot slot = playerPool.getSlots().get(i);
            for (String acceptedPosition : slot.getAcceptedPositionIds()) {
                slotsByPosition.put(acceptedPosition, slot);
            }
        }

        Map<Slot, List<Booking>> slotBookings = new HashMap<>();
        for (int i = 0; i < playersQueueBus.getPlayers().size(); i++) {
            Booking booking = playersQueueBus.getPlayers().get(i);
            // A booking whose position no slot accepts is grouped under a null key.
            Slot slot = slotsByPosition.get(playerPool.getPosition(booking));
            List<Booking> slotBooking = slotBookings.get(slot);
            if (slotBooking == null) {
                slotBooking = new ArrayList<>();
            }
            slotBooking.add(booking);
            slotBookings.put(slot, slotBooking);
        }

        bookings = new ArrayList<>();
        // Each roster contributes its queued bookings and then null placeholders for its free
        // spots: a roster of 3 slots with 1 booking gives that booking plus 2 nulls. Bookings
        // beyond a roster's spots are not shown.
        for (Slot slot : rosters.keySet()) {
            int emptyNumber = rosters.get(slot).size();
            // Roster keys from RosterHelper are looked up against pool slots here, so the grouping
            // depends on Slot equality.
            List<Booking> slotBooking = slotBookings.get(slot);
            if (slotBooking != null) {
                List<Booking> shown = slotBooking.subList(0, Math.min(slotBooking.size(), emptyNumber));
                bookings.addAll(shown);
                emptyNumber -= shown.size();
            }
            for (int j = 0; j < emptyNumber; j++) {
                bookings.add(null);
            }
        }

        notifyDataSetChanged();
    }

    @Override public BaseViewHolder<DreamTeamLineupItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
        final DreamTeamLineupItemView itemViewItem = new DreamTeamLineupItemView(parent.getContext());
        return new BaseViewHolder<>(itemViewItem);
    }

    @Override public void onBindViewHolder(BaseViewHolder<DreamTeamLineupItemView> holder, int position) {
        // Each row index reads both the pool's slot list and the booking list at the same
        // position.
        Slot slot = playerPool.getSlots().get(position);
        // A row starts a new roster when its slot differs from the previous row's, and row 0
        // compares against null so it always does. With slots A, A, B, rows 0 and 2 show the
        // roster header and row 1 hides it.
        boolean isNewRoster = !slot.equals(position > 0 ? playerPool.getSlots().get(position - 1) : null);

        Booking booking = bookings.get(position);
        if (booking != null) {
            holder.itemView.bindPlayer(null, playerPool, booking, playerClickedListener);
        } else {
            // Clears the listener so a recycled row that showed a player no longer reports clicks
            // for that player.
            holder.itemView.poolItemLayout.setPlayerClickedListener(null);
            holder.itemView.unknownPlayer(slot);
        }

        if (isNewRoster) {
            holder.itemView.setRoster(slot);
        } else {
            // The header is hidden on every bind because a recycled view may still show a header
            // from an earlier row.
            holder.itemView.slot.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        // The count is zero when the pool has no slot list, but the pool itself must already be
        // set.
        return playerPool.getSlots() == null ? 0 : playerPool.getSlots().size();
    }

    public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
        this.playerClickedListener = playerClickedListener;
    }
}
