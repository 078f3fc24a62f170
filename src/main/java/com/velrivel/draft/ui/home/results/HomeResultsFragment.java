/*
 * Lists the contests of one window cluster and chooses one of two data paths from its arguments
 * when the view is created. When live is set, a ClusterAdapter in the scoring state replaces the
 * home adapter and is filled with the cluster's live series contests. Otherwise a HomeAdapter,
 * sorted by each model's sortOrder for the user, receives either completed drafts or draft results
 * for the cluster. Both subscriptions are made in onViewCreated and ended in onDestroyView, so
 * they live as long as the view does.
 */
package com.velrivel.draft.ui.home.results;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.DraftsResponse;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.HomeAdapter;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.home.ClusterAdapter;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.widgets.ClickType;

import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

/**
 * The contests of one window cluster, in the home list style. A draft opens its post-draft screen
 * and a dream team contest its dream team screen.
 */
public class HomeResultsFragment extends BaseFragment {

    /**
     * Argument keys, written only by newInstance and read back in onViewCreated.
     */
    private static final String CLUSTER_KEY = "HomeResultsFragment.Cluster";
    private static final String COMPLETED_KEY = "HomeResultsFragment.Completed";
    private static final String LIVE_KEY = "HomeResultsFragment.Live";

    @Inject DraftsDataManager draftsDataManager;
    @Inject User user;

    private HomeAdapter adapter;
    private Subscription resultsSub;
    private Subscription dreamTeamSub;

    public static HomeResultsFragment newInstance(WindowCluster cluster, boolean completed, boolean live) {
        Bundle args = new Bundle();
        args.putParcelable(CLUSTER_KEY, cluster);
        args.putBoolean(COMPLETED_KEY, completed);
        args.putBoolean(LIVE_KEY, live);
        HomeResultsFragment fragment = new HomeResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both data paths below read this cluster's id, so the argument must be set.
        WindowCluster cluster = getArguments().getParcelable(CLUSTER_KEY);

        Toolbar toolbar = view.findViewById(com.velrivel.velrivel.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        TextView title = view.findViewById(com.velrivel.velrivel.R.id.toolbar_title);
        // The chosen header string is upper-cased here before it is shown.
        title.setText(getString(getArguments().getBoolean(LIVE_KEY) ? R.string.home_header_live
                : R.string.home_header_results).toUpperCase());

        // Sorts by subtracting the user-relative sortOrder values. A model with sortOrder 1 comes
        // before one with 3, because 1 - 3 = -2 is negative.
        adapter = new HomeAdapter(user, (model1, model2) -> model1.sortOrder(user) - model2.sortOrder(user));
        adapter.setClickListener(new HomeAdapter.ClickListener() {
            @Override
            public void onDraftClicked(Draft draft, ClickType clickedPosition) {
                startActivity(PostDraftContainerActivity.getIntent(getActivity(), draft.getId()));
            }

            // Left empty, because the DraftData built below passes null in every slot after the
            // drafts and dream team contests.
            @Override
            public void onMoreInfoClicked(String lastResultId) {
            }
        });
        // Dream team taps arrive as a stream rather than through the listener. The subscription is
        // kept so that onDestroyView can end it.
        dreamTeamSub = adapter.onDreamTeamClicked()
                .subscribe(contest -> startActivity(DreamTeamActivity.newIntent(getActivity(), contest, false, null)),
                        e -> Timber.e(e, e.getMessage()));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        if (getArguments().getBoolean(LIVE_KEY)) {
            // A live cluster of the Live tab's season-long pill lists its series contests; each opens its series.
            ClusterAdapter series = new ClusterAdapter(user);
            // The results tab uses the closed state for finished clusters; this live list uses
            // scoring instead.
            series.setState("scoring");
            recyclerView.setAdapter(series);
            resultsSub = draftsDataManager.getLiveSeriesContestsInWindowCluster(cluster.getId(), null)
                    .subscribe(result -> {
                        // Failed responses and a null series list leave the list untouched, so it
                        // stays empty.
                        if (result.isSuccess() && result.body().getSeriesContests() != null) {
                            // The single cluster heads the list, with every series contest from
                            // the response under it.
                            series.addClusters(Collections.singletonList(cluster), result.body().getSeriesContests());
                        }
                    }, e -> Timber.e(e, e.getMessage()));
            // Returning here keeps the draft-results path below from running for a live cluster.
            return;
        }
        // The completed flag picks the source: getMoreCompletedDrafts with a null second argument,
        // or getMoreDraftResults with the cluster id alone.
        Observable<DraftsResponse> results = getArguments().getBoolean(COMPLETED_KEY)
                ? draftsDataManager.getMoreCompletedDrafts(cluster.getId(), null)
                : draftsDataManager.getMoreDraftResults(cluster.getId());
        // Only the first page is listed, so no "more" row (moreInfo) is passed on.
        resultsSub = results.subscribe(response -> adapter.setData(new DraftData(response.getDrafts(),
                        response.getDreamTeamContests(), null, null, null, null, null)),
                e -> Timber.e(e, e.getMessage()));
    }

    @Override
    public void onDestroyView() {
        // Ending both subscriptions here stops late responses and taps from reaching views that
        // are gone. Nulling the fields leaves no old handles behind for the next onViewCreated.
        SubscriptionHelper.unsubscribe(resultsSub, dreamTeamSub);
        resultsSub = null;
        dreamTeamSub = null;
        super.onDestroyView();
    }
}
