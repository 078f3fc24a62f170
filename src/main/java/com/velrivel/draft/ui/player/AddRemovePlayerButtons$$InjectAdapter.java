/*
 * Dagger members-injection adapter for AddRemovePlayerButtons. attach resolves the BusProvider
 * binding through the Linker, getDependencies reports it as a members dependency, and
 * injectMembers writes its value into the view's busProvider field. attach must run before
 * injectMembers, which reads the resolved binding.
 */
package com.velrivel.draft.ui.player;

import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddRemovePlayerButtons$$InjectAdapter extends Binding<AddRemovePlayerButtons> {
  private Binding<BusProvider> busProvider;

  public AddRemovePlayerButtons$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", false, AddRemovePlayerButtons.class);
  }

  @Override
  public void attach(Linker linker) {
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", AddRemovePlayerButtons.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busProvider);
  }

  @Override
  public void injectMembers(AddRemovePlayerButtons object) {
    object.busProvider = busProvider.get();
  }
}
