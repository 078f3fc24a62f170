package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * A manager of fields to be injected.
 */
class `OwnershipActivity$$InjectAdapter` : Binding<OwnershipActivity>(
    "com.velrivel.draft.ui.home.bestballownership.OwnershipActivity",
    "members/com.velrivel.draft.ui.home.bestballownership.OwnershipActivity", false,
    OwnershipActivity::class.java
) {

    private var ownershipTableInteractionBus: Binding<OwnershipTableInteractionBus>? = null
    private var supertype: Binding<BaseActivity>? = null

    /**
     * Implementation of the injection of the dependencies for this class.
     *
     * @param linker the linker to be used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // The key is the bus's class name, which must match the key OwnershipModule contributes or
        // linking fails.
        ownershipTableInteractionBus = linker.requestBinding(
            "com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus",
            OwnershipActivity::class.java,
            javaClass.getClassLoader()
        ) as? Binding<OwnershipTableInteractionBus> ?: return
        // The members binding of BaseActivity lets fields declared in the superclass be injected
        // too.
        supertype =
                linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", OwnershipActivity::class.java, javaClass.getClassLoader(), false, true) as? Binding<BaseActivity> ?: return
    }

    /**
     * Return the injected objects into the corresponding set.
     *
     * @param getBindings the getbindings
     * @param injectMembersBindings the injecteds
     */
    override fun getDependencies(
        getBindings: MutableSet<Binding<*>>,
        injectMembersBindings: MutableSet<Binding<*>>
    ) {
        // attach must have run first, or the !! throws.
        injectMembersBindings.add(ownershipTableInteractionBus!!)
        injectMembersBindings.add(supertype!!)
    }

    /**
     * Returns the injecting object.
     *
     * @return the injecting object.
     */
    override fun get(): OwnershipActivity {
        // Android normally creates activities itself, so this path is not used for them. That is
        // why onCreate injects through the graph instead.
        val result = OwnershipActivity()
        injectMembers(result)
        return result
    }

    /**
     * Inject the fields into the given object.
     *
     * @param beInjected the object to be injected.
     */
    override fun injectMembers(beInjected: OwnershipActivity) {
        beInjected.ownershipTableInteractionBus = ownershipTableInteractionBus!!.get()
        // Fields declared here are set first, then the superclass's fields.
        supertype!!.injectMembers(beInjected)
    }
}
