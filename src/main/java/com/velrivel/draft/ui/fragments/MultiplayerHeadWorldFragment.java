/*
 * Lists each roster's picks of a live draft in a RecyclerView. When the view is created, it
 * attaches the injected adapter and forwards player clicks to the parent fragment if that parent
 * listens for them. It then subscribes to DraftingBus. Every drafting update is turned into
 * HeadWorldData and handed to the adapter, and the empty state shows while that data has no items.
 * The subscription lasts only as long as the view.
 */
package com.velrivel.draft.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.multiplayer.fragments.HeadWorldData;
import com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

/**
 * Teams page of a running (not best-ball) draft: one row per roster with its picks by slot. An
 * empty state shows until the draft is drafting.
 */
public class MultiplayerHeadWorldFragment extends BaseFragment {

    @Inject MultiplayerHeadWorldAdapter adapter;
    @Inject DraftingBus draftingBus;

    private View emptyState;
    private Subscription draftingSub;

    public static MultiplayerHeadWorldFragment newInstance() {
        return new MultiplayerHeadWorldFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_multiplayer_headworld, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyState = view.findViewById(R.id.headworld_empty_state);
        RecyclerView list = view.findViewById(R.id.headworld_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        Fragment parent = getParentFragment();
        // A parent that is not a listener leaves the adapter without one. A fragment placed
        // directly in an activity has a null parent and takes this path as well.
        if (parent instanceof PlayerPoolItemLayout.PlayerClickedListener) {
            adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) parent);
        }

        // compose applies DraftSchedulers' default threading before the mapping. Errors are only
        // logged, and after an error the subscription receives no further updates.
        draftingSub = draftingBus.drafting()
                .compose(DraftSchedulers.applyDefault())
                .map(MultiplayerHeadWorldAdapter::createHeadWorldData)
                .subscribe(this::showData, e -> Timber.w(e, e.getMessage()));
    }

    private void showData(HeadWorldData data) {
        adapter.setItems(data);
        // Null itemData means there are no teams yet, so the empty state is shown in place of the
        // list.
        emptyState.setVisibility(data.itemData == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The subscription is cleared together with the view, so updates stop reaching emptyState
        // and the adapter once the view is gone.
        SubscriptionHelper.unsubscribe(draftingSub);
        draftingSub = null;
        super.onDestroyView();
    }
}
