package com.velrivel.draft.support

import com.velrivel.draft.api.StaticApiSource

import dagger.internal.Binding
import dagger.internal.Linker

/** Dagger binding for StaticApiManager, looked up by its class name. */
class `StaticApiManager$$InjectAdapter` : Binding<StaticApiManager>(
        "com.velrivel.draft.support.StaticApiManager", "members/com.velrivel.draft.support.StaticApiManager",
        false, StaticApiManager::class.java) {

    /**
     * Set in attach, which must run before getDependencies or get reads it.
     */
    private lateinit var staticApi: Binding<StaticApiSource>

    /** Retrieve the injections.  */
    override fun attach(linker: Linker) {
        // Resolved by the fully qualified StaticApiSource class name, with StaticApiManager as the
        // requesting class.
        staticApi = linker.requestBinding(
                "com.velrivel.draft.api.StaticApiSource", StaticApiManager::class.java, javaClass.classLoader) as? Binding<StaticApiSource> ?: return
    }

    /** Registers the constructor dependency.  */
    override fun getDependencies(
            getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // The only constructor dependency, so it goes in getBindings and injectMembersBindings
        // stays empty.
        getBindings.add(staticApi)
    }

    /** Create the instance with the injected values  */
    override fun get() = StaticApiManager(staticApi.get())
}
