/*
 * Declares the dependency module for drafting screens. It extends the graph built with DraftModule
 * and can members-inject the listed views, fragments, adapters and helpers. It provides five
 * objects: EmojiBus, SubscriptionManagerProvider and DraftingBus are created directly as
 * singletons, DraftingManager is a singleton assembled from eleven collaborators, and
 * PlayersQueueBus is looked up anew for each injection. The single DraftingBus feeds both
 * DraftingManager and the PlayersQueueBus lookup.
 */
package com.velrivel.draft.drafting;

import android.content.SharedPreferences;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.drafting.auction.BlindAuctionFragment;
import com.velrivel.draft.drafting.auction.howto.AuctionHowToView;
import com.velrivel.draft.drafting.auction.howto.AuctionHowToViewPagerAdapter;
import com.velrivel.draft.drafting.auction.howto.AuctionTipsView;
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingItemView;
import com.velrivel.draft.drafting.auction.views.AuctionNominationPreviewView;
import com.velrivel.draft.drafting.auction.views.AuctionNominationView;
import com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.EventBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionManagerProvider;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.fragments.MultiplayerHeadWorldFragment;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.multiplayer.MultiDraftBar;
import com.velrivel.draft.ui.multiplayer.MultiDraftItemView;
import com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment;
import com.velrivel.draft.ui.multiplayer.widgets.AutoPickSummaryLayout;
import com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout;
import com.velrivel.draft.ui.pickcarousel.DraftingOpponentItemView;
import com.velrivel.draft.ui.pickcarousel.DraftingPickItemView;
import com.velrivel.draft.ui.pickcarousel.WaitingToFillItemView;
import com.velrivel.draft.ui.player.DraftPlayerButtons;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.player.PlayerQueuedView;
import com.velrivel.draft.ui.queue.view.PlayersQueueFragment;
import com.velrivel.draft.ui.widgets.AutoSwitchLayout;
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget;
import com.velrivel.draft.ui.widgets.MultiplayerHeadWorldItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo makes graphs built with this module children of a DraftModule graph, where inputs not
 * provided below, such as Clock, SharedPreferences and EventBus, can be resolved. The injects list
 * must stay in step with INJECTS in the module adapter.
 */
@dagger.Module(
        addsTo = DraftModule.class,

        injects = {
                AutoPickSummaryLayout.class,
                AutoSwitchLayout.class,
                BBTeamView.class,
                DraftingAutoSwitch.class,
                DraftingActivity.class,
                DraftingEnterNewDraft.class,
                DraftingFragment.class,
                DraftingLoadingView.class,
                DraftingOpponentsContainer.class,
                DraftingOpponentItemView.class,
                DraftingRosterButton.class,
                DraftingPickItemView.class,
                DraftingPicksTabLayout.class,
                DraftingPlayerCardSwiper.class,
                DraftingTabLayout.class,
                DraftingToolbar.class,
                DraftingQueueRosterButton.class,
                DraftPlayerButtons.class,
                DraftingTimer.class,
                HeadworldAvatarWidget.class,
                HomeBus.class,
                TeamCardSwiper.class,
                TeamCardView.class,
                MultiDraftBar.class,
                MultiDraftItemView.class,
                DraftingInfoFragment.class,
                MultiplayerHeadWorldItemLayout.class,
                MultiplayerHeadWorldFragment.class,
                MultiplayerBestBallDraftFragment.class,
                MultiplayerBestBallDraftItemLayout.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                PlayerPoolItemLayout.class,
                PlayerPoolFragment.class,
                PlayerQueuedView.class,
                PlayersQueueFragment.class,
                SortPlayerItemLayout.class,
                TeamCardModel.class,
                TeamView.class,
                WaitingToFillItemView.class,
                DraftingEmojiContainer.class,

                BlindAuctionFragment.class,
                AuctionNominationView.class,
                CountdownAvatarWidget.class,
                AuctionDraftingItemView.class,
                AuctionNominationPreviewView.class,
                AuctionHowToViewPagerAdapter.class,
                AuctionHowToView.class,
                AuctionTipsView.class
        }
)
public class DraftingModule {

    // Each graph built with this module holds at most one EmojiBus, and it is served under the
    // EmojiBus key.
    @Provides
    @Singleton
    EmojiBus providesDraftingOpponentLongClickBus() {
        return new EmojiBus();
    }

    @Provides
    @Singleton
    DraftingManager draftingManager(EventBus eventBus, BusProvider busProvider, SubscriptionManagerProvider subscriptionManagerProvider, DraftingBus draftingBus, DraftsDataManager draftsDataManager, RankingsManager rankingsManager,
                                    QueueManager queueManager, PlayerPoolManager playerPoolManager, PreviousPlayersManager previousPlayersManager, Api api, ConnectionManager connectionManager) {
        // The four managers are passed as previousPlayersManager, playerPoolManager, queueManager
        // and rankingsManager, which is the reverse of their parameter order. Any change to the
        // DraftingManager constructor must be checked against this order.
        return new DraftingManager(eventBus, busProvider, subscriptionManagerProvider, draftingBus, draftsDataManager, previousPlayersManager , playerPoolManager, queueManager, rankingsManager, api, connectionManager);
    }

    // Without @Singleton, this lookup runs on every injection. For example, if lastDraft() has id
    // 42 at one injection, that call returns BusProvider's bus for 42. A later injection made
    // after another draft has become the last draft gets that draft's bus.
    @Provides
    PlayersQueueBus playersQueueBus(DraftingBus draftingBus, BusProvider busProvider) {
        return busProvider.findPlayerQueueBus(draftingBus.lastDraft().getId());
    }

    // One SubscriptionManagerProvider exists per graph, shared by its direct injectors and by the
    // DraftingManager built above.
    @Provides @Singleton
    SubscriptionManagerProvider subscriptionManagerProvider() {
        return new SubscriptionManagerProvider();
    }

    // One DraftingBus exists per graph, built from the Clock and SharedPreferences bindings.
    // DraftingManager and every PlayersQueueBus lookup read this same instance.
    @Provides @Singleton
    DraftingBus provideDraftingBus(Clock clock, SharedPreferences sharedPreferences) {
        return new DraftingBus(clock, sharedPreferences);
    }
}
