/*
 * A Dagger binding that fills the three @Inject fields of CountdownAvatarWidget. attach asks the
 * linker for each dependency binding by key, getDependencies reports them as members-injection
 * dependencies, and injectMembers copies each binding's current value into the widget. attach has
 * to run before the other two methods, since it is the only place the lateinit fields are set.
 */
package com.velrivel.draft.drafting.auction.views

import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.TickerProvider
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Injection adapter for the members of [CountdownAvatarWidget].
 */
@Suppress("UNCHECKED_CAST")
class `CountdownAvatarWidget$$InjectAdapter` : Binding<CountdownAvatarWidget>(
    null,
    "members/com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget",
    false,
    CountdownAvatarWidget::class.java
) {
    private lateinit var tickerProvider: Binding<TickerProvider>
    private lateinit var clock: Binding<Clock>
    private lateinit var user: Binding<User>

    /**
     * Each `as? ... ?: return` stops at the first request that is null or not a Binding, which
     * leaves that field and every later one unset.
     */
    override fun attach(linker: Linker) {
        tickerProvider = linker.requestBinding(
            "com.velrivel.draft.support.TickerProvider",
            CountdownAvatarWidget::class.java,
            javaClass.classLoader
        ) as? Binding<TickerProvider> ?: return
        clock =
            linker.requestBinding("com.velrivel.draft.support.Clock", CountdownAvatarWidget::class.java, javaClass.classLoader) as? Binding<Clock> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", CountdownAvatarWidget::class.java, javaClass.classLoader) as? Binding<User> ?: return
    }

    override fun getDependencies(
        getBindings: MutableSet<Binding<*>>,
        injectMembersBindings: MutableSet<Binding<*>>
    ) {
        injectMembersBindings.add(tickerProvider)
        injectMembersBindings.add(clock)
        injectMembersBindings.add(user)
    }

    /**
     * Calls get() on each binding for every widget injected, with the widget passed in as
     * `object`.
     */
    override fun injectMembers(`object`: CountdownAvatarWidget) {
        `object`.tickerProvider = tickerProvider.get()
        `object`.clock = clock.get()
        `object`.user = user.get()
    }
}
