/*
 * Dagger binding that fills AuctionTipsView's imageLoader field. attach must run first to look up
 * the ImageLoader binding through the linker. getDependencies reports that binding so it is
 * resolved along with this one, and injectMembers copies its current instance onto the target
 * view.
 */
package com.velrivel.draft.drafting.auction.howto

import com.velrivel.draft.support.ImageLoader
import dagger.internal.Binding
import dagger.internal.Linker

class `AuctionTipsView$$InjectAdapter` : Binding<AuctionTipsView>(null, "members/com.velrivel.draft.drafting.auction.howto.AuctionTipsView", false, AuctionTipsView::class.java) {

    private lateinit var imageLoader: Binding<ImageLoader>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader", AuctionTipsView::class.java, javaClass.classLoader) as? Binding<ImageLoader> ?: return
    }

    override fun getDependencies(dependencies: MutableSet<Binding<*>>, injectables: MutableSet<Binding<*>>) {
        injectables.add(imageLoader)
    }

    override fun injectMembers(target: AuctionTipsView) {
        target.imageLoader = imageLoader.get()
    }
}
