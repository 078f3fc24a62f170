/*
 * Gives Dagger member injection for AuctionDraftingItemView. attach asks the Linker for the User
 * and DraftingBus bindings by key. getDependencies reports both as members-injection dependencies,
 * and injectMembers copies their current values into the view's two @Inject fields. attach has to
 * run before the other two methods, because they read the lateinit fields that it sets.
 */
package com.velrivel.draft.drafting.auction.recycler

import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.User

import dagger.internal.Binding
import dagger.internal.Linker

class `AuctionDraftingItemView$$InjectAdapter` : Binding<AuctionDraftingItemView>(null, "members/com.velrivel.draft.drafting.auction.recycler.AuctionDraftingItemView", false, AuctionDraftingItemView::class.java) {
  private lateinit var currentUser: Binding<User>
  private lateinit var draftingBus: Binding<DraftingBus>

  override fun attach(linker: Linker) {
    currentUser = linker.requestBinding("com.velrivel.draft.models.User",
        AuctionDraftingItemView::class.java, javaClass.classLoader) as? Binding<User> ?: return
    draftingBus = linker.requestBinding("com.velrivel.draft.drafting.DraftingBus",
        AuctionDraftingItemView::class.java, javaClass.classLoader) as? Binding<DraftingBus> ?: return
  }

  override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
    injectMembersBindings.add(currentUser)
    injectMembersBindings.add(draftingBus)
  }

  override fun injectMembers(parent: AuctionDraftingItemView) {
    parent.currentUser = currentUser.get()
    parent.draftingBus = draftingBus.get()
  }
}
