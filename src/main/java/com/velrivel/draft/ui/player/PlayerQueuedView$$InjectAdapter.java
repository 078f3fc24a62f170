/*
 * Fills PlayerQueuedView's PlayersQueueBus field through Dagger's runtime binding API. attach
 * looks up the bus binding by its key, getDependencies reports that binding as a member-injection
 * dependency, and injectMembers copies its current value into the field. attach must run before
 * injectMembers, or the lookup field is still null.
 */
package com.velrivel.draft.ui.player;

import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerQueuedView$$InjectAdapter extends Binding<PlayerQueuedView> {
  private Binding<PlayersQueueBus> playersQueueBus;

  public PlayerQueuedView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.player.PlayerQueuedView", NOT_SINGLETON, PlayerQueuedView.class);
  }

  @Override public void attach(Linker linker) {
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", PlayerQueuedView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(playersQueueBus);
  }

  @Override public void injectMembers(PlayerQueuedView object) {
    object.playersQueueBus = playersQueueBus.get();
  }
}
