/*
 * Dagger 1 members-injection binding for SlotFilterAndSearchLayout; the null provide key means it
 * only fills fields of an existing instance and never creates one. attach resolves the
 * SlotFilterBus binding through the linker, and getDependencies reports it. injectMembers then
 * copies its value into the layout, so attach has to run before injectMembers.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import dagger.internal.Binding
import dagger.internal.Linker

class `SlotFilterAndSearchLayout$$InjectAdapter` : Binding<SlotFilterAndSearchLayout>(null, "members/com.velrivel.draft.ui.widgets.slotfilter.SlotFilterAndSearchLayout", false, SlotFilterAndSearchLayout::class.java) {
    private lateinit var slotFilterBus: Binding<SlotFilterBus>
    override fun attach(linker: Linker) {
        slotFilterBus = linker.requestBinding("com.velrivel.draft.ui.widgets.slotfilter.SlotFilterBus", SlotFilterAndSearchLayout::class.java, this.javaClass.classLoader) as? Binding<SlotFilterBus> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        injectMembersBindings?.add(slotFilterBus)
    }

    override fun injectMembers(layout: SlotFilterAndSearchLayout) {
        layout.slotFilterBus = slotFilterBus.get()
    }
}
