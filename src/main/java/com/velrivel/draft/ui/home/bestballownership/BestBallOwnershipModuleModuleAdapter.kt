/*
 * Wires BestBallOwnershipModule into Dagger without reflection. The constructor passes the
 * module's entry-point keys and flags to ModuleAdapter, and newModule builds the module instance
 * that getBindings receives. getBindings registers one ProvidesBinding per @Provides method, keyed
 * by the provided type's fully qualified name. Each nested binding keeps that module and forwards
 * get() to the matching provide method. The key strings must match the keys that other bindings
 * request, or the linker cannot resolve them.
 */
package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus

import dagger.internal.BindingsGroup
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

/**
 * A manifest of `@Provides` methods for [BestBallOwnershipModule].
 */
class `BestBallOwnershipModule$$ModuleAdapter` : ModuleAdapter<BestBallOwnershipModule> {
    constructor() : super(BestBallOwnershipModule::class.java, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false) {
    }

    override fun newModule(): BestBallOwnershipModule {
        return BestBallOwnershipModule()
    }

    override fun getBindings(
        map: BindingsGroup,
        module: BestBallOwnershipModule
    ) {
        // Provide keys are bare class names, while entry-point keys in INJECTS carry the
        // "members/" prefix used for member injection.
        map.contributeProvidesBinding("com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus", ProvideSlotFilterBusProvidesAdapter(module))
        map.contributeProvidesBinding("com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus", ProvideOwnershipTableInteractionBusProvidesAdapter(module))
    }

    /**
     * A @dagger.Provides method.
     */
    class ProvideSlotFilterBusProvidesAdapter : ProvidesBinding<SlotFilterBus> {
        private val module: BestBallOwnershipModule

        constructor(module: BestBallOwnershipModule) : super("com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus", true, "com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipModule", "provideSlotFilterBus") {
            this.module = module
            // Not a library binding, in line with library=false passed by the module adapter.
            setLibrary(false)
        }


        /**
         * Every call reaches the provide method, which builds a new bus; sharing one instance
         * relies on the singleton flag passed in the constructor.
         */
        override fun get(): SlotFilterBus = module.provideSlotFilterBus()
    }

    /**
     * A @dagger.Provides method.
     */
    class ProvideOwnershipTableInteractionBusProvidesAdapter : ProvidesBinding<OwnershipTableInteractionBus> {
        private val module: BestBallOwnershipModule

        /**
         * Same layout as ProvideSlotFilterBusProvidesAdapter: singleton key for
         * OwnershipTableInteractionBus, tied back to provideOwnershipTableInteractionBus.
         */
        constructor(module: BestBallOwnershipModule) : super("com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus", true, "com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipModule", "provideOwnershipTableInteractionBus") {
            this.module = module
            setLibrary(false)
        }


        override fun get(): OwnershipTableInteractionBus = module.provideOwnershipTableInteractionBus()
    }

    companion object {
        private val INJECTS = arrayOf<String>("members/com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity", "members/com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment", "members/com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment", "members/com.velrivel.draft.ui.widgets.BalanceView", "members/com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout", "members/com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTable", "members/com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipTileItemLayout", "members/com.velrivel.draft.ui.home.bestballownership.player.SimplifiedSeriesContestView")
        private val STATIC_INJECTIONS = arrayOf<Class<*>>()
        private val INCLUDES = arrayOf<Class<*>>()
    }
}
