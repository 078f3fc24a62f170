/*
 * Builds QueueManager for the graph by passing the Api binding to its constructor. attach must run
 * before get, because api stays null until the linker resolves it.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.Api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class QueueManager$$InjectAdapter extends Binding<QueueManager> {
  private Binding<Api> api;

  public QueueManager$$InjectAdapter() {
    super("com.velrivel.draft.drafting.QueueManager", "members/com.velrivel.draft.drafting.QueueManager", true, com.velrivel.draft.drafting.QueueManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", com.velrivel.draft.drafting.QueueManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Api goes into getBindings because it is a constructor argument, not an injected field.
    getBindings.add(api);
  }

  @Override
  public QueueManager get() {
    return new QueueManager(api.get());
  }
}
