/*
 * Supplies MassSwapPlayersFragment to the Dagger object graph. attach asks the linker for bindings
 * of the user, the interaction bus, the bus provider and the base fragment's members, and
 * getDependencies reports them as member dependencies. injectMembers sets the three fields and
 * then lets the base binding inject the inherited members.
 */
package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.models.User
import com.velrivel.draft.ui.BusProvider
import dagger.internal.Binding
import dagger.internal.Linker

class `MassSwapPlayersFragment$$InjectAdapter` : Binding<MassSwapPlayersFragment>("com.velrivel.draft.ui.swap.mass.MassSwapPlayersFragment", "members/com.velrivel.draft.ui.swap.mass.MassSwapPlayersFragment", false, MassSwapPlayersFragment::class.java) {
    private var user: Binding<User>? = null
    private var massSwapInteractionBus: Binding<MassSwapInteractionBus>? = null
    private var busProvider: Binding<BusProvider>? = null
    private var supertype: Binding<BaseMassSwapFragment<MassSwapPresenter>>? = null

    override fun attach(linker: Linker) {
        user = linker.requestBinding("com.velrivel.draft.models.User", MassSwapPlayersFragment::class.java, javaClass.getClassLoader()) as Binding<User>?
        massSwapInteractionBus = linker.requestBinding("com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", MassSwapPlayersFragment::class.java, javaClass.getClassLoader()) as Binding<MassSwapInteractionBus>?
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", MassSwapPlayersFragment::class.java, javaClass.getClassLoader()) as Binding<BusProvider>?
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.swap.mass.BaseMassSwapFragment", MassSwapPlayersFragment::class.java, javaClass.getClassLoader(), false, true) as Binding<BaseMassSwapFragment<MassSwapPresenter>>?
    }

    /**
     * Only member bindings are added, because the fragment is built with its no-argument
     * constructor and needs nothing for construction.
     */
    override fun getDependencies(getBindings: Set<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(user)
        injectMembersBindings.add(massSwapInteractionBus)
        injectMembersBindings.add(busProvider)
        injectMembersBindings.add(supertype)
    }

    /**
     * Builds a new fragment and fills it the same way as an existing one.
     */
    override fun get(): MassSwapPlayersFragment {
        val result = MassSwapPlayersFragment()
        injectMembers(result)
        return result
    }

    /**
     * attach must run first, because each binding is dereferenced with !! and stays null until
     * then.
     */
    override fun injectMembers(`object`: MassSwapPlayersFragment) {
        `object`.user = user!!.get()
        `object`.massSwapInteractionBus = massSwapInteractionBus!!.get()
        `object`.busProvider = busProvider!!.get()
        supertype!!.injectMembers(`object`)
    }
}
