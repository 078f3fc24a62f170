/*
 * Feeds the swap screen's list from one of two snapshots: sorted drafts, shown as draft or Dream
 * Team tiles, or swappable bookings grouped under sticky time-window headers. The two static
 * factories build a new SwappableDraftAdapterData from fresh results and diff it against the
 * previous snapshot. setData then installs that snapshot and replays the diff onto the list. Which
 * mode is shown depends on which list in the snapshot is non-empty, and the drafts list wins when
 * both are. Tapping a tile opens the draft, opens the Dream Team screen, or hands the booking to
 * the mass-swap bus.
 */
package com.velrivel.draft.ui.swap;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.BasicDiffCallback;
import com.velrivel.draft.support.data.SwappableBookings;
import com.velrivel.draft.support.data.SwappableDrafts;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;
import com.velrivel.draft.ui.swap.mass.SwappableBookingItem;
import com.velrivel.draft.ui.swap.mass.SwappableBookingTileHeaderLayout;
import com.velrivel.draft.ui.swap.mass.SwappableBookingTileLayout;
import com.velrivel.draft.ui.widgets.DraftItemLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraftSwapAdapter extends RecyclerView.Adapter<BaseViewHolder<View>>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder<SwappableBookingTileHeaderLayout>> {
    private SwappableDraftAdapterData data;
    private MassSwapInteractionBus massSwapInteractionBus;

    public static SwappableDraftAdapterData createSwappableBookingsAdapterData(SwappableDraftAdapterData oldData,
                                                                        SwappableBookings bookings) {
        // Only swappableBookings and timeWindows are filled here, so this snapshot puts the
        // adapter in booking mode whenever its drafts list is empty.
        SwappableDraftAdapterData newData = new SwappableDraftAdapterData();
        newData.swappableBookings.addAll(bookings.getSwappableBookings());
        newData.timeWindows.addAll(bookings.getTimeWindows());
        // The diff runs from the previous snapshot's bookings to the new ones, so rows move or
        // update rather than the whole list being rebuilt.
        ArrayList oldItems = new ArrayList<>(oldData.swappableBookings);
        // DiffUtil.calculateDiff runs synchronously on the calling thread, so the result is ready
        // before the snapshot reaches setData.
        newData.diffResult = DiffUtil.calculateDiff(new BasicDiffCallback(oldItems, newData.swappableBookings));
        return newData;
    }

    public static SwappableDraftAdapterData createSwappableDraftsAdapterData(SwappableDraftAdapterData data,
                                                                      SwappableDrafts swappableDrafts) {
        SwappableDraftAdapterData newData = new SwappableDraftAdapterData();
        // The list is copied so that sorting it leaves the list held by swappableDrafts untouched.
        List<Draft> drafts = new ArrayList<>((List<Draft>) swappableDrafts.getDrafts());
        // Sorts by entry cost, highest first (10 before 5). If both drafts' entry costs are 0,
        // it sorts by the first payout's cash instead. Ties go to the earlier start time. Every
        // draft needs at least one payout, or get(0) throws.
        Collections.sort(drafts, (o1, o2) -> {
            Draft d1 = (Draft) o1;
            Draft d2 = (Draft) o2;

            Payout p1 = d1.getPayouts().get(0);
            Payout p2 = d2.getPayouts().get(0);
            int entryCostsCompare;
            // If only one draft is free, entry cost still decides, so a draft costing 0 sorts
            // after one costing 5 and payout cash is not consulted.
            if (d1.getEntryCost() != 0 || d2.getEntryCost() != 0)
                entryCostsCompare = Double.valueOf(d2.getEntryCost()).compareTo(d1.getEntryCost());
            else
                entryCostsCompare = Double.valueOf(p2.getCash()).compareTo(p1.getCash());

            if (entryCostsCompare == 0) {
                return d1.getStartTime().compareTo(d2.getStartTime());
            }
            return entryCostsCompare;
        });

        // The previous snapshot's drafts are the old side of the diff; if the last shown snapshot
        // held bookings, this list is whatever that snapshot's drafts list held.
        ArrayList oldItems = new ArrayList<>(data.data);
        for (Draft draft : drafts) {
            // swapDate is left unset; only the draft is carried into the item.
            SwappableDraft swappableDraft = new SwappableDraft();
            swappableDraft.draft = draft;
            newData.data.add(swappableDraft);
        }
        newData.diffResult = DiffUtil.calculateDiff(new BasicDiffCallback(oldItems, newData.data));
        return newData;
    }

    /**
     * data stays null until setData is called; getItemCount guards against that, but the other
     * lookups read data directly.
     */
    public DraftSwapAdapter(MassSwapInteractionBus massSwapInteractionBus) {
        this.massSwapInteractionBus = massSwapInteractionBus;
    }

    @Override
    public BaseViewHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
        // DRAFT and any unknown type fall through to a plain DraftItemLayout.
        if (viewType == Type.DREAM_TEAM) {
            return new BaseViewHolder<>(new DreamTeamTileLayout(parent.getContext()));
        }
        else if (viewType == Type.BOOKING) {
            return new BaseViewHolder<>(new SwappableBookingTileLayout(parent.getContext()));
        }
        return new BaseViewHolder<>(new DraftItemLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<View> holder, int position) {
        // The type is read again here so binding matches the branch onCreateViewHolder used for
        // this position.
        int viewType = getItemViewType(position);
        View.OnClickListener listener;
        if (viewType == Type.DREAM_TEAM) {
            SwappableDraft swappableDraft = data.data.get(position);
            DreamTeamTileLayout v = (DreamTeamTileLayout) holder.itemView;
            // The cast matches the instanceof check that made getItemViewType return DREAM_TEAM.
            v.bindContest((DreamTeamContest) swappableDraft.draft, null);
            listener = view -> {
                DreamTeamContest dreamTeamContest = (DreamTeamContest) swappableDraft.draft;
                holder.itemView.getContext()
                        .startActivity(DreamTeamActivity.newIntent(holder.itemView.getContext(),
                                dreamTeamContest, true, null));
            };
        }
        else if (viewType == Type.BOOKING) {
            // In booking mode positions index swappableBookings, because getItemCount returned
            // that list's size.
            SwappableBookingItem item = data.swappableBookings.get(position);
            SwappableBookingTileLayout v = (SwappableBookingTileLayout) holder.itemView;
            v.bind(item);
            // Each tile gets a distinct transition name taken from its booking id; the tile itself
            // is passed to the bus below.
            v.setTransitionName(item.getSwappableBooking().getBookingId());
            listener = view -> {
                // A count of 2 or more opens the mass-swap player list; a count of 1 (or less)
                // opens that booking's single draft.
                if (item.getSwappableBooking().getDraftCount() > 1) {
                    // The lookup result is passed to the bus without a null check, unlike in
                    // onBindViewHolder's header counterpart.
                    TimeWindow timeWindow = SwappableBookings.Companion
                            .findTimeWindowById(data.timeWindows, item.getSwappableBooking().getTimeWindowId());
                    massSwapInteractionBus.broadcastGoToMassSwapPlayerList(item, timeWindow, holder.itemView);
                }
                else { // go directly to the draft when the booking has only one draft
                    holder.itemView.getContext()
                            .startActivity(PostDraftContainerActivity.getIntent(holder.itemView.getContext(),
                                    item.getSwappableBooking().getDraftId()));
                }
            };
        }
        else {
            SwappableDraft swappableDraft = data.data.get(position);
            DraftItemLayout v = (DraftItemLayout) holder.itemView;
            v.bindDraft(swappableDraft.draft, null);
            listener = view -> {
                holder.itemView.getContext()
                        .startActivity(PostDraftContainerActivity.getIntent(holder.itemView.getContext(),
                                swappableDraft.draft.getId()));
            };
        }
        // A fresh listener is set on every bind, so a recycled holder never keeps the previous
        // item's click target.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Drafts take precedence: a snapshot holding both drafts and bookings is shown as drafts.
        if (!data.data.isEmpty()) {
            if (data.data.get(position).draft instanceof DreamTeamContest) {
                return Type.DREAM_TEAM;
            }
            else {
                return Type.DRAFT;
            }
        }
        else if (!data.swappableBookings.isEmpty()) {
            return Type.BOOKING;
        }
        else {
            return Type.DRAFT;
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setData there is no snapshot, so the list reports 0 rows.
        if (data != null) {
            if (data.data.isEmpty()) {
                return this.data.swappableBookings.size();
            }
            else {
                return data.data.size();
            }
        }
        return 0;
    }

    public void setData(SwappableDraftAdapterData data) {
        // The snapshot must be assigned before dispatching, because the list queries counts and
        // types against the new data while it applies the updates.
        this.data = data;
        // Expects a snapshot from one of the two factories, which always set diffResult.
        data.diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public long getHeaderId(int position) {
        // Bookings with the same numeric time-window id share one header; for example id "42"
        // yields header 42 for every booking in that window.
        if (getItemViewType(position) == Type.BOOKING && !data.swappableBookings.isEmpty()) {
            try {
                return Long.parseLong(data.swappableBookings.get(position).getSwappableBooking().getTimeWindowId());
            }
            catch (NumberFormatException nfe) {
                // A time-window id that is not a number, such as "abc", falls back to -1, the same
                // id used for non-booking rows.
                return -1;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder<SwappableBookingTileHeaderLayout> onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder<>(new SwappableBookingTileHeaderLayout(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder<SwappableBookingTileHeaderLayout> holder, int position) {
        // Headers are built only for booking rows, so the position indexes swappableBookings.
        SwappableBookingItem item = data.swappableBookings.get(position);
        TimeWindow timeWindow = SwappableBookings.Companion
                .findTimeWindowById(data.timeWindows, item.getSwappableBooking().getTimeWindowId());

        // When no window matches the id, binding is skipped.
        if (timeWindow != null) holder.itemView.bind(timeWindow);
    }

    /**
     * DRAFT is 0, which is also the fallback type in onCreateViewHolder and getItemViewType.
     */
    public static class Type {
        public static int DREAM_TEAM = 1;
        public static int DRAFT = 0;
        public static int BOOKING = 2;
    }
}
