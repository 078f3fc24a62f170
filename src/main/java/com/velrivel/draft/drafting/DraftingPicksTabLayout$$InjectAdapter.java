/*
 * Dagger members-injection binding for DraftingPicksTabLayout. attach resolves the RosterHelper
 * and DraftingBus bindings, getDependencies reports both, and injectMembers assigns them to the
 * rosterHelper and pickBus fields of a view built elsewhere.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.models.RosterHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link DraftingPicksTabLayout}'s members.
 */
public final class DraftingPicksTabLayout$$InjectAdapter
    extends Binding<DraftingPicksTabLayout> {
  private Binding<RosterHelper> rosterHelper;
  private Binding<DraftingBus> pickBus;

  public DraftingPicksTabLayout$$InjectAdapter() {
    // A null provide key means this binding never constructs the view; it only injects its fields.
    super(null, "members/com.velrivel.draft.drafting.DraftingPicksTabLayout", false, DraftingPicksTabLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both keys are fully qualified type names, with the tab layout recorded as the class that
    // requires them.
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", DraftingPicksTabLayout.class, getClass().getClassLoader());
    pickBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingPicksTabLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rosterHelper);
    injectMembersBindings.add(pickBus);
  }

  @Override
  public void injectMembers(DraftingPicksTabLayout object) {
    // The DraftingBus binding fills the field named pickBus.
    object.rosterHelper = rosterHelper.get();
    object.pickBus = pickBus.get();
  }

}
