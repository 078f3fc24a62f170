package com.velrivel.draft.support

import com.velrivel.draft.api.Api

import dagger.internal.Binding
import dagger.internal.Linker

/** Dagger binding for PlayerPoolManager, looked up by its class name. */
class `PlayerPoolManager$$InjectAdapter` : Binding<PlayerPoolManager>(
        "com.velrivel.draft.support.PlayerPoolManager", "members/com.velrivel.draft.support.PlayerPoolManager", true,
        PlayerPoolManager::class.java) {

    /**
     * Set in attach, which must run before getDependencies or get reads it.
     */
    private lateinit var api: Binding<Api>

    /** Retrieve the injections.  */
    override fun attach(linker: Linker) {
        // The key is the fully qualified Api class name; PlayerPoolManager is passed as the
        // requesting class for error reporting.
        api = linker.requestBinding(
                "com.velrivel.draft.api.Api", PlayerPoolManager::class.java, javaClass.classLoader) as? Binding<Api> ?: return
    }

    /** Registers the constructor dependency.  */
    override fun getDependencies(
            getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // Api is a constructor dependency, so it goes in getBindings and nothing goes in
        // injectMembersBindings.
        getBindings.add(api)
    }

    /** Create the instance with the injected values  */
    override fun get() = PlayerPoolManager(api.get())
}
