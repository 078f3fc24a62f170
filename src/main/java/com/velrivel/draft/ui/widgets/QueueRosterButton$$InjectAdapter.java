/*
 * Fills QueueRosterButton's two @Inject fields through Dagger's Binding API. attach asks the
 * Linker for the PickBus and PlayersQueueBus bindings, getDependencies reports both as
 * members-injection dependencies, and injectMembers copies each binding's current value into the
 * button. attach must run before injectMembers, because both binding fields stay null until then.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class QueueRosterButton$$InjectAdapter extends Binding<QueueRosterButton> {
  private Binding<PickBus> pickBus;

  private Binding<PlayersQueueBus> playersQueueBus;

  public QueueRosterButton$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.QueueRosterButton", false, QueueRosterButton.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each binding is requested by its fully qualified type name as the key, with
    // QueueRosterButton named as the class that requires it.
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", QueueRosterButton.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", QueueRosterButton.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pickBus);
    injectMembersBindings.add(playersQueueBus);
  }

  @Override
  public void injectMembers(QueueRosterButton object) {
    object.pickBus = pickBus.get();
    object.playersQueueBus = playersQueueBus.get();
  }
}
