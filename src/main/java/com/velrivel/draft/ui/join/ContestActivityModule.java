/*
 * Declares the activity-level Dagger module that extends DraftModule's graph. It lists the views,
 * fragment and adapters that may be injected from it, and it supplies the LobbySortAndFilterBus.
 * ContestActivity builds a new graph from this module for each instance.
 */
package com.velrivel.draft.ui.join;

import android.app.Activity;

import com.velrivel.draft.drafting.auction.howto.AuctionHowToView;
import com.velrivel.draft.drafting.auction.howto.AuctionHowToViewPagerAdapter;
import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.ui.join.draft.ContestFragment;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        addsTo = DraftModule.class,
        injects = {
                LobbyItemViewLayout.class,
                TournamentItemViewLayout.class,
                ContestFragment.class,
                HeadworldAvatarWidget.class,
                AuctionHowToViewPagerAdapter.class,
                AuctionHowToView.class
        }
)
public class ContestActivityModule
{
    private Activity activity;

    public ContestActivityModule (Activity activity) {
        this.activity = activity;
    }

    // With @Singleton, every injection within one graph built from this module shares a single
    // bus.
    @Singleton
    @Provides
    LobbySortAndFilterBus provideLobbySortBus() {
        return new LobbySortAndFilterBus();
    }
}
