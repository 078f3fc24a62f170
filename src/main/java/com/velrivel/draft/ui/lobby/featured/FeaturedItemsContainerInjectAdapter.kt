/*
 * Dagger binding that fills the five @Inject fields of FeaturedItemsContainer. attach looks up
 * each dependency's binding through the linker by class name. getDependencies reports those
 * bindings as members-injection dependencies, and injectMembers copies each resolved instance into
 * the container's matching field. attach must finish first, because reading a lateinit field it
 * left unset throws.
 */
package com.velrivel.draft.ui.lobby.featured

import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.IntervalProvider
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.lobby.FeaturedItemsBus
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The suppression covers the casts in attach from a raw Binding to a typed one, which generic
 * erasure cannot check at runtime.
 */
@Suppress("UNCHECKED_CAST")
class `FeaturedItemsContainer$$InjectAdapter` : Binding<FeaturedItemsContainer>(null, "members/com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer", false, FeaturedItemsContainer::class.java) {
    /**
     * Each field holds the linker's binding for one dependency; the field is filled by attach.
     */
    private lateinit var adapter: Binding<FeaturedItemsAdapter>
    private lateinit var intervalProvider: Binding<IntervalProvider>
    private lateinit var sportResourceProvider: Binding<SportResourceProvider>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var featuredItemsBus: Binding<FeaturedItemsBus>

    override fun attach(linker: Linker) {
        // If a requested binding cannot be cast, attach returns early and every field after it
        // stays unset.
        adapter = linker.requestBinding("com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter", FeaturedItemsContainer::class.java, javaClass.classLoader) as? Binding<FeaturedItemsAdapter> ?: return
        intervalProvider = linker.requestBinding("com.velrivel.draft.support.IntervalProvider", FeaturedItemsContainer::class.java, javaClass.classLoader) as? Binding<IntervalProvider> ?: return
        sportResourceProvider = linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", FeaturedItemsContainer::class.java, javaClass.classLoader) as? Binding<SportResourceProvider> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", FeaturedItemsContainer::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        featuredItemsBus = linker.requestBinding("com.velrivel.draft.ui.lobby.FeaturedItemsBus", FeaturedItemsContainer::class.java, javaClass.classLoader) as? Binding<FeaturedItemsBus> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // All five go into the members-injection set and none into getBindings, since the
        // container receives only field injection.
        injectMembersBindings.add(adapter)
        injectMembersBindings.add(intervalProvider)
        injectMembersBindings.add(sportResourceProvider)
        injectMembersBindings.add(configurationManager)
        injectMembersBindings.add(featuredItemsBus)
    }

    override fun injectMembers(`object`: FeaturedItemsContainer) {
        // get() is called on every injection, so whether a field receives a shared or a fresh
        // instance depends on that dependency's own binding.
        `object`.adapter = adapter.get()
        `object`.intervalProvider = intervalProvider.get()
        `object`.sportResourceProvider = sportResourceProvider.get()
        `object`.configurationManager = configurationManager.get()
        `object`.featuredItemsBus = featuredItemsBus.get()
    }
}
