/*
 * Dagger members-injection binding for OpponentHeaderItemView's single injected field. attach
 * resolves the PickBus binding by its key, getDependencies reports it, and injectMembers assigns
 * pickBus. attach must run first, because injectMembers reads the binding it stores.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.support.PickBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OpponentHeaderItemView$$InjectAdapter extends Binding<OpponentHeaderItemView> {
  private Binding<PickBus> pickBus;

  public OpponentHeaderItemView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.scoring.OpponentHeaderItemView", false, OpponentHeaderItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", OpponentHeaderItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pickBus);
  }

  @Override
  public void injectMembers(OpponentHeaderItemView object) {
    object.pickBus = pickBus.get();
  }
}
