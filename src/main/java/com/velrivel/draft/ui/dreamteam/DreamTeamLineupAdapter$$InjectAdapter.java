/*
 * Supplies DreamTeamLineupAdapter instances to the Dagger object graph. attach resolves the
 * DreamTeamBus, PlayersQueueBus and RosterHelper bindings through the linker, and getDependencies
 * reports all three. get then constructs a new adapter from their current values, so attach must
 * run first.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DreamTeamLineupAdapter$$InjectAdapter extends Binding<DreamTeamLineupAdapter> {
  private Binding<DreamTeamBus> dreamTeamBus;
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<RosterHelper> rosterHelper;

  public DreamTeamLineupAdapter$$InjectAdapter() {
    // The first key is the class name and the second is the members/ key. The false flag marks the
    // binding as not a singleton.
    super("com.velrivel.draft.ui.dreamteam.DreamTeamLineupAdapter", "members/com.velrivel.draft.ui.dreamteam.DreamTeamLineupAdapter", false, DreamTeamLineupAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamLineupAdapter.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamLineupAdapter.class, getClass().getClassLoader());
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", DreamTeamLineupAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dreamTeamBus);
    getBindings.add(playersQueueBus);
    getBindings.add(rosterHelper);
  }

  @Override
  public DreamTeamLineupAdapter get() {
    // Passes the arguments in the constructor's order: bus, queue bus, then roster helper.
    return new DreamTeamLineupAdapter(dreamTeamBus.get(), playersQueueBus.get(), rosterHelper.get());
  }

}
