/*
 * Declares the activity-scoped Dagger module: it extends the graph of DraftModule, lists the swap
 * screen classes that may be injected from it, and provides one MassSwapInteractionBus per graph.
 */
package com.velrivel.draft.ui.swap;

import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.ui.player.AddRemovePlayerButtons;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.swap.mass.MassSwapFragment;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;
import com.velrivel.draft.ui.swap.mass.MassSwapPlayersFragment;
import com.velrivel.draft.ui.swap.mass.MassSwapQueueFragment;
import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        addsTo = DraftModule.class,
        injects = {
                DraftSwapActivity.class,
                DraftSwapFragment.class,
                AvatarWidget.class,
                MassSwapFragment.class,
                MassSwapPlayersFragment.class,
                MassSwapQueueFragment.class,
                PlayerPoolItemLayout.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                AddRemovePlayerButtons.class,
                SortPlayerItemLayout.class
        }
)
public class DraftSwapActivityModule {
    private DraftSwapActivity activity;

    public DraftSwapActivityModule(DraftSwapActivity activity) {
        this.activity = activity;
    }

    // Singleton within the graph made in DraftSwapActivity.onCreate, so the activity and every
    // class injected from that graph share one bus and see each other's events; a new activity
    // builds a new graph and a new bus.
    @Provides
    @Singleton
    public MassSwapInteractionBus providesMassSwapInteractionBus() {
        return new MassSwapInteractionBus();
    }
}
