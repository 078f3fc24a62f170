/*
 * Dagger module, added onto DraftModule, that lists the deposit screens and amount views it
 * injects. It provides one DepositAmountClickBus per object graph, so every DepositAmountView
 * there shares the same clicks.
 */
package com.velrivel.draft.ui.deposit

import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(injects = arrayOf(DepositMoneyActivity::class, DepositMoneyFragment::class,
        PromotionalItemViewLayout::class,
        DepositAmountView::class),
        addsTo = DraftModule::class)
public class DepositMoneyModule {

    @Provides()
    @Singleton()
    fun providesDepositAmountClickBus(): DepositAmountClickBus {
        return DepositAmountClickBus()
    }
}
