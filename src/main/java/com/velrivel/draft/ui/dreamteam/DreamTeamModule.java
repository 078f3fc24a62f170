/*
 * Dagger 1 module for the dream team screens that provides two values to the classes it lists: the
 * draft id, and the players queue bus for that draft. The draft id is read from the
 * DreamTeamInjector passed in. The bus is looked up by that id through the BusProvider in the
 * activity's object graph. The module declares it adds to a graph that already holds DraftModule's
 * bindings.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v4.app.FragmentActivity;

import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment;
import com.velrivel.draft.ui.player.AddRemovePlayerButtons;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.PlayerCardView;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.league.LeagueUserView;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Only the classes listed in injects may be members-injected through the graph this module joins.
 */
@Module(
        injects = {
                AddRemovePlayerButtons.class,
                DreamTeamFragmentAdapter.class,
                PlayerCardSwiper.class,
                PlayerCardView.class,
                DreamTeamFragment.class,
                DreamTeamCompletedFragment.class,
                DreamTeamItemLayout.class,
                DreamTeamLineupFragment.class,
                DreamTeamUserLineupFragment.class,
                DreamTeamPlayersFragment.class,
                DraftingTimer.class,
                PlayerPoolItemLayout.class,
                LeagueUserView.class,
                TabLayout.class,
        },
        addsTo = DraftModule.class)
public class DreamTeamModule {

    private FragmentActivity activity;
    private DreamTeamInjector idProvider;

    // Both references are kept for the module's lifetime and used on every provide call, not just
    // once.
    public DreamTeamModule(FragmentActivity activity, DreamTeamInjector idProvider){
        this.activity = activity;
        this.idProvider = idProvider;
    }

    @Provides
    PlayersQueueBus providePlayerQueueBus(@Named("draftId") String draftId) {
        return Injector.obtain(activity).get(BusProvider.class).findPlayerQueueBus(draftId);
    }

    // Reads the id from idProvider each time it is requested, so a change in idProvider shows up
    // in later injections.
    @Provides @Named("draftId") String provideDraftId(){
        return idProvider.getDraftId();
    }
}
