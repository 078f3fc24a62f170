/*
 * A Dagger binding for FeaturedItemsAdapter, keyed by its class name; the false flag marks it
 * non-singleton, and it has no dependencies to attach.
 */
package com.velrivel.draft.ui.lobby.featured

class `FeaturedItemsAdapter$$InjectAdapter` : dagger.internal.Binding<com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter>(
      "com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter",
      "members/com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter", false,
      com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter::class.java) {


    /**
     * Each request builds a new adapter through the no-argument constructor.
     */
    override fun get(): com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter {
        return com.velrivel.draft.ui.lobby.featured.FeaturedItemsAdapter()
    }
}
