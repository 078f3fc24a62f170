/*
 * Fills DepositAmountView's bus field. attach looks up the DepositAmountClickBus binding,
 * getDependencies reports it to the linker, and injectMembers assigns its instance, so attach must
 * run before the other two.
 */
package com.velrivel.draft.ui.deposit

import dagger.internal.Binding
import dagger.internal.Linker

public class `DepositAmountView$$InjectAdapter` : Binding<DepositAmountView>( null, "members/com.velrivel.draft.ui.deposit.DepositAmountView", false, DepositAmountView::class.java) {
    private var bus : Binding<DepositAmountClickBus>? = null

    override fun attach(linker: Linker) {
        // A null lookup returns early and leaves bus unset.
        bus = linker.requestBinding("com.velrivel.draft.ui.deposit.DepositAmountClickBus", DepositAmountView::class.java, javaClass.getClassLoader()) as? Binding<DepositAmountClickBus> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(bus!!)
    }

    override fun injectMembers(`object`: DepositAmountView) {
        `object`.bus = bus!!.get()
    }
}
