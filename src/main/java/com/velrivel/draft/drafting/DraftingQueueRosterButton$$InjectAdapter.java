/*
 * Fills the two injected fields of DraftingQueueRosterButton through dagger. attach resolves the
 * BusProvider and DraftingBus bindings by their class-name keys, getDependencies reports them as
 * member-injection dependencies, and injectMembers copies the resolved instances onto the view.
 * attach has to run before injectMembers, because the binding fields stay null until then.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftingQueueRosterButton$$InjectAdapter extends Binding<DraftingQueueRosterButton> {
  private Binding<BusProvider> busProvider;
  private Binding<DraftingBus> draftingBus;

  public DraftingQueueRosterButton$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs the view.
    // The false argument marks it as not a singleton.
    super(null, "members/com.velrivel.draft.drafting.DraftingQueueRosterButton", false, DraftingQueueRosterButton.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", DraftingQueueRosterButton.class, getClass().getClassLoader());
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingQueueRosterButton.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busProvider);
    injectMembersBindings.add(draftingBus);
  }

  @Override
  public void injectMembers(DraftingQueueRosterButton object) {
    object.busProvider = busProvider.get();
    object.draftingBus = draftingBus.get();
  }

}
