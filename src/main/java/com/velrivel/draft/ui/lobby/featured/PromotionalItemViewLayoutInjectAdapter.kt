/*
 * A Dagger members-injection binding for PromotionalItemViewLayout: the null provide key means it
 * only fills fields and never constructs the view. attach looks up the ImageLoader and
 * FeaturedItemsBus bindings, getDependencies reports them to the graph, and injectMembers copies
 * their instances into the view's lateinit fields. attach must therefore run before the other two.
 */
package com.velrivel.draft.ui.lobby.featured

class `PromotionalItemViewLayout$$InjectAdapter` : dagger.internal.Binding<com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout>(
      null, "members/com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout", false,
      com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout::class.java) {

    private var imageLoader: dagger.internal.Binding<com.velrivel.draft.support.ImageLoader>? = null
    private var tournamentBus: dagger.internal.Binding<com.velrivel.draft.ui.lobby.FeaturedItemsBus>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: dagger.internal.Linker) {
        // Bindings are requested by type key, with this view class named as the requester.
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader", com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout::class.java, javaClass.classLoader) as dagger.internal.Binding<com.velrivel.draft.support.ImageLoader>?
        tournamentBus = linker.requestBinding("com.velrivel.draft.ui.lobby.FeaturedItemsBus", com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout::class.java, javaClass.classLoader) as dagger.internal.Binding<com.velrivel.draft.ui.lobby.FeaturedItemsBus>?
    }

    override fun getDependencies(getBindings: MutableSet<dagger.internal.Binding<*>>?, injectMembersBindings: MutableSet<dagger.internal.Binding<*>>?) {
        // Both go into the members-injection set, not the provided-bindings set, and the non-null
        // assertions throw if attach has not run.
        injectMembersBindings!!.add(imageLoader!!)
        injectMembersBindings.add(tournamentBus!!)
    }

    override fun injectMembers(`object`: com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout) {
        // Each field gets whatever instance its binding returns at injection time.
        `object`.imageLoader = imageLoader!!.get()
        `object`.tournamentBus = tournamentBus!!.get()
    }
}
