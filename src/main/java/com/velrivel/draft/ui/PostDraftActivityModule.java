/*
 * Supplies draft-scoped values to the views, fragments and holders listed in injects, on top of
 * the graph built from DraftModule. The module holds the PostDraftContainerActivity it was built
 * with, and draftId reads that activity's draftId field. The two bus methods take that id plus a
 * BusProvider and ask the provider for the matching bus. Because the id is read on each provision,
 * the activity's draftId must be set before any listed type is injected.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.drafting.BBTeamView;
import com.velrivel.draft.drafting.DraftingRecapContentView;
import com.velrivel.draft.ui.fragments.DraftInfoFragment;
import com.velrivel.draft.drafting.DraftingRecapFragment;
import com.velrivel.draft.drafting.TeamCardView;
import com.velrivel.draft.drafting.TeamView;
import com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment;
import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.holders.TimerViewHolder;
import com.velrivel.draft.ui.multiplayer.widgets.DraftRosterLayout;
import com.velrivel.draft.ui.multiplayer.widgets.HeadToHeadOpponentItemView;
import com.velrivel.draft.ui.player.AddRemovePlayerButtons;
import com.velrivel.draft.ui.player.DraftPlayerButtons;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.player.PlayerQueuedView;
import com.velrivel.draft.ui.rankings.RankingsTabLayout;
import com.velrivel.draft.ui.scoring.OpponentHeaderItemView;
import com.velrivel.draft.ui.scoring.StatsContainerFragment;
import com.velrivel.draft.ui.scoring.StatsOpponentsFragment;
import com.velrivel.draft.ui.scoring.StatsPlayerCardSwiper;
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget;
import com.velrivel.draft.ui.widgets.MultiplayerPickItemLayout;
import com.velrivel.draft.ui.widgets.PickItemLayout;
import com.velrivel.draft.ui.widgets.PicksTabLayout;
import com.velrivel.draft.ui.widgets.PlayerSeasonLongStatLayout;
import com.velrivel.draft.ui.widgets.QueueRosterButton;
import com.velrivel.draft.ui.widgets.RosterButton;
import com.velrivel.draft.ui.widgets.RosterSlotsLayout;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import dagger.Provides;

import javax.inject.Named;

/**
 * Dagger module to inject dependencies into a {@link com.velrivel.draft.ui.PostDraftContainerActivity}
 * and its sub-views and holders.
 */
@dagger.Module(
        addsTo = DraftModule.class,
        injects = { BusProvider.class,
                DraftRosterLayout.class,
                HeadToHeadOpponentItemView.class,
                MultiplayerPickItemLayout.class,
                HeadworldAvatarWidget.class,
                OpponentHeaderItemView.class,
                PickItemLayout.class,
                PicksTabLayout.class,
                PlayerSeasonLongStatLayout.class,
                QueueRosterButton.class,
                RosterButton.class,
                RosterSlotsLayout.class,
                StatsContainerFragment.class,
                StatsOpponentsFragment.class,
                SortPlayerItemLayout.class,
                RankingsTabLayout.class,
                TimerViewHolder.class,
                StatsPlayerCardSwiper.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                TeamCardView.class,
                TeamView.class,
                BBTeamView.class,
                DraftPlayerButtons.class,
                PlayerQueuedView.class,
                AddRemovePlayerButtons.class,
                DraftingTimer.class,
                BlindAuctionRecapFragment.class,
                DraftingRecapFragment.class,
                DraftingRecapContentView.class,
                DraftInfoFragment.class,
        }
)
public class PostDraftActivityModule {
    // Held for the module's lifetime and read on every draftId provision; the constructor does not
    // check it for null.
    private PostDraftContainerActivity pickActivity;

    public PostDraftActivityModule(PostDraftContainerActivity pickActivity) {
        this.pickActivity = pickActivity;
    }

    // The Named qualifier keeps this String apart from any other String binding in the graph, and
    // both bus methods request it under the same name.
    @Provides @Named("draftId") String draftId() {
        return pickActivity.draftId;
    }

    // For a given draft id, every injected type receives whatever findPlayerQueueBus returns for
    // that id, so views of the same draft reach the bus through the same lookup.
    @Provides PlayersQueueBus playersQueueBus(@Named("draftId") String draftId, BusProvider provider) {
        return provider.findPlayerQueueBus(draftId);
    }

    // Mirrors playersQueueBus with the same draft id, but looks the bus up through findPickBus.
    @Provides PickBus pickBus(@Named("draftId") String draftId, BusProvider provider) {
        return provider.findPickBus(draftId);
    }
}
