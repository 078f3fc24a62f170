/*
 * Dagger 1 module added on top of the DraftModule graph, which gives the completed mass swap
 * activity and its two fragments one shared MassSwapSummaryBus.
 */
package com.velrivel.draft.ui.swap.mass.completed;

import com.velrivel.draft.support.DraftModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Extends the DraftModule graph for the completed mass swap screens, which share one summary bus.
 */
@Module(
        addsTo = DraftModule.class,
        injects = {
                MassSwapCompletedActivity.class,
                MassSwapMultipleSummaryFragment.class,
                MassSwapSingleSummaryFragment.class
        }
)
public class MassSwapCompletedActivityModule {

    // Singleton within the graph of one activity.
    @Provides
    @Singleton
    public MassSwapSummaryBus provideMassSwapSummaryBus() {
        // A new bus per graph, so each activity instance has its own bus.
        return new MassSwapSummaryBus();
    }
}
