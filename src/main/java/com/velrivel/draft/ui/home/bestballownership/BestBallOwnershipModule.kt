/*
 * Declares a Dagger object-graph module that extends DraftModule's graph for the best-ball
 * ownership screens. It lists the activity, fragments and views that may be injected from that
 * graph. It provides a SlotFilterBus and an OwnershipTableInteractionBus as singletons, so every
 * class injected from the graph gets the same two bus instances.
 */
package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTable
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipTileItemLayout
import com.velrivel.draft.ui.home.bestballownership.player.SimplifiedSeriesContestView
import com.velrivel.draft.ui.widgets.BalanceView
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Each class in injects is an entry point of this graph; a class that injects itself from the
 * graph without appearing here is not allowed as an entry point.
 */
@Module(
    addsTo = DraftModule::class,
    injects = arrayOf(
        BestBallOwnershipActivity::class,
        OverallOwnershipFragment::class,
        PlayerOwnershipFragment::class,
        BalanceView::class,
        SlotFilterAndSearchLayout::class,
        OwnershipTable::class,
        PlayerOwnershipTileItemLayout::class,
        SimplifiedSeriesContestView::class
    )
)
class BestBallOwnershipModule {

    @Singleton
    @Provides
    fun provideSlotFilterBus(): SlotFilterBus {
        return SlotFilterBus()
    }

    @Singleton
    @Provides
    fun provideOwnershipTableInteractionBus(): OwnershipTableInteractionBus {
        return OwnershipTableInteractionBus()
    }
}
