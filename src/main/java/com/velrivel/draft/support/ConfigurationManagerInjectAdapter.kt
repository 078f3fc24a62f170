/*
 * Dagger binding for ConfigurationManager. attach resolves the three constructor dependencies
 * through the Linker, getDependencies reports them, and get builds the instance. attach must run
 * before the other two methods, because the fields are lateinit and throw if read before they are
 * set.
 */
package com.velrivel.draft.support

import android.content.SharedPreferences

import com.google.gson.Gson
import com.velrivel.draft.api.StaticApi

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * ConfigurationManager Dagger adapter
 */
class `ConfigurationManager$$InjectAdapter`
    : Binding<com.velrivel.draft.support.ConfigurationManager>(
    "com.velrivel.draft.support.ConfigurationManager",
    "members/com.velrivel.draft.support.ConfigurationManager",
    true,
    com.velrivel.draft.support.ConfigurationManager::class.java
) {
    private lateinit var sharedPreferences: Binding<SharedPreferences>
    private lateinit var gson: Binding<Gson>
    private lateinit var staticApi: Binding<com.velrivel.draft.api.StaticApi>

    // A null or mismatched binding makes attach return early, leaving the remaining fields unset.
    override fun attach(linker: Linker) {
        sharedPreferences =
            linker.requestBinding("android.content.SharedPreferences", com.velrivel.draft.support.ConfigurationManager::class.java, javaClass
                .classLoader) as? Binding<SharedPreferences> ?: return
        gson = linker.requestBinding("com.google.gson.Gson", com.velrivel.draft.support.ConfigurationManager::class.java, javaClass.classLoader) as? Binding<Gson> ?: return
        staticApi = linker.requestBinding(
            "com.velrivel.draft.api.StaticApi",
            com.velrivel.draft.support.ConfigurationManager::class.java,
            javaClass.classLoader
        ) as? Binding<com.velrivel.draft.api.StaticApi> ?: return
    }

    // Only the first set is filled; nothing is added to set2.
    override fun getDependencies(
        set: MutableSet<Binding<*>>,
        set2: MutableSet<Binding<*>>
    ) {
        set.add(sharedPreferences)
        set.add(gson)
        set.add(staticApi)
    }

    // Each call constructs a new ConfigurationManager, which also runs its init loads again.
    override fun get(): com.velrivel.draft.support.ConfigurationManager {
        return com.velrivel.draft.support.ConfigurationManager(sharedPreferences.get(), gson.get(), staticApi.get())
    }
}
