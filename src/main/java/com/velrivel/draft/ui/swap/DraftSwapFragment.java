/*
 * Hosts the swap list: Butter Knife fills the view fields and Dagger the injected fields before
 * onViewCreated runs. onViewCreated builds a DraftSwapPresenter, which owns the adapter and calls
 * back through DraftSwapView to set the list, the toolbar, progress, the empty state and tab
 * visibility. Two tabs switch the presenter between single-contest drafts and mass-swap bookings.
 * The chosen tab index is stored on the MassSwapInteractionBus so that a recreated view reopens on
 * it.
 */
package com.velrivel.draft.ui.swap;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SimpleTabLayoutSelectedListener;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.lobby.PredictiveLinearLayoutManager;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;
import com.velrivel.draft.ui.widgets.BalanceView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import javax.inject.Inject;

public class DraftSwapFragment extends BaseFragment implements DraftSwapView {
    /**
     * These same String objects are set as tab tags in onViewCreated and compared against in the
     * tab listener.
     */
    private static String SWAP_BY_CONTESTS = "swap_by_contests";
    private static String SWAP_BY_BOOKINGS = "swap_by_bookings";

    Toolbar toolbar;
    RecyclerView recyclerView;
    View emptyState;
    SwipeRefreshLayout swipeRefreshLayout;
    TabLayout tabLayout;


    @Inject
    DraftsDataManager draftsDataManager;
    @Inject
    MassSwapInteractionBus massSwapInteractionBus;

    @Inject
    User user;

    DraftSwapPresenter presenter;

    /**
     * Index 0 means contests and 1 means bookings, matching the order the tabs are added, so the
     * stored index can reselect the right tab later.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new SimpleTabLayoutSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getTag() == SWAP_BY_CONTESTS) {
                presenter.showSwappableContests();
                massSwapInteractionBus.setLastSelectedTab(0);
                // The list returns to the top so the new mode starts at its first row.
                recyclerView.scrollToPosition(0);
            }
            else if (tab.getTag() == SWAP_BY_BOOKINGS) {
                presenter.showMassSwap();
                massSwapInteractionBus.setLastSelectedTab(1);
                recyclerView.scrollToPosition(0);
            }
        }
    };
    /**
     * Filled by the view binding from the small_padding dimension and used as the list's top
     * offset.
     */
    int topOffset;
    private StickyRecyclerHeadersDecoration headersDecoration = null;

    public static DraftSwapFragment newInstance() {
        return new DraftSwapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_draft_swap, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new PredictiveLinearLayoutManager(getContext(), false));
        int lastSelectedTab = massSwapInteractionBus.getLastSelectedTab();
        // The presenter needs the stored tab before its onViewCreated, which uses it to choose the
        // initial mode.
        presenter = new DraftSwapPresenter(this, draftsDataManager, massSwapInteractionBus, lastSelectedTab, user);
        recyclerView.addItemDecoration(new TopOffsetDecoration(topOffset));
        swipeRefreshLayout.setOnRefreshListener(presenter.refreshListener);
        // The presenter attaches the adapter and starts its subscriptions here, before any tabs
        // exist.
        presenter.onViewCreated();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.single_swap).setTag(SWAP_BY_CONTESTS));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mass_swap).setTag(SWAP_BY_BOOKINGS));
        // The stored tab is selected before the listener is attached, so restoring it does not
        // trigger an extra refresh; an out-of-range index leaves the first tab selected.
        if (tabLayout.getTabAt(lastSelectedTab) != null) {
            tabLayout.getTabAt(lastSelectedTab).select();
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are ended before the view is torn down, so no result is delivered to
        // released views.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void addLogoToToolbar() {
        // The left inset is cleared while the right inset is kept, leaving room for the back icon.
        toolbar.setContentInsetsAbsolute(0, toolbar.getContentInsetRight());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener((v) -> {
            getActivity().onBackPressed();
        });

        // The item's title is never shown as text; the balance view replaces it, and
        // SHOW_AS_ACTION_ALWAYS keeps it on the toolbar rather than in the overflow.
        MenuItem item = toolbar.getMenu().add("Cash Balance");

        BalanceView balanceView = new BalanceView(getActivity());

        item.setActionView(balanceView);

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setEmptyStateVisibility(boolean shown) {
        // The empty state and the refreshable list are always shown in opposite states.
        emptyState.setVisibility(shown ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRecyclerAdapter(DraftSwapAdapter adapter) {
        this.recyclerView.setAdapter(adapter);
        // The sticky-header decoration reads header ids and header views from the same adapter;
        // one is added on each call.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        this.recyclerView.addItemDecoration(headersDecoration);

    }

    @Override
    public void showTabLayout(boolean shown) {
        tabLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
