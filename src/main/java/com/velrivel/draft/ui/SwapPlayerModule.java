/*
 * Dagger module for the swap screen's views, extending the DraftModule graph. It supplies a draft
 * id, read from the DreamTeamInjector on each request. It also supplies a PlayersQueueBus, looked
 * up under that id in the BusProvider of the activity's graph. So every injected list row, card
 * and button of one swap screen receives the same bus.
 */
package com.velrivel.draft.ui;

import android.support.v4.app.FragmentActivity;

import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamInjector;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment;
import com.velrivel.draft.ui.player.AddRemovePlayerButtons;
import com.velrivel.draft.ui.player.DraftPlayerButtons;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Graph of the single-pick swap screen, layered on DraftModule: the player list and the player
 * card share the queue bus of the draft being swapped.
 */
@Module(
        injects = {
                DreamTeamPlayersFragment.class,
                PlayerPoolItemLayout.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                AddRemovePlayerButtons.class,
                DraftPlayerButtons.class,
                DraftingTimer.class,
        },
        addsTo = DraftModule.class)
public class SwapPlayerModule {

    private final FragmentActivity activity;
    private final DreamTeamInjector idProvider;

    // The draft id is read from idProvider at provision time, after the activity has restored it.
    public SwapPlayerModule(FragmentActivity activity, DreamTeamInjector idProvider) {
        this.activity = activity;
        this.idProvider = idProvider;
    }

    // The same bus the activity took from BusProvider for this draft id.
    @Provides
    PlayersQueueBus providePlayerQueueBus(@Named("draftId") String draftId) {
        // BusProvider creates a bus the first time an id is asked for and returns that one
        // afterwards. So the bus stays shared however often it is provided.
        return Injector.obtain(activity).get(BusProvider.class).findPlayerQueueBus(draftId);
    }

    @Provides @Named("draftId") String provideDraftId() {
        return idProvider.getDraftId();
    }
}
