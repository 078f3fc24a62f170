/*
 * Shows the Upcoming tab as window clusters built from the complete drafts and dream team
 * contests, with an ownership tile after a cluster where one applies. STATE is handed to the
 * parent as the DRAFT_STATE argument and is also the state given to each ownership tile. Cluster
 * clicks from the adapter open HomeResultsActivity for that cluster. The click subscription is
 * released in onDestroyView.
 */
package com.velrivel.draft.ui.home.manage.upcoming;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.OwnershipTile;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.ui.home.HomeDraftStateFragment;
import com.velrivel.draft.ui.home.results.HomeResultsActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * Upcoming tab of Manage: the user's drafted contests waiting for their games ("complete"),
 * grouped under their window clusters. A cluster opens all its complete contests.
 */
public class HomeUpcomingWindowClusterFragment extends HomeDraftStateFragment {
    private static final String STATE = "complete";

    private Subscription clusterClickSub;

    public static HomeUpcomingWindowClusterFragment newInstance() {
        HomeUpcomingWindowClusterFragment fragment = new HomeUpcomingWindowClusterFragment();
        Bundle args = new Bundle();
        args.putString(DRAFT_STATE, STATE);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // An error is logged and ends the subscription, so no later clicks are handled.
        clusterClickSub = adapter.windowClusterClicked()
                .subscribe(cluster -> startActivity(HomeResultsActivity.newIntent(getActivity(), cluster, true, false)),
                        e -> Timber.e(e, e.getMessage()));
    }

    /**
     * A cluster with more than one drafted snake draft also gets an ownership tile.
     */
    @Override
    protected void updateClusters(DraftData data) {
        List<Draft> drafts = new ArrayList<>();
        for (Draft draft : data.getDrafts()) {
            if (draft.isComplete()) drafts.add(draft);
        }
        // Dream team contests join the same list, so they count toward whether a cluster is listed
        // but not toward its snake draft count.
        for (Draft contest : data.getDreamTeamContests()) {
            if (contest.isComplete()) drafts.add(contest);
        }

        List<WindowCluster> clusters = new ArrayList<>();
        for (WindowCluster cluster : data.getWindowClusters()) {
            boolean listed = false;
            Draft snakeDraft = null;
            int snakeDrafts = 0;
            // For example, a cluster with two complete snake drafts and one dream team contest is
            // listed and followed by its tile. A cluster with a single snake draft is listed
            // alone, and one with no complete entries is left out. Clusters keep the order of
            // getWindowClusters().
            for (Draft draft : drafts) {
                if (!cluster.getId().equals(draft.getWindowClusterId())) continue;
                listed = true;
                if (!(draft instanceof DreamTeamContest)) {
                    snakeDraft = draft;
                    snakeDrafts++;
                }
            }
            if (!listed) continue;
            clusters.add(cluster);
            // snakeDraft is the last matching draft that is not a dream team contest, so the tile
            // takes that draft's contest type; it is non-null whenever snakeDrafts is above 1.
            if (snakeDrafts > 1 && snakeDraft.getContestType() != null) {
                clusters.add(OwnershipTile.Companion.getInstanceUpcoming(cluster.getId(), cluster.getSportId(),
                        cluster.getSortTime(), snakeDraft.getContestType(), STATE));
            }
        }

        // Cleared first so each update replaces the whole list.
        adapter.clear();
        adapter.addClusters(clusters, drafts);
    }

    @Override
    public void onDestroyView() {
        // Releases the click subscription taken in onViewCreated before the parent tears the view
        // down.
        SubscriptionHelper.unsubscribe(clusterClickSub);
        clusterClickSub = null;
        super.onDestroyView();
    }
}
