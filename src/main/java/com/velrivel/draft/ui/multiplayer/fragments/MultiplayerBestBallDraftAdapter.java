/*
 * Feeds best-ball rows to a RecyclerView. setDraft stores the draft and player pool, then builds
 * the set of slots shown while drafting and a map from accepted position id to slot, then
 * refreshes the list. In summation mode the list has a single row; otherwise it has one row per
 * draft roster. Each bound row receives the current round, that roster's pick order within the
 * round and both slot maps.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.multiplayer.holders.MultiplayerBestBallViewHolder;
import com.velrivel.draft.ui.multiplayer.holders.MultiplayerViewHolder;
import com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

class MultiplayerBestBallDraftAdapter extends RecyclerView.Adapter<MultiplayerViewHolder> {

    private Draft draft;
    private PlayerPool playerPool;
    /**
     * Rebuilt by setDraft. When two displayed slots accept the same position id, the slot reached
     * later in the key iteration wins.
     */
    private Map<String, Slot> acceptedPositionsToSlots = new HashMap<>();
    /**
     * Used as a set of displayed slots: every stored value is true.
     */
    private Map<Slot, Boolean> uniqueSlots = new HashMap<>();
    private boolean isSummation;

    @Inject public MultiplayerBestBallDraftAdapter() {}

    @Override
    public MultiplayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultiplayerBestBallViewHolder(new MultiplayerBestBallDraftItemLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MultiplayerViewHolder holder, int position) {
        MultiplayerBestBallViewHolder bestBallViewHolder = (MultiplayerBestBallViewHolder) holder;
        // The row position indexes the roster list directly. In summation mode only position 0
        // exists.
        User user = draft.findUser(draft.getDraftRosters().get(position).getUserId());
        // 1-based round of the current pick
        int round;
        // With 10 participants, pick 20 gives 20 / 10 = round 2 and pick 21 gives 21 / 10 + 1 =
        // round 3, so the last pick of a round still belongs to that round.
        if((draft.getCurrentPickNumber() % draft.getMaxParticipants()) == 0){
            round = draft.getCurrentPickNumber() / draft.getMaxParticipants();
        } else {
            round = (draft.getCurrentPickNumber() / draft.getMaxParticipants()) + 1;
        }
        int pickOrder = DraftHelper.Companion.getPickOrderSingular(position, round, draft.getMaxParticipants());
        bestBallViewHolder.populateFields(draft, user, playerPool, round, pickOrder, uniqueSlots, acceptedPositionsToSlots, isSummation);
    }

    @Override
    public int getItemCount() {
        // An unfilled draft shows no rows, the same as having no draft, so rows are bound only
        // after setDraft has stored a filled draft.
        if(draft == null || draft.isUnfilled()){
            return 0;
        }
        if(isSummation){
            return 1;
        }
        return draft.getDraftRosters().size();
    }

    public void setDraft(Draft draft, PlayerPool playerPool, boolean isSummation){
        this.draft = draft;
        this.playerPool = playerPool;
        this.isSummation = isSummation;
        uniqueSlots.clear();
        acceptedPositionsToSlots.clear();

        for(Slot slot : playerPool.getSlots()){
            // Only slots flagged for display while drafting enter the set.
            if(slot.isShowOnDrafting() && uniqueSlots.get(slot.getId()) == null) {
                uniqueSlots.put(slot, true);
            }
        }

        // Runs only after the slot set is complete, so every displayed slot contributes all of its
        // accepted position ids.
        for (Slot slot : uniqueSlots.keySet()) {
            for (String position : slot.getAcceptedPositionIds()) {
                acceptedPositionsToSlots.put(position, slot);
            }
        }

        // Full refresh, because the row count and the content of every row can change.
        notifyDataSetChanged();
    }
}
