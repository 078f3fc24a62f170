/*
 * A Dagger member-injection binding for AuctionHowToView. attach resolves the ImageLoader binding,
 * getDependencies reports it as an injected-member dependency, and injectMembers assigns its
 * instance to the view's field. attach must run before injectMembers.
 */
package com.velrivel.draft.drafting.auction.howto

import com.velrivel.draft.support.ImageLoader
import dagger.internal.Binding
import dagger.internal.Linker

class `AuctionHowToView$$InjectAdapter` : Binding<AuctionHowToView>(
    null, "members/com.velrivel.draft.drafting.auction.howto.AuctionHowToView", false,
    AuctionHowToView::class.java) {
    private lateinit var imageLoader: Binding<ImageLoader>

    override fun attach(linker: Linker) {
        // If the cast fails, attach returns and the field stays unset.
        this.imageLoader =
            linker.requestBinding("com.velrivel.draft.support.ImageLoader", AuctionHowToView::class.java, this.javaClass.classLoader) as? Binding<ImageLoader> ?: return
    }

    override fun getDependencies(set: MutableSet<Binding<*>>, set2: MutableSet<Binding<*>>) {
        set2.add(this.imageLoader)
    }

    override fun injectMembers(`object`: AuctionHowToView) {
        `object`.imageLoader = this.imageLoader.get()
    }
}
