/*
 * Supplies DreamTeamContestantsAdapter instances to the Dagger object graph. attach asks the
 * linker for the DreamTeamBus and User bindings, and getDependencies reports both as dependencies.
 * get then builds a new adapter from their current values, so attach must run before get.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DreamTeamContestantsAdapter$$InjectAdapter extends Binding<DreamTeamContestantsAdapter> {
  private Binding<DreamTeamBus> dreamTeamBus;
  private Binding<User> user;

  public DreamTeamContestantsAdapter$$InjectAdapter() {
    // The first key is the class name and the second is its members key. The false flag marks the
    // binding as not a singleton.
    super("com.velrivel.draft.ui.dreamteam.DreamTeamContestantsAdapter", "members/com.velrivel.draft.ui.dreamteam.DreamTeamContestantsAdapter", false, DreamTeamContestantsAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamContestantsAdapter.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DreamTeamContestantsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dreamTeamBus);
    getBindings.add(user);
  }

  @Override
  public DreamTeamContestantsAdapter get() {
    return new DreamTeamContestantsAdapter(dreamTeamBus.get(), user.get());
  }

}
