/*
 * Dagger 1 module that the rankings activity adds on top of the draft graph. It exposes the
 * activity's launch payload and the queue and pick buses for that payload's slate. Both bus
 * providers take BusProvider from the parent graph and look the bus up by slate id read through
 * the activity at call time. The injects list names the classes this module registers for members
 * injection.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.player.AddRemovePlayerButtons;
import com.velrivel.draft.ui.player.DraftPlayerButtons;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment;
import com.velrivel.draft.ui.rankings.bulkentry.AutoDraftLayout;
import com.velrivel.draft.ui.rankings.limits.PositionLimitsFragment;
import com.velrivel.draft.ui.rankings.limits.SlotLimitItemView;
import com.velrivel.draft.ui.rankings.players.RankingsPlayersFragment;
import com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueFragment;
import com.velrivel.draft.ui.rankings.queue.RankingsSubmitContainerFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.QueueRosterButton;
import com.velrivel.draft.ui.widgets.RosterButton;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import dagger.Module;
import dagger.Provides;

@Module(
        addsTo = DraftModule.class,
        injects = {
                AutoDraftFragment.class,
                AutoDraftLayout.class,
                QueueRosterButton.class,
                RankingsFragment.class,
                RankingsTabLayout.class,
                RankingsPlayersFragment.class,
                RankingsPlayersQueueFragment.class,
                RankingsSubmitContainerFragment.class,
                PlayerPoolItemLayout.class,
                PlayersQueueBus.class,
                PickBus.class,
                RosterButton.class,
                SortPlayerItemLayout.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                DraftingTimer.class,
                DraftPlayerButtons.class,
                AddRemovePlayerButtons.class,
                PositionLimitsFragment.class,
                SlotLimitItemView.class,
                RankingsPlayerCardSwiper.class
        }
)
public class RankingsModule {

    // Held for the module's whole life so providers can read its payload; the activity drops the
    // graph holding this module in onDestroy.
    RankingsActivity rankingsActivity;

    public RankingsModule(RankingsActivity rankingsActivity) {
        this.rankingsActivity = rankingsActivity;
    }

    @Provides
    PlayersQueueBus providePlayersQueueBus(BusProvider busProvider) {

        // Dereferences the payload, so it relies on RankingsActivity having assigned it before
        // anything asks for this bus.
        return busProvider.findPlayerQueueBus(rankingsActivity.payload.getSlateId());
    }

    @Provides
    PickBus providePickBus(BusProvider busProvider) {

        // Uses the same slate id as the queue bus, so both buses come from the same slate's
        // lookup.
        return busProvider.findPickBus(rankingsActivity.payload.getSlateId());
    }

    @Provides
    RankingsPayload providePayload() {

        // Returns the activity's field as it stands at the time of the call.
        return rankingsActivity.payload;
    }


}
