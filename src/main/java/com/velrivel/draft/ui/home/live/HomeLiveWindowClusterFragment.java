/*
 * Hosts the live tab's views and lets HomeLiveWindowClusterPresenter drive them through the
 * HomeLiveWindowClusterView methods. Those methods show or hide the list, empty state, best ball
 * message and sub-type pills, set the adapter, and start activities. onViewCreated finds the views
 * and builds the presenter, and onDestroyView drops it. Page visibility arrives through
 * setUserVisibleHint or at view creation, and both paths end in onPrimary. onPrimary forwards to
 * the presenter only while the presenter exists. Saved state passes through the presenter in both
 * directions.
 */
package com.velrivel.draft.ui.home.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.fragments.PrimaryItem;
import com.velrivel.draft.ui.home.ClusterAdapter;
import com.velrivel.draft.ui.home.LiveTypePillView;

import javax.inject.Inject;

/**
 * Live tab of the home screen. HomeLiveWindowClusterPresenter does the work; loading starts the
 * first time the page is shown.
 */
public class HomeLiveWindowClusterFragment extends BaseFragment implements HomeLiveWindowClusterView, PrimaryItem {

    @Inject ISessionManager sessionManager;
    @Inject DraftsDataManager draftsDataManager;

    /**
     * Null before onViewCreated and after onDestroyView. onPrimary and onSaveInstanceState check
     * for null because the pager and the fragment manager can call them outside that span.
     */
    private HomeLiveWindowClusterPresenter presenter;

    /**
     * These view fields are set in onViewCreated, and every view callback below relies on them
     * being set.
     */
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recycler;
    private RadioGroup subTypes;
    private TextView bestBallMessage;
    private TextView emptyState;

    public static HomeLiveWindowClusterFragment newInstance() {
        return new HomeLiveWindowClusterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_live_window_cluster, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.home_live_swipe);
        recycler = view.findViewById(R.id.home_live_recycler);
        subTypes = view.findViewById(R.id.home_live_sub_types);
        bestBallMessage = view.findViewById(R.id.home_live_best_ball_message);
        emptyState = view.findViewById(R.id.home_live_empty_state);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Built after the views are found, so any call it makes back into this fragment finds them
        // set.
        presenter = new HomeLiveWindowClusterPresenter(sessionManager, draftsDataManager, this);
        // Pull-to-refresh goes straight to the presenter's own listener, with no handling in this
        // fragment.
        swipeLayout.setOnRefreshListener(presenter.onRefreshListener);
        // Receives the bundle that onSaveInstanceState below filled through the presenter, or null
        // on a fresh start.
        presenter.onViewCreated(savedInstanceState);
        // The pager marks its current page visible before the page's view exists.
        if (getUserVisibleHint()) {
            onPrimary();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible is forwarded; the presenter is not told when the page is hidden.
        if (isVisibleToUser) {
            onPrimary();
        }
    }

    @Override
    public void onPrimary() {
        if (presenter != null) {
            presenter.onPrimary();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        presenter = null;
        super.onDestroyView();
    }

    @Override
    public void setColorSchemeResources(int primary, int green) {
        swipeLayout.setColorSchemeResources(primary, green);
    }

    @Override
    public Context context() {
        // Null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void addViewToSubLobby(LiveTypePillView liveTypePillView, RadioGroup.LayoutParams layoutParams) {
        // Pills go into the sub-type RadioGroup with whatever layout params the presenter
        // supplies.
        subTypes.addView(liveTypePillView, layoutParams);
    }

    @Override
    public void removeAllSubLobbyChildren() {
        subTypes.removeAllViews();
    }

    @Override
    public void showSubTypes() {
        subTypes.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubTypes() {
        subTypes.setVisibility(View.GONE);
    }

    @Override
    public void setBestBallBackground(ShapeDrawable shapeDrawable) {
        subTypes.setBackground(shapeDrawable);
    }

    @Override
    public void checkSubLobbyChildAtIndex(int findIndex) {
        // RadioGroup.check takes a view id, so the child at findIndex is read first; findIndex
        // must lie between 0 and the pill count minus one.
        subTypes.check(subTypes.getChildAt(findIndex).getId());
    }

    @Override
    public void hideRecycler() {
        recycler.setVisibility(View.GONE);
    }

    @Override
    public void showRecycler() {
        recycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateTo(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void navigateToForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showEmpty() {
        emptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The swipe layout's refresh indicator doubles as the loading indicator, both for
        // pull-to-refresh and for loads the presenter starts.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Anchored on the swipe layout; the text is always the generic network error, whatever
        // failed.
        Snackbar.make(swipeLayout, R.string.generic_unknown_network_error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setAdapter(ClusterAdapter liveAdapter) {
        recycler.setAdapter(liveAdapter);
    }

    @Override
    public void setItemAnimator(DefaultItemAnimator itemAnimator) {
        recycler.setItemAnimator(itemAnimator);
    }

    @Override
    public void showBestBallMessage() {
        bestBallMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBestBallMessage() {
        bestBallMessage.setVisibility(View.GONE);
    }
}
