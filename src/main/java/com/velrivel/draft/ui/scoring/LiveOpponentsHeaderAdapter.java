/*
 * Feeds a horizontal RecyclerView of roster cells for a live draft. createLiveOpponentsAdapterData
 * builds a fresh LiveOpponentsHeaderData apart from the adapter. It holds one item per draft
 * roster with its points, projection, winnings and rank, sorted by rank and diffed against the
 * previous data. setData then installs that data and replays the diff as change notifications.
 * setTotalWidth sets the width that cells created afterwards receive.
 */
package com.velrivel.draft.ui.scoring;

import android.content.res.Resources;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.BasicDiffCallback;
import com.velrivel.draft.support.DraftHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for horizontal roster list in live draft view
 */
public class LiveOpponentsHeaderAdapter extends RecyclerView.Adapter<BaseViewHolder<OpponentHeaderItemView>> {

    /**
     * Null until setData runs; getItemCount reports zero until then.
     */
    private LiveOpponentsHeaderData data;
    /**
     * Only cells created after setTotalWidth get this width; cells already created keep theirs.
     */
    private int cellWidth;

    public LiveOpponentsHeaderAdapter() {

    }

    /**
     * Builds the adapter data for the given draft, ranked, with a diff against the current data.
     */
    public static LiveOpponentsHeaderData createLiveOpponentsAdapterData(LiveOpponentsHeaderData currentData, Draft draft, User currentUser, DraftRoster myRoster) {
        LiveOpponentsHeaderData adapterData = new LiveOpponentsHeaderData();
        adapterData.draft = draft;
        List<DraftRoster> draftRosters = new ArrayList<>(draft.getDraftRosters());
        // Copy of the shown items to diff against; with no previous data the list is empty and
        // every new item counts as inserted.
        List<LiveOpponentsHeaderItem> oldData = new ArrayList<>(currentData != null ? currentData.data : Collections.emptyList());

        for (DraftRoster roster : draftRosters) {
            LiveOpponentsHeaderItem item = new LiveOpponentsHeaderItem();
            item.rosterId = roster.getId();
            item.live = draft.isLive(roster);
            item.points = draft.getPoints(roster);
            item.projections = draft.getProjection(roster);
            item.winnings = draft.getWinnings(roster);
            // Series drafts use the series standing, all others the roster's ranking within this
            // draft.
            if (draft.isSeries()) {
                item.rank = draft.getSeriesRank(roster);
            } else {
                item.rank = draft.getRosterRanking(roster);
            }
            // Marks the current user's roster; myRoster must not be null.
            item.selected = roster.getId().equals(myRoster.getId());
            adapterData.data.add(item);
        }

        // sort
        Collections.sort(adapterData.data, (o1, o2) -> o1.rank - o2.rank);

        // our diff adapter
        adapterData.diffResult = DiffUtil.calculateDiff(new BasicDiffCallback(oldData, adapterData.data));
        return adapterData;
    }

    @Override
    public BaseViewHolder<OpponentHeaderItemView> onCreateViewHolder(ViewGroup viewGroup, int i) {
        OpponentHeaderItemView itemView = new OpponentHeaderItemView(viewGroup.getContext());
        // Every cell gets the fixed cellWidth and the parent's full height.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(lp);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<OpponentHeaderItemView> viewHolder, int i) {
        LiveOpponentsHeaderItem item = data.data.get(i);
        viewHolder.itemView.bindRoster(data.draft, item);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.data.size();
    }

    public void setData(LiveOpponentsHeaderData data){
        this.data = data;
        // The diff must have been built against the data shown before this call, or the
        // notifications won't match what RecyclerView holds.
        this.data.diffResult.dispatchUpdatesTo(this);
    }

    void setTotalWidth(Resources resources, int totalWidth, Draft draft) {
        // A missing draft or a count of zero or less falls back to one participant, so the
        // cell-size helper is never given zero.
        final int maxParticipants = draft != null && draft.getMaxParticipants() > 0 ? draft.getMaxParticipants() : 1;
        this.cellWidth = DraftHelper.Companion.getDraftCellSize(resources, totalWidth, maxParticipants);
    }
}
