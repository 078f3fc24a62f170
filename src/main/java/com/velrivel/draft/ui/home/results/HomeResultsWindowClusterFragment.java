/*
 * Shows the user's finished window clusters as a paged list, with the work split between this
 * fragment and HomeResultsWindowClustersPresenter. The fragment creates the presenter in
 * onViewCreated and implements HomeResultsWindowClusterView. The presenter calls back through it
 * to set up the adapter, swipe layout and dividers, to toggle loading and to append pages. Loading
 * starts through onPrimary, both when the pager reports the page visible and when the view is
 * created on a page that is already visible. A swipe refresh discards the presenter and the list
 * and starts again.
 */
package com.velrivel.draft.ui.home.results;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.WindowClusterable;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.fragments.PrimaryItem;
import com.velrivel.draft.ui.home.ClusterAdapter;
import com.velrivel.draft.ui.widgets.support.VerticalSpaceItemDecoration;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Results tab of the home screen: the user's finished window clusters, a page at a time as the
 * list reaches its end. A cluster opens its contests in HomeResultsActivity.
 */
public class HomeResultsWindowClusterFragment extends BaseFragment implements HomeResultsWindowClusterView, PrimaryItem {

    @Inject Api api;
    @Inject User user;

    private HomeResultsWindowClustersPresenter presenter;
    private ClusterAdapter adapter;
    private Subscription clusterClickSub;
    /**
     * Mirrors the last showLoading call. The scroll listener reads it so that it asks for no new
     * page while one is still loading.
     */
    private boolean loading;

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recycler;
    private TextView emptyState;

    public static HomeResultsWindowClusterFragment newInstance() {
        return new HomeResultsWindowClusterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_results_window_cluster, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.home_results_swipe);
        recycler = view.findViewById(R.id.home_results_recycler);
        emptyState = view.findViewById(R.id.home_results_empty_state);

        // A fresh presenter is made for each view; onDestroyView ends it and clears the field.
        presenter = new HomeResultsWindowClustersPresenter(api, user, this);
        presenter.onViewCreated(savedInstanceState);
        // The pager marks its current page visible before the page's view exists.
        if (getUserVisibleHint()) {
            onPrimary();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPrimary();
        }
    }

    @Override
    public void onPrimary() {
        // The presenter is null before the first onViewCreated and after onDestroyView, while the
        // pager may still change visibility.
        if (presenter != null) {
            presenter.onPrimary();
        }
    }

    @Override
    public void setupAdapter() {
        adapter = new ClusterAdapter(user);
        adapter.setState("closed");
        // The empty-state text follows the adapter's own count and shows only while the adapter
        // reports no items.
        adapter.setEmptyItemCountListener(isEmpty -> emptyState.setVisibility(isEmpty ? View.VISIBLE : View.GONE));
        // Finished clusters open with both flags false, so HomeResultsActivity lists draft
        // results, not completed drafts or live series.
        clusterClickSub = adapter.windowClusterClicked()
                .subscribe(cluster -> startActivity(HomeResultsActivity.newIntent(getActivity(), cluster, false, false)),
                        e -> Timber.e(e, e.getMessage()));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The next page is asked for once the list cannot scroll any further down.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy above 0 limits this to downward scrolls. canScrollVertically(1) is false
                // once the last row is fully in view, and the loading flag holds back repeat
                // requests until that page arrives.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    presenter.loadResults();
                }
            }
        });
    }

    @Override
    public void setupSwipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.primary, R.color.green);
        // A refresh starts over from the first page with a new presenter.
        swipeLayout.setOnRefreshListener(() -> {
            // The order matters: the old presenter is ended, then the list is emptied, then a new
            // presenter loads, so paging restarts from its first page.
            presenter.onDestroy();
            adapter.clear();
            presenter = new HomeResultsWindowClustersPresenter(api, user, this);
            presenter.loadResults();
        });
    }

    @Override
    public void setupHeaders() {
        // Row spacing comes from the dp_1 dimension resource.
        recycler.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_1)));
    }

    @Override
    public void showLoading(boolean show) {
        // Stored before the spinner changes, so the scroll listener sees the new state on its next
        // callback.
        loading = show;
        swipeLayout.setRefreshing(show);
    }

    @Override
    public void addClusters(List<WindowCluster> windowClusters, List<? extends WindowClusterable> items) {
        adapter.addClusters(windowClusters, items);
    }

    @Override
    public void onDestroyView() {
        // The presenter and the click stream end with the view; onPrimary's null check covers the
        // gap until the next view is created.
        presenter.onDestroy();
        presenter = null;
        SubscriptionHelper.unsubscribe(clusterClickSub);
        clusterClickSub = null;
        super.onDestroyView();
    }
}
