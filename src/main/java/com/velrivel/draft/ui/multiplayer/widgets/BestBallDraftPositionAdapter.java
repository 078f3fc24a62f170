/*
 * Feeds best-ball position cells to a RecyclerView in two modes. The one-argument setItems sets
 * header mode, where each cell shows a slot name. The three-argument setItems sets count mode,
 * where each cell shows how many picks fall in its slot. Both sort the slots by display rank and
 * refresh the whole list, and a current-pick flag chooses the count color.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.multiplayer.holders.BestBallDraftPositionViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BestBallDraftPositionAdapter extends RecyclerView.Adapter<BestBallDraftPositionViewHolder> {
    private List<Slot> slots;
    private List<String> picks;
    private Map<String, Slot> acceptedPositionsToSlots;
    /**
     * Used in header mode to collapse repeated slots before they are copied into slots.
     */
    private Map<Slot, Boolean> uniqueSlots = new HashMap<>();
    private boolean isHeader;
    private boolean isCurrentPick;

    public BestBallDraftPositionAdapter() {
        slots = new ArrayList<>();
        picks = new ArrayList<>();
    }

    @Override
    public BestBallDraftPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BestBallPositionItemLayout layout = new BestBallPositionItemLayout(parent.getContext());
        return new BestBallDraftPositionViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(BestBallDraftPositionViewHolder holder, int position) {
        Slot slot = slots.get(position);

        int pickCount = 0;

        if (isHeader) {
            // -1 tells the cell to draw the slot name instead of a number.
            pickCount = -1;
        } else {
            // Counts picks whose position id maps to this same Slot object. For example, with
            // picks p1, p2 and p3, where p1 and p3 map to the RB slot, the RB cell shows 2. An id
            // missing from the map gives null and counts for no slot.
            for (String positionId : picks) {
                if (acceptedPositionsToSlots.get(positionId) == slot) {
                    pickCount++;
                }
            }
        }
        holder.bind(slot, pickCount, isCurrentPick);
    }

    public void setItems(List<Slot> slots) {
        this.slots.clear();
        isHeader = true;
        uniqueSlots.clear();

        for(Slot slot: slots) {
            if (slot.isShowOnDrafting() && null == uniqueSlots.get(slot.getId())) {
                uniqueSlots.put(slot, true);
            }
        }

        // HashMap key order is unspecified, so the sort that follows fixes the order shown.
        this.slots.addAll(uniqueSlots.keySet());
        sortSlots();
        notifyDataSetChanged();
    }

    public void setItems(Map<Slot, Boolean> uniqueSlots, List<String> picks, Map<String, Slot> acceptedPositionsToSlots) {
        this.slots.clear();
        this.picks.clear();
        this.slots.addAll(uniqueSlots.keySet());
        this.picks.addAll(picks);
        this.acceptedPositionsToSlots = acceptedPositionsToSlots;
        isHeader = false;
        sortSlots();
        notifyDataSetChanged();
    }

    private void sortSlots() {
        Collections.sort(slots, (lhs, rhs) -> lhs.getDisplayRank() - rhs.getDisplayRank());
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /**
     * This does not notify the adapter, so the new color applies only when cells are next bound.
     */
    public void setCurrentPickMode(boolean isCurrentPick) {
        this.isCurrentPick = isCurrentPick;
    }
}
