/*
 * Dagger binding that fills DraftingLoadingView's draftingBus field. attach looks up the
 * DraftingBus binding through the linker, and getDependencies reports it as a members-injection
 * dependency. injectMembers then copies that binding's current instance into the view, so attach
 * must run before it.
 */
package com.velrivel.draft.drafting;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftingLoadingView$$InjectAdapter extends Binding<DraftingLoadingView> {
  private Binding<DraftingBus> draftingBus;

  public DraftingLoadingView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.drafting.DraftingLoadingView", false, DraftingLoadingView.class);
  }

  @Override public void attach(Linker linker) {
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingLoadingView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> 
 injectBindings) {
    injectBindings.add(draftingBus);
  }

  @Override public void injectMembers(DraftingLoadingView object) {
    object.draftingBus = draftingBus.get();
  }
}
