/*
 * Injects RosterButton's RosterHelper and User fields. It then hands the same object to the
 * PicksTabLayout members binding, so the parent class's @Inject fields are filled too. attach
 * resolves the two value bindings by type key and the parent by its members/ key, and
 * injectMembers must run after attach.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RosterButton$$InjectAdapter extends Binding<RosterButton> {
  private Binding<RosterHelper> rosterHelper;

  private Binding<User> user;

  private Binding<PicksTabLayout> supertype;

  public RosterButton$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.RosterButton", false, RosterButton.class);
  }

  @Override
  public void attach(Linker linker) {
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", RosterButton.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", RosterButton.class, getClass().getClassLoader());
    // The members/ key asks for PicksTabLayout's members-injection binding, not a provider of
    // PicksTabLayout instances.
    supertype = (Binding<PicksTabLayout>) linker.requestBinding("members/com.velrivel.draft.ui.widgets.PicksTabLayout", RosterButton.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rosterHelper);
    injectMembersBindings.add(user);
    // The parent binding is listed as a dependency so it is linked before this binding injects
    // through it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RosterButton object) {
    object.rosterHelper = rosterHelper.get();
    object.user = user.get();
    // The parent's fields are injected last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
