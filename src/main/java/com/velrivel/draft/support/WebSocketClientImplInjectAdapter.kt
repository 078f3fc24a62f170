/*
 * Dagger binding that supplies WebSocketClientImpl with its PusherBuilder dependency; attach must
 * run before get.
 */
package com.velrivel.draft.support

import dagger.internal.Binding
import dagger.internal.Linker

class `WebSocketClientImpl$$InjectAdapter` : Binding<WebSocketClientImpl>("com.velrivel.draft.support.WebSocketClientImpl", "members/com.velrivel.draft.support.WebSocketClientImpl", true, WebSocketClientImpl::class.java) {
    private lateinit var  pusherBuilder: Binding<PusherBuilder>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // If the returned binding cannot be cast, attach returns early and pusherBuilder stays
        // uninitialized, so get would throw.
        pusherBuilder = linker.requestBinding("com.velrivel.draft.support.PusherBuilder", WebSocketClientImpl::class.java, javaClass.classLoader) as? Binding<PusherBuilder> ?: return
    }

    override fun getDependencies(set:MutableSet<Binding<*>>, set1:MutableSet<Binding<*>>) {
        set.add(pusherBuilder)
    }

    override fun get(): WebSocketClientImpl {
        // Builds a new instance on each call.
        return WebSocketClientImpl(pusherBuilder.get())
    }

}
