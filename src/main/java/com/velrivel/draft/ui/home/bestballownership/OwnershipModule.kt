/*
 * Dagger module layered onto the DraftModule graph by OwnershipActivity. It lists every class that
 * may be injected from that graph and supplies its shared SlotFilterBus and
 * OwnershipTableInteractionBus.
 */
package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTable
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipTileItemLayout
import com.velrivel.draft.ui.home.bestballownership.player.SimplifiedContestView
import com.velrivel.draft.ui.widgets.BalanceView
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Classes injected from this graph must appear in injects; addsTo lets them also use bindings from
 * DraftModule.
 */
@Module(
        injects = arrayOf(OwnershipActivity::class,
                OverallOwnershipFragment::class,
                PlayerOwnershipFragment::class,
                BalanceView::class,
                SlotFilterAndSearchLayout::class,
                OwnershipTable::class,
                PlayerOwnershipTileItemLayout::class,
                SimplifiedContestView::class
        ), addsTo = DraftModule::class)
class OwnershipModule {

    /**
     * As a singleton inside a plus()-created graph, there is one instance per activity graph
     * rather than one for the whole app.
     */
    @Provides
    @Singleton
    fun provideSlotFilterBus(): SlotFilterBus {
        return SlotFilterBus()
    }

    /**
     * Because it is a singleton per graph, the activity and the ownership views injected from the
     * same graph share one bus, so the activity's subscription sees their events.
     */
    @Provides
    @Singleton
    fun provideOwnershipTableInteractionBus(): OwnershipTableInteractionBus {
        return OwnershipTableInteractionBus()
    }

}
