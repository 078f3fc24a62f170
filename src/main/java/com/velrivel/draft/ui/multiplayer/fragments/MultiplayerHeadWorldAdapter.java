/*
 * Shows one row per draft roster for an in-progress draft. createHeadWorldData turns a Drafting
 * snapshot into HeadWorldData: for each roster it finds the user and the slot-to-pick pairs, works
 * out the pick order in the current round and flags whether that roster holds the current pick.
 * setItems then hands the data to the adapter, which binds each row with the stored player click
 * listener. Set the listener before setItems or a refresh, because rows take whatever listener is
 * held when they are bound.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.Drafting;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.multiplayer.holders.MultiplayerHeadworldViewHolder;
import com.velrivel.draft.ui.multiplayer.holders.MultiplayerViewHolder;
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldSlotsToPicksMapper;
import com.velrivel.draft.ui.widgets.MultiplayerHeadWorldItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MultiplayerHeadWorldAdapter extends RecyclerView.Adapter<MultiplayerViewHolder>{

    private HeadWorldData data;
    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

    @Inject public MultiplayerHeadWorldAdapter(){

    }

    /**
     * Returns data with a null item list when there is no draft or the draft is not drafting.
     */
    public static HeadWorldData createHeadWorldData(Drafting drafting){
        HeadWorldData headWorldData = new HeadWorldData();
        if(drafting.getDraft() != null && drafting.getDraft().isDrafting()){
            int round;
            List<HeadWorldItemData> items = new ArrayList<>();
            List<Pick> picks = new ArrayList<>();

            // 1-based round of the current pick
            if((drafting.getDraft().getCurrentPickNumber() % drafting.getDraft().getMaxParticipants()) == 0){
                round = drafting.getDraft().getCurrentPickNumber() / drafting.getDraft().getMaxParticipants();
            } else {
                round = (drafting.getDraft().getCurrentPickNumber() / drafting.getDraft().getMaxParticipants()) + 1;
            }
            // Only in round 1 is the draft's own roster list sorted in place by pick order. Later
            // rounds walk the list in whatever order it already has, and the sort leaves the list
            // reordered for every other reader of that draft.
            if(round == 1){
                Collections.sort(drafting.getDraft().getDraftRosters(), (o1, o2) -> o1.getPickOrder() - o2.getPickOrder());
            }

            // Advanced only for non-null rosters, so it is the zero-based index among real rosters
            // that is passed to DraftHelper.
            int pickOrder = 0;
            for(DraftRoster roster : drafting.getDraft().getDraftRosters()){
                if(roster != null){
                    HeadWorldItemData item = new HeadWorldItemData();
                    item.draft = drafting.getDraft();
                    item.playerPool = drafting.getPlayerPool();
                    item.roster = roster;
                    item.user = item.draft.findUser(roster.getUserId());
                    // The scratch list is cleared and refilled for each roster. A user without a
                    // roster, or with null picks, gets an empty list.
                    picks.clear();
                    if(item.draft.getDraftRoster(item.user) != null && item.draft.getDraftRoster(item.user).getPicks() != null){
                        picks.addAll(item.draft.getDraftRoster(item.user).getPicks());
                    }
                    item.picksMap = HeadworldSlotsToPicksMapper.Companion.mapSlotsToPicks(drafting.getPlayerPool().getSlots(), picks);
                    item.round = round;
                    item.pickOrder = DraftHelper.Companion.getPickOrderSingular(pickOrder, item.round, item.draft.getMaxParticipants());
                    // With 10 participants in round 3, a roster whose pick order is 4 is picking
                    // when the current pick number equals (3 - 1) * 10 + 4 = 24.
                    item.isPicking = ((item.round - 1) * item.draft.getMaxParticipants()) + item.pickOrder == item.draft.getCurrentPickNumber();
                    pickOrder++;
                    items.add(item);
                }
            }
            headWorldData.itemData = items;
        }
        return headWorldData;
    }

    @Override
    public int getItemCount() {
        // Zero before setItems is called and whenever the item list is null, which also keeps
        // onBindViewHolder from running without data.
        return data != null && data.itemData != null ? data.itemData.size() : 0;
    }

    @Override
    public void onBindViewHolder(MultiplayerViewHolder holder, int position){
        MultiplayerHeadworldViewHolder viewHolder = (MultiplayerHeadworldViewHolder) holder;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets a top margin. Other rows are reset to 0 because a recycled view
        // keeps the params it had before.
        if(position == 0){
            params.topMargin = (int) viewHolder.itemView.getResources().getDimension(R.dimen.mini_padding);
        } else {
            params.topMargin = 0;
        }
        holder.itemView.setLayoutParams(params);

        // The listener is read at bind time, so setting it later affects only rows bound
        // afterwards.
        viewHolder.populateFields(data.itemData.get(position), playerClickedListener);
    }

    @Override
    public MultiplayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new MultiplayerHeadworldViewHolder(new MultiplayerHeadWorldItemLayout(parent.getContext()));
    }

    public void setItems(HeadWorldData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
        this.playerClickedListener = playerClickedListener;
    }
}
