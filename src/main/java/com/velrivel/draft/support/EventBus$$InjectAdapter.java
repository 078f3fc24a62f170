package com.velrivel.draft.support;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for {@link EventBus} objects.
 */
public final class EventBus$$InjectAdapter extends Binding<EventBus> {
  /**
   * These bindings are filled in by attach, so they stay null until the linker has run.
   */
  private Binding<WebSocketClient> client;
  private Binding<Gson> gson;

  public EventBus$$InjectAdapter() {
    // The "true" flag marks the binding as a singleton, which matches @Singleton on EventBus. The
    // key strings must match the class's full name.
    super("com.velrivel.draft.support.EventBus", "members/com.velrivel.draft.support.EventBus", true, EventBus.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Requests bindings by full class-name key. These keys must match the injected constructor's
    // parameter types.
    client = (Binding<WebSocketClient>) linker.requestBinding("com.velrivel.draft.support.WebSocketClient", EventBus.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", EventBus.class, getClass().getClassLoader());
  }

  /**
   * Adds the constructor dependencies to the {@code getBindings} set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(client);
    getBindings.add(gson);
  }

  /**
   * Returns a new instance built from the linked dependencies.
   */
  @Override
  public EventBus get() {
    // The argument order must follow the EventBus constructor, which takes the client first and
    // then the Gson instance.
    EventBus result = new EventBus(client.get(), gson.get());
    return result;
  }

}
