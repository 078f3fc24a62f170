/*
 * Feeds a RecyclerView of HeadworldAvatarWidget cells. Each cell shows a roster slot's position
 * and, when the slot has a pick, that player's headshot and injury status. Items come either from
 * a list of slot-to-pick pairs or from a HeadworldAvatarData whose items hold such pairs. During
 * auction award events, the cell holding the awarded player is handed to flyingHeadCallback.
 * updateDraft swaps the draft used for lookups without refreshing the list.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.drafting.auction.recycler.AuctionFlyingHeadCallback;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class HeadworldAvatarAdapter extends RecyclerView.Adapter<HeadworldAvatarAdapter.ItemView>
{
    private Draft draft;
    /**
     * Slot and pick pairs, where a null pick marks an empty slot.
     */
    private List<Pair<Slot, Pick>> mapping = new ArrayList<>();
    /**
     * Once set, binding reads only from it, even if mapping also holds items.
     */
    private HeadworldAvatarData data;
    public AuctionFlyingHeadCallback flyingHeadCallback;
    
    public HeadworldAvatarAdapter(final Draft draft) {
        this.draft = draft;
    }
    
    public int getItemCount() {
        List list;
        // The count uses mapping unless mapping is empty and data is set. After setItems(data)
        // with no pairs, the count is data's item count.
        if (this.mapping.isEmpty() && this.data != null) {
            list = this.data.getItems();
        }
        else {
            list = this.mapping;
        }
        return list.size();
    }
    
    public void onBindViewHolder(final ItemView itemView, final int n) {
        final HeadworldAvatarWidget headworldAvatarWidget = (HeadworldAvatarWidget)itemView.itemView;
        Pair<Slot, Pick> slotToPick;
        if (this.data == null) {
            slotToPick = this.mapping.get(n);
        }
        else {
            // Every item in data must be a HeadworldAvatarItemData or this cast throws.
            slotToPick = ((HeadworldAvatarItemData) this.data.getItems().get(n)).getSlotToPick();
        }
        // An empty slot shows only its position text.
        if (slotToPick.getSecond() == null) {
            headworldAvatarWidget.setPositionText(slotToPick.getFirst());
        }
        else {
            // In an auction award event, the widget goes to the callback when its pick has the
            // awarded player's id and the same pick number.
            if (this.draft.isAuction() && (this.draft.isPlayerAwardedEvent() || this.draft.isNominationAwardEvent()) && this.draft.getAwardedPlayer() != null && this.draft.getAwardedPlayer().getId().equals(slotToPick.getSecond().getId())) {
                final Pick second = slotToPick.getSecond();
                if (second.getPickNumber() == this.draft.getAwardedPlayer().getPickNumber() && this.flyingHeadCallback != null) {
                    this.flyingHeadCallback.onFlyingHeadViewDetermined(headworldAvatarWidget);
                }
            }
            headworldAvatarWidget.setHeadshot(this.draft.findPlayer(slotToPick.getSecond()));
            headworldAvatarWidget.setInjuryStatus(this.draft.findInjuryStatus(slotToPick.getSecond()));
            // This check matches on player id alone, without the pick number.
            if (this.draft.isAuction() && (this.draft.isPlayerAwardedEvent() || this.draft.isNominationAwardEvent()) && this.draft.getAwardedPlayer() != null && this.draft.getAwardedPlayer().getId().equals(slotToPick.getSecond().getId()) && this.flyingHeadCallback != null) {
                this.flyingHeadCallback.onFlyingHeadViewDetermined(headworldAvatarWidget);
            }
        }
        // Runs for every cell, with or without a pick.
        headworldAvatarWidget.setPosition(slotToPick.getFirst());
    }
    
    public ItemView onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Every cell is a new widget built with the parent's context. No view types are
        // distinguished.
        return new ItemView(new HeadworldAvatarWidget(viewGroup.getContext()));
    }
    
    public void setItems(final List<Pair<Slot, Pick>> list) {
        // Copies the given pairs, so later changes to the caller's list do not affect the adapter.
        // data is left untouched.
        this.mapping.clear();
        this.mapping.addAll(list);
        this.notifyDataSetChanged();
    }
    
    public void setItems(final HeadworldAvatarData data) {
        // Leaves mapping as it is. From now on, binding reads from data.
        this.data = data;
        this.notifyDataSetChanged();
    }
    
    public void updateDraft(final Draft draft) {
        // Nothing is notified here, so visible cells keep the old draft's values until they are
        // rebound.
        this.draft = draft;
    }
    
    public class ItemView extends RecyclerView.ViewHolder
    {
        public ItemView(final View view) {
            super(view);
        }
    }
}
