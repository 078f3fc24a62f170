/*
 * Dagger 1 members-injection binding for DraftingTabLayout. attach resolves bindings for User,
 * BusProvider and DraftingBus, and getDependencies reports all three as members dependencies.
 * injectMembers copies one instance from each into the view's fields. There is no parent binding
 * to delegate to.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftingTabLayout$$InjectAdapter extends Binding<DraftingTabLayout> {
  private Binding<User> user;
  private Binding<BusProvider> busProvider;
  private Binding<DraftingBus> dratingBus;

  public DraftingTabLayout$$InjectAdapter() {
    // The null provide key means this binding only injects into views created elsewhere and never
    // constructs one; false means it is not a singleton.
    super(null, "members/com.velrivel.draft.drafting.DraftingTabLayout", false, DraftingTabLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftingTabLayout.class, getClass().getClassLoader());
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", DraftingTabLayout.class, getClass().getClassLoader());
    dratingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingTabLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because nothing is injected through a constructor.
    injectMembersBindings.add(user);
    injectMembersBindings.add(busProvider);
    injectMembersBindings.add(dratingBus);
  }

  @Override
  public void injectMembers(DraftingTabLayout object) {
    object.user = user.get();
    object.busProvider = busProvider.get();
    object.dratingBus = dratingBus.get();
  }

}
