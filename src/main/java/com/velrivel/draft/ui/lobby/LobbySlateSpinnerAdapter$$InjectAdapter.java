package com.velrivel.draft.ui.lobby;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of {@code @Inject}-annotated constructors, fields and methods.
 */
public final class LobbySlateSpinnerAdapter$$InjectAdapter extends Binding<LobbySlateSpinnerAdapter> {

  /**
   * Binding for the single constructor dependency; it is set in attach before get is called.
   */
  private Binding<Resources> resources;

  public LobbySlateSpinnerAdapter$$InjectAdapter() {
    // The final true marks the binding as a singleton, matching the @Singleton annotation on the
    // adapter.
    super("com.velrivel.draft.ui.lobby.LobbySlateSpinnerAdapter", "members/com.velrivel.draft.ui.lobby.LobbySlateSpinnerAdapter", true, LobbySlateSpinnerAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", LobbySlateSpinnerAdapter.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for the given graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependencyBindings) {
    injectedBindings.add(resources);
  }

  @Override
  public LobbySlateSpinnerAdapter get() {
    // Builds the adapter from the linked Resources binding; as a singleton it is created once per
    // graph.
    return new LobbySlateSpinnerAdapter(resources.get());
  }

}
