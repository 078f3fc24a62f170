package com.velrivel.draft.ui.queue.view;

import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} injecting
 * {@link com.velrivel.draft.ui.queue.view.PlayersQueueAdapter}.
 */
public final class PlayersQueueAdapter$$InjectAdapter extends Binding<PlayersQueueAdapter> {
  private Binding<BusProvider> busProvider;
  private Binding<User> user;

  /**
   * Creates a new binding to {@link com.velrivel.draft.ui.queue.view.PlayersQueueAdapter}.
   */
  public PlayersQueueAdapter$$InjectAdapter() {
    // Builds the adapter by constructor injection with BusProvider and User, and it has no member
    // injection.
    super("com.velrivel.draft.ui.queue.view.PlayersQueueAdapter", "members/com.velrivel.draft.ui.queue.view.PlayersQueueAdapter", false, com.velrivel.draft.ui.queue.view.PlayersQueueAdapter.class);
  }

  /**
   * Links to the constructor dependencies of {@link com.velrivel.draft.ui.queue.view.PlayersQueueAdapter}.
   */
  @Override
  public void attach(Linker linker) {
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", com.velrivel.draft.ui.queue.view.PlayersQueueAdapter.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.queue.view.PlayersQueueAdapter.class, getClass().getClassLoader());
  }

  /**
   * Upon injection, this method will collect all {@code Binding} instances
   * needed to satisfy injection for {@link com.velrivel.draft.ui.queue.view.PlayersQueueAdapter}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    // Constructor arguments are listed as injectables so they must resolve before get() is called.
    injectables.add(busProvider);
    injectables.add(user);
  }

  /**
   * Constructs a fully injected instance of
   * {@link com.velrivel.draft.ui.queue.view.PlayersQueueAdapter}.
   */
  @Override
  public com.velrivel.draft.ui.queue.view.PlayersQueueAdapter get() {
    return new com.velrivel.draft.ui.queue.view.PlayersQueueAdapter(busProvider.get(), user.get());
  }
}
