/*
 * Dagger 1 members-injection binding for DraftingRosterButton. attach resolves bindings for
 * RosterHelper, User and the parent class's members, and getDependencies reports all three so the
 * graph can link them. injectMembers fills the two fields and then hands the same object to the
 * parent binding.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftingRosterButton$$InjectAdapter extends Binding<DraftingRosterButton> {
  private Binding<RosterHelper> rosterHelper;
  private Binding<User> user;
  private Binding<DraftingPicksTabLayout> supertype;

  public DraftingRosterButton$$InjectAdapter() {
    // The null provide key and the "members/" key make this binding inject only; it never
    // constructs a button. The false argument means it is not a singleton.
    super(null, "members/com.velrivel.draft.drafting.DraftingRosterButton", false, DraftingRosterButton.class);
  }

  @Override
  public void attach(Linker linker) {
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", DraftingRosterButton.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftingRosterButton.class, getClass().getClassLoader());
    // This is requested by the parent's members key so that DraftingPicksTabLayout's own injected
    // fields are also filled for this subclass.
    supertype = (Binding<DraftingPicksTabLayout>) linker.requestBinding("members/com.velrivel.draft.drafting.DraftingPicksTabLayout", DraftingRosterButton.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rosterHelper);
    injectMembersBindings.add(user);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DraftingRosterButton object) {
    object.rosterHelper = rosterHelper.get();
    object.user = user.get();
    // This class's fields are filled first, and then the parent's fields on the same object.
    supertype.injectMembers(object);
  }

}
