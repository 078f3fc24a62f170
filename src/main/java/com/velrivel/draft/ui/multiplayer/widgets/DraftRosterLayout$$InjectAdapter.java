package com.velrivel.draft.ui.multiplayer.widgets;

import com.velrivel.draft.support.PickBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of a DraftRosterLayout.
 */
public final class DraftRosterLayout$$InjectAdapter extends Binding<DraftRosterLayout> {
  private Binding<com.velrivel.draft.support.PickBus> pickBus;

  public DraftRosterLayout$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.multiplayer.widgets.DraftRosterLayout", NOT_SINGLETON, DraftRosterLayout.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Key string must match the PickBus type provided by the graph.
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", DraftRosterLayout.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather dependencies for a given bindings/provider.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    injectMembers.add(pickBus);
  }

  @Override public void injectMembers(DraftRosterLayout object) {
    // Requires attach to have resolved the binding first.
    object.pickBus = pickBus.get();
  }
}
