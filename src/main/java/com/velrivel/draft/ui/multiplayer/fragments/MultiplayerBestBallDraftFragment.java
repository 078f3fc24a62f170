/*
 * Shows the best-ball draft summary: a per-team list and a single-row summation list, each topped
 * by a horizontal header of slot positions. Once its views exist, it subscribes to the drafting
 * bus. Every emission pushes the draft and player pool into both adapters and the shared header
 * adapter. It then shows the content or the empty state, depending on whether the draft is in
 * progress. onDestroy drops the subscription.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.multiplayer.widgets.BestBallDraftPositionAdapter;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class MultiplayerBestBallDraftFragment extends BaseFragment {

    /**
     * Both fields have the same adapter type. setDraft tells them apart only by the summation
     * flag: false for teams, true for positions.
     */
    @Inject MultiplayerBestBallDraftAdapter teamSummaryAdapter;
    @Inject MultiplayerBestBallDraftAdapter positionSummaryAdapter;
    @Inject DraftingBus draftingBus;

    @BindView(R.id.teams_summary_list) RecyclerView teamSummaryList;
    @BindView(R.id.positions_header) RecyclerView positionsHeader;
    @BindView(R.id.positions_summary_header) RecyclerView positionsSummaryHeader;
    @BindView(R.id.positions_summary_list) RecyclerView positionsSummaryList;
    @BindView(R.id.empty_state) View emptyState;
    @BindView(R.id.root_container) View rootContainer;

    /**
     * One instance backs both header lists, so both show the same slots.
     */
    private BestBallDraftPositionAdapter headerAdapter;
    private Subscription draftSub;

    public static MultiplayerBestBallDraftFragment newInstance(){
        return new MultiplayerBestBallDraftFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        teamSummaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        positionsSummaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        teamSummaryList.setAdapter(teamSummaryAdapter);
        positionsSummaryList.setAdapter(positionSummaryAdapter);

        // Created here rather than injected. It must exist before subscribeToDraft, because each
        // emission calls setItems on it.
        headerAdapter = new BestBallDraftPositionAdapter();
        positionsHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        positionsSummaryHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        positionsHeader.setAdapter(headerAdapter);
        positionsSummaryHeader.setAdapter(headerAdapter);
        // Subscribes only after every list has its layout manager and adapter, since an emission
        // updates them.
        subscribeToDraft();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_multiplayer_bestball, parent, false);
    }

    @Override
    public void onDestroy() {
        // Stops updates and clears the reference, so a later subscribeToDraft has nothing stale to
        // cancel.
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = null;
        super.onDestroy();
    }

    private void subscribeToDraft(){
        // Cancels any earlier subscription first, so repeated calls leave only one live
        // subscription.
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = draftingBus.teamsSub()
            .compose(DraftSchedulers.applyDefault())
            .subscribe(
                    drafting -> {
                        PlayerPool playerPool = drafting.getPlayerPool();
                        // Both adapters receive the same draft and pool; only the summation flag
                        // differs.
                        teamSummaryAdapter.setDraft(drafting.getDraft(), playerPool, false);
                        positionSummaryAdapter.setDraft(drafting.getDraft(), playerPool, true);
                        headerAdapter.setItems(playerPool.getSlots());
                        // Content is visible only while the draft is drafting. Otherwise the empty
                        // state replaces it, though the adapters still hold the new data.
                        if(drafting.getDraft().isDrafting()) {
                            rootContainer.setVisibility(View.VISIBLE);
                            emptyState.setVisibility(View.GONE);
                        } else{
                            rootContainer.setVisibility(View.GONE);
                            emptyState.setVisibility(View.VISIBLE);
                        }
                    },
                e -> Timber.w(e, e.getMessage())
            );
    }
}
