/*
 * Supplies shared objects for the home screens: a HomeState, a SlateSpinnerSubject and a
 * sort-and-filter bus, for the fragments and views listed as injection targets. Because of addsTo
 * DraftModule, it extends an existing graph, so its targets can also receive bindings from that
 * parent. HomeState and the spinner subject are created lazily and kept in fields, so every
 * injection through one module instance shares one object, while a new module instance starts
 * fresh.
 */
package com.velrivel.draft.ui.home;

import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.ui.home.live.HomeLiveWindowClusterFragment;
import com.velrivel.draft.ui.home.manage.HomeManageRootFragment;
import com.velrivel.draft.ui.home.manage.HomeTabLayout;
import com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment;
import com.velrivel.draft.ui.home.manage.upcoming.HomeUpcomingDraftsFragment;
import com.velrivel.draft.ui.home.manage.upcoming.HomeUpcomingWindowClusterFragment;
import com.velrivel.draft.ui.home.results.HomeResultsFragment;
import com.velrivel.draft.ui.home.results.HomeResultsWindowClusterFragment;
import com.velrivel.draft.ui.join.draft.ContestFragment;
import com.velrivel.draft.ui.lobby.LobbyFragment;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.lobby.LobbySlateSpinnerAdapter;
import com.velrivel.draft.ui.lobby.SlateSpinnerSubject;
import com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer;
import com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout;
import com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout;
import com.velrivel.draft.ui.lobby.filter.LobbyFilterBottomSheetFragment;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;
import com.velrivel.draft.ui.lobby.sort.LobbySortBottomSheetFragment;
import com.velrivel.draft.ui.profile.ProfileFragment;
import com.velrivel.draft.ui.profile.ReferAFriendTileView;
import com.velrivel.draft.ui.widgets.BulkSwapCompletedTileItemLayout;
import com.velrivel.draft.ui.widgets.OwnershipTileItemLayout;
import com.velrivel.draft.ui.widgets.TournamentPlaceholderItemView;
import com.velrivel.draft.ui.widgets.WindowClusterItemLayout;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
    addsTo = DraftModule.class,
    injects = {
        ClusterAdapter.class,
        ContestFragment.class,
        HomeManageRootFragment.class,
        HomeDraftsFragment.class,
        HomeDraftStateFragment.class,
        HomeLiveWindowClusterFragment.class,
        HomeOverviewBottomNavFragment.class,
        HomeResultsFragment.class,
        HomeResultsWindowClusterFragment.class,
        HomeUpcomingDraftsFragment.class,
        HomeTabLayout.class,
        HomeUpcomingWindowClusterFragment.class,
        LobbyFragment.class,
        LobbyItemViewLayout.class,
        LobbySlateSpinnerAdapter.class,
        FeaturedItemsContainer.class,
        TournamentItemViewLayout.class,
        TournamentPlaceholderItemView.class,
        WindowClusterItemLayout.class,
        OwnershipTileItemLayout.class,
        BulkSwapCompletedTileItemLayout.class,
        LobbyFilterBottomSheetFragment.class,
        LobbySortBottomSheetFragment.class,
        ProfileFragment.class,
        ReferAFriendTileView.class,
        PromotionalItemViewLayout.class
    }
)
public class HomeActivityModule {
    // Null until first requested, then reused for every later request through this module
    // instance.
    private HomeState homeState;
    private SlateSpinnerSubject slateSpinnerSubject;

    @Provides
    HomeState provideHomeState() {
        // Gives singleton-like sharing without @Singleton: the first caller creates the object and
        // every later caller receives that same object.
        if(homeState == null) {
            homeState = new HomeState();
        }
        return homeState;
    }

    @Provides
    SlateSpinnerSubject provideSlateSpinnerSubject() {
        if(slateSpinnerSubject == null) {
            slateSpinnerSubject = new SlateSpinnerSubject();
        }
        return slateSpinnerSubject;
    }

    // Here the graph, not the module, keeps the single instance, so a new bus is built only on the
    // first request.
    @Provides
    @Singleton
    LobbySortAndFilterBus provideLobbySortBus() {
        return new LobbySortAndFilterBus();
    }
}
