/*
 * Hand-written Dagger binding that builds ApiRequestInterceptor without reflection. The linker
 * calls attach first, which resolves the four constructor dependencies by key. getDependencies
 * then reports them so the graph can be validated. get constructs an interceptor from them. get
 * relies on attach having filled every field, because each one is dereferenced with !!.
 */
package com.velrivel.draft.api

import android.content.SharedPreferences
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConnectionManager
import com.velrivel.draft.support.location.AddressProvider
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The false argument marks the binding as not singleton, so each get() returns a new interceptor.
 */
class `ApiRequestInterceptor$$InjectAdapter` : Binding<ApiRequestInterceptor>(
    "com.velrivel.draft.api.ApiRequestInterceptor", "members/com.velrivel.draft.api.ApiRequestInterceptor",
    false, ApiRequestInterceptor::class.java
) {
    private var user: Binding<User>? = null
    private var addressProvider: Binding<AddressProvider>? = null
    private var connectionManager: Binding<ConnectionManager>? = null
    private var sharedPreferences: Binding<SharedPreferences>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // If a binding is missing or fails the cast, attach returns early and the remaining fields
        // stay null.
        user = linker.requestBinding("com.velrivel.draft.models.User", ApiRequestInterceptor::class.java,
            javaClass.classLoader) as? Binding<User> ?: return
        addressProvider =
            linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", ApiRequestInterceptor::class.java,
                javaClass.classLoader) as? Binding<AddressProvider> ?: return
        connectionManager =
            linker.requestBinding("com.velrivel.draft.support.ConnectionManager", ApiRequestInterceptor::class.java,
                javaClass.classLoader) as? Binding<ConnectionManager> ?: return
        sharedPreferences =
            linker.requestBinding("android.content.SharedPreferences", ApiRequestInterceptor::class.java,
                javaClass.classLoader) as? Binding<SharedPreferences> ?: return
    }

    /**
     * The same four bindings are reported in the order attach requested them. Nulls are added too,
     * since the sets accept them.
     */
    override fun getDependencies(bindings: MutableSet<Binding<*>?>, annotationBindings: MutableSet<Binding<*>?>) {
        bindings.add(user)
        bindings.add(addressProvider)
        bindings.add(connectionManager)
        bindings.add(sharedPreferences)
    }

    override fun get(): ApiRequestInterceptor {
        return ApiRequestInterceptor(
            user!!.get(), addressProvider!!.get(),
            connectionManager!!.get(), sharedPreferences!!.get()
        )
    }
}
