/*
 * Shows the user's drafts for one draft state in a pull-to-refresh list, with an empty-state panel
 * whose text and image come from resources named after that state. The state string travels in the
 * fragment arguments from newInstance to onViewCreated. onViewCreated configures the shared
 * ClusterAdapter, wires its click and empty-list callbacks, and subscribes to single-draft
 * updates. onResume subscribes to the data manager's full data stream, whose good results go to
 * updateClusters, an empty hook here that a subclass can override. onDestroyView cancels the
 * subscriptions and clears their fields so the next view can subscribe again.
 */
package com.velrivel.draft.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.widgets.CardClickListener;
import com.velrivel.draft.ui.widgets.ClickType;
import com.velrivel.draft.ui.widgets.support.VerticalSpaceItemDecoration;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class HomeDraftStateFragment extends BaseFragment {

    private static final String ANALYTICS_TAG = "home";
    /**
     * Arguments key under which newInstance stores the state; onViewCreated reads it back.
     */
    public static final String DRAFT_STATE = "HomeDraftStateFragment.DraftState";
    public static final String CLUSTER = "HomeDraftStateFragment.Cluster";
    public static final String TAG = HomeDraftStateFragment.class.getSimpleName();

    @Inject
    protected ClusterAdapter adapter;
    @Inject
    DraftsDataManager dataManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    ConfigurationManager configurationManager;
    @Inject
    HomeState homeState;
    @Inject
    User user;
    @Inject
    Api api;

    /**
     * draftSub and subscribeToDraftSub are kept so the subscribe methods can skip a subscription
     * that is already live and onDestroyView can cancel them.
     */
    private Subscription moneySub, draftSub, loadDraftSub, locationSub, apiSub, subscribeToDraftSub;

    @BindView(R.id.home_draft_state_recycler)
    protected RecyclerView recycler;
    @BindView(R.id.home_draft_state_swipe)
    protected SwipeRefreshLayout swipeLayout;
    @BindView(R.id.home_draft_state_empty_state)
    View emptyState;
    @BindView(R.id.home_draft_state_empty_image)
    ImageView emptyImage;
    @BindView(R.id.home_draft_state_empty_h1)
    TextView header;
    @BindView(R.id.home_draft_state_empty_h3)
    TextView subHeader;
    private VerticalSpaceItemDecoration spaceDecoration;
    private String state;

    /**
     * Use this factory rather than the constructor: onViewCreated reads the state from the
     * arguments and would fail on a fragment created without them.
     */
    public static HomeDraftStateFragment newInstance(String state) {
        HomeDraftStateFragment fragment =  new HomeDraftStateFragment();
        Bundle args = new Bundle();
        args.putString(DRAFT_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_draft_state, container, false);
    }

    private void subscribeToData() {
        // onResume runs every time the screen returns, so this guard keeps one live subscription
        // instead of adding another on each resume.
        if(!SubscriptionHelper.isSubscribed(draftSub)) {
            draftSub = dataManager.data()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(data -> {
                            // The spinner is stopped and the loaded flag is set on every emission,
                            // even one that carries an error message. Anything else holding the
                            // same HomeState therefore sees contests as loaded even when nothing
                            // was shown.
                            swipeLayout.setRefreshing(false);
                            homeState.setMyContestsLoaded(true);
                            // Only non-null data with no error message reaches updateClusters;
                            // otherwise the list keeps what it already had.
                            if(data != null && TextUtils.isEmpty(data.getErrorMessage())) {
                                updateClusters(data);
                            }
                        },
                        e -> {
                            // Without this, the refresh spinner would keep spinning after a failed
                            // load.
                            swipeLayout.setRefreshing(false);
                            Timber.e(e, e.getMessage());
                        });
        }
    }

    /**
     * Empty hook: loaded data is ignored unless a subclass overrides this method.
     */
    protected void updateClusters(DraftData clusters) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        state = getArguments().getString(DRAFT_STATE);
        // The adapter is given the state before it is attached to the list.
        adapter.setState(state);
        ((SimpleItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler.setAdapter(adapter);

        swipeLayout.setColorSchemeResources(R.color.primary, R.color.green);

        // Zero spacing. The decoration is kept in a field so onDestroyView can remove it.
        spaceDecoration = new VerticalSpaceItemDecoration(0);
        recycler.addItemDecoration(spaceDecoration);

        swipeLayout.setColorSchemeResources(R.color.primary, R.color.green);
        // Pulling down asks the data manager to reload. The result comes back through the data()
        // stream, whose handler turns the spinner off.
        swipeLayout.setOnRefreshListener(() -> dataManager.refreshData());

        // Resource names are built from the state. For example, a state of "live" looks up the
        // strings home_draft_live_empty_h1 and home_draft_live_empty_h3 and the drawable
        // home_draft_live. getIdentifier returns 0 when no such resource exists, and setText with
        // 0 throws, so each state passed to newInstance needs matching string resources.
        int header = getResources().getIdentifier(String.format("home_draft_%s_empty_h1", state), "string", getActivity().getPackageName());
        int subHeader = getResources().getIdentifier(String.format("home_draft_%s_empty_h3", state), "string", getActivity().getPackageName());
        int image = getResources().getIdentifier(String.format("home_draft_%s", state), "drawable", getActivity().getPackageName());

        emptyImage.setImageResource(image);
        this.header.setText(header);
        this.subHeader.setText(subHeader);

        adapter.setCardClickedListener(new CardClickListener() {
            @Override
            public void onClick(Draft data, ClickType type) {
                // Click types other than CARD are ignored.
                if(type == ClickType.CARD) {
                    handleDraftCardClicked(data);
                }
            }

            private void handleDraftCardClicked(Draft draft) {
                // Finished drafts open the post-draft screen expecting a result back; unfinished
                // drafts open it without one.
                if(draft.isComplete()) {
                    PostDraftContainerActivity.startActivityForResult(getActivity(), draft.getId());
                } else {
                    PostDraftContainerActivity.startActivity(getActivity(), draft.getId());
                }
            }
        });

        // The adapter reports whether it has items, and only one of the empty panel and the list
        // is shown at a time. The null check skips the switch when emptyState is not bound.
        adapter.setEmptyItemCountListener(isEmpty -> {
            if (isEmpty) {
                if (emptyState != null) {
                    emptyState.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            } else {
                if (emptyState != null) {
                    emptyState.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each dream-team contest tap emitted by the adapter opens DreamTeamActivity for that
        // contest.
        adapter.dreamTeamContestClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(contest ->
                                startActivity(DreamTeamActivity.newIntent(getActivity(), contest, false, null)),
                        e -> Timber.e("error when dreamteamcontet clicked", e));

        // Subscribed once per created view, whereas the full data stream waits for onResume.
        subscribeToDraft();
    }

    private void subscribeToDraft() {
        if (!SubscriptionHelper.isSubscribed(subscribeToDraftSub)) {
            subscribeToDraftSub = dataManager.draft()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(draft -> {
                        // A draft update is applied only when the data manager knows its window
                        // cluster; otherwise the update is dropped.
                        WindowCluster cluster = dataManager.findCluster(draft.getWindowClusterId());
                        if(cluster != null) {
                            adapter.updateDraft(draft, cluster);
                        }
                    }, e -> {
                        Timber.e(e, e.getMessage());
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToData();
    }

    @Override
    public void onDestroyView() {
        recycler.removeItemDecoration(spaceDecoration);
        // Cancels the subscriptions and clears their fields, so the subscribe methods start over
        // for the next view.
        SubscriptionHelper.unsubscribe(moneySub, draftSub, loadDraftSub, locationSub, apiSub, subscribeToDraftSub);
        moneySub = null;
        draftSub = null;
        apiSub = null;
        loadDraftSub = null;
        locationSub = null;
        subscribeToDraftSub = null;
        super.onDestroyView();
    }
}
