package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus

import dagger.internal.BindingsGroup
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

/**
 * A manager of fields to be injected.
 */
class `OwnershipModule$$ModuleAdapter` : ModuleAdapter<OwnershipModule>(
    OwnershipModule::class.java, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false
) {

    /**
     * Contributes the provides bindings for
     * [com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus] and
     * [com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus].
     */
    override fun getBindings(
        graph: BindingsGroup,
        module: OwnershipModule
    ) {
        // These keys are fully qualified class names and must equal the keys the inject adapters
        // request, or the bindings are not found.
        graph.contributeProvidesBinding(
            "com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus",
            ProvideSlotFilterBusProvidesAdapter(module)
        )
        graph.contributeProvidesBinding(
            "com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus",
            ProvideOwnershipTableInteractionBusProvidesAdapter(module)
        )
    }

    /**
     * INJECTS lists the same classes as the injects array on OwnershipModule, written as members
     * keys.
     */
    companion object {

        /**
         * The "injectable" elements in this module. These are the object having dependency to other objects.
         */
        private val INJECTS = arrayOf(
            "members/com.velrivel.draft.ui.home.bestballownership.OwnershipActivity",
            "members/com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment",
            "members/com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment",
            "members/com.velrivel.draft.ui.widgets.BalanceView",
            "members/com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout",
            "members/com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTable",
            "members/com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipTileItemLayout",
            "members/com.velrivel.draft.ui.home.bestballownership.player.SimplifiedContestView"
        )

        /**
         * The static injections in this module.
         */
        private val STATIC_INJECTIONS = arrayOf<Class<*>>()

        /**
         * The included modules in this module.
         */
        private val INCLUDES = arrayOf<Class<*>>()
    }

    /**
     * Creates a new module instance.
     *
     * @return the newly created module instance.
     */
    override fun newModule(): OwnershipModule {
        // The module holds no state, so a fresh instance is enough.
        return OwnershipModule()
    }

    /**
     * Provides the `ProvidesBinding` for
     * [com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus]
     */
    class ProvideSlotFilterBusProvidesAdapter(private val module: OwnershipModule) :
            ProvidesBinding<SlotFilterBus>(
                "com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus", true,
                "com.velrivel.draft.ui.home.bestballownership.OwnershipModule",
                "provideSlotFilterBus"
            ) {

        init {
            setLibrary(false)
        }

        /**
         * Return the new provided instance.
         *
         * @return the new provided instance.
         */
        override fun get(): SlotFilterBus {
            // Each call creates a new bus. Sharing one instance depends on the singleton flag
            // passed to ProvidesBinding, which matches Singleton on the module method.
            return module.provideSlotFilterBus()
        }
    }

    /**
     * Provides the `ProvidesBinding` for
     * [com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus]
     */
    class ProvideOwnershipTableInteractionBusProvidesAdapter(private val module: OwnershipModule) :
            ProvidesBinding<OwnershipTableInteractionBus>(
                "com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus",
                true, "com.velrivel.draft.ui.home.bestballownership.OwnershipModule",
                "provideOwnershipTableInteractionBus"
            ) {

        init {
            setLibrary(false)
        }

        /**
         * Return the new provided instance.
         *
         * @return the new provided instance.
         */
        override fun get(): OwnershipTableInteractionBus {
            // Like the slot filter bus, this returns a new object per call. Only the singleton
            // flag keeps the activity and its fragments on one bus.
            return module.provideOwnershipTableInteractionBus()
        }
    }
}
