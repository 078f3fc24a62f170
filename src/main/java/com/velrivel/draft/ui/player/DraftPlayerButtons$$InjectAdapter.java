/*
 * Dagger members-injection adapter for DraftPlayerButtons that fills its three injected fields.
 * attach looks up each binding by key through the Linker, getDependencies reports all three as
 * members dependencies, and injectMembers copies their values into the view; attach has to come
 * first. The bus is requested as a Provider, so the view holds a Provider of PlayersQueueBus
 * rather than one bus instance.
 */
package com.velrivel.draft.ui.player;

import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DraftPlayerButtons$$InjectAdapter extends Binding<DraftPlayerButtons> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<Provider<PlayersQueueBus>> playersQueueBus;
  private Binding<Clock> clock;

  /**
   * No provide key and not a singleton: this binding only injects members into an existing
   * DraftPlayerButtons.
   */
  public DraftPlayerButtons$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.player.DraftPlayerButtons", false, DraftPlayerButtons.class);
  }

  @Override
  public void attach(Linker linker) {
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DraftPlayerButtons.class, getClass().getClassLoader());
    playersQueueBus = (Binding<Provider<PlayersQueueBus>>) linker.requestBinding("javax.inject.Provider<com.velrivel.draft.support.PlayersQueueBus>", DraftPlayerButtons.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DraftPlayerButtons.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(playersQueueBus);
    injectMembersBindings.add(clock);
  }

  @Override
  public void injectMembers(DraftPlayerButtons object) {
    object.draftsDataManager = draftsDataManager.get();
    object.playersQueueBus = playersQueueBus.get();
    object.clock = clock.get();
  }
}
