/*
 * Registers DepositMoneyModule with Dagger's runtime. The adapter holds the member-injection keys,
 * creates the module, and contributes a single DepositAmountClickBus binding whose get calls the
 * module's provider method.
 */
package com.velrivel.draft.ui.deposit

import dagger.internal.BindingsGroup
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

public class `DepositMoneyModule$$ModuleAdapter` : ModuleAdapter<DepositMoneyModule>(DepositMoneyModule::class.java, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false) {

    override fun newModule(): DepositMoneyModule {
        return DepositMoneyModule()
    }

    override fun getBindings(map: BindingsGroup, module: DepositMoneyModule) {
        // The key string must equal the one DepositAmountView's inject adapter requests, or the
        // linker cannot resolve the bus.
        map.contributeProvidesBinding("com.velrivel.draft.ui.deposit.DepositAmountClickBus", ProvidesDepositAmountClickBusProvidesAdapter(module))
    }

    /**
     * Binding that supplies [DepositAmountClickBus] through [DepositMoneyModule.providesDepositAmountClickBus].
     */
    class ProvidesDepositAmountClickBusProvidesAdapter(private val module: DepositMoneyModule) : ProvidesBinding<DepositAmountClickBus>("com.velrivel.draft.ui.deposit.DepositAmountClickBus", true, "com.velrivel.draft.ui.deposit.DepositMoneyModule", "providesDepositAmountClickBus") {
        init {
            setLibrary(false)
        }

        /**
         * The true flag passed to ProvidesBinding marks this binding singleton, so Dagger caches
         * the first result instead of calling the provider on each request.
         */
        override fun get(): DepositAmountClickBus {
            return module.providesDepositAmountClickBus()
        }

    }

    companion object {

        /**
         * Each entry is the class named in the module's injects list, prefixed with members/.
         */
        private val INJECTS: Array<String> = arrayOf("members/com.velrivel.draft.ui.deposit.DepositMoneyActivity", "members/com.velrivel.draft.ui.deposit.DepositMoneyFragment", "members/com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout", "members/com.velrivel.draft.ui.deposit.DepositAmountView")
        private val STATIC_INJECTIONS: Array<Class<*>> = arrayOf()
        private val INCLUDES: Array<Class<*>> = arrayOf()
    }
}
