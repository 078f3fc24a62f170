/*
 * Dagger 1 binding that builds a DreamTeamPlayersAdapter through its injected constructor. attach
 * resolves the players queue bus and "draftId" string bindings, and get reads both on every call
 * to make a new adapter. Both names are reported as get-dependencies so the graph links them
 * first.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DreamTeamPlayersAdapter$$InjectAdapter extends Binding<DreamTeamPlayersAdapter> {
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<String> draftId;

  public DreamTeamPlayersAdapter$$InjectAdapter() {
    // One key serves as both provider and members key; the false flag means no singleton, so each
    // get makes a new adapter.
    super("com.velrivel.draft.ui.dreamteam.DreamTeamPlayersAdapter", "members/com.velrivel.draft.ui.dreamteam.DreamTeamPlayersAdapter", false, DreamTeamPlayersAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamPlayersAdapter.class, DreamTeamPlayersAdapter$$InjectAdapter.class.getClassLoader());
    // The qualified key string must match the one the module adapter registers for the draft id.
    draftId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=draftId)/java.lang.String", DreamTeamPlayersAdapter.class, DreamTeamPlayersAdapter$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(playersQueueBus);
    getBindings.add(draftId);
  }

  @Override public DreamTeamPlayersAdapter get() {
    // Each adapter receives a bus from the bus binding's get and the current draft id.
    DreamTeamPlayersAdapter result = new DreamTeamPlayersAdapter(playersQueueBus.get(), draftId.get());
    return result;
  }
}
