/*
 * Hosts the live opponents stats list. newInstance stores a StatsContainerData in the fragment
 * arguments, and once the view exists onViewCreated hands the injected services and that data to a
 * new StatsOpponentsPresenter. The fragment acts as the StatsOpponentsView, so the presenter
 * drives the RecyclerView through the adapter, the layout listener and the item animator. The
 * presenter's subscriptions are released in onDestroy.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import javax.inject.Inject;

import butterknife.Bind;

public class StatsOpponentsFragment extends BaseFragment implements StatsOpponentsView {

    /**
     * Key under which newInstance stores the data and onViewCreated reads it back.
     */
    private static final String STATS_CONTAINER_KEY = "StatsOpponentsFragment.STATS_CONTAINER";

    @Inject DraftsDataManager draftsDataManager;
    @Inject LiveStatsBus liveStatsBus;
    @Inject User user;
    @Inject PickBus pickBus;
    @Inject ConfigurationManager configurationManager;

    @Bind(R.id.recyclerview) RecyclerView recyclerView;

    private StatsOpponentsPresenter presenter;

    public StatsOpponentsFragment() {
    }

    /**
     * Use this factory rather than the bare constructor: onViewCreated reads the parcelable from
     * getArguments(), which is null when no arguments were set.
     */
    public static StatsOpponentsFragment newInstance(StatsContainerData data) {
        StatsOpponentsFragment fragment = new StatsOpponentsFragment();
        Bundle args = new Bundle();
        args.putParcelable(STATS_CONTAINER_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built on each view creation and replaces any earlier one.
        presenter = new StatsOpponentsPresenter(
                user,
                liveStatsBus,
                draftsDataManager,
                pickBus,
                configurationManager,
                this
        );
        presenter.onViewCreated((StatsContainerData)getArguments().getParcelable(STATS_CONTAINER_KEY), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats_opponents, container, false);
        return v;
    }

    @Override
    public void setAdapter(LiveOpponentsHeaderAdapter adapter) {
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setRecyclerViewOnLayoutListener(View.OnLayoutChangeListener layoutChangeListener) {
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDestroy() {
        // The presenter exists only once onViewCreated has run, so a fragment destroyed before
        // then has nothing to release.
        if(presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Context context() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setRecyclerView(DefaultItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }
}
