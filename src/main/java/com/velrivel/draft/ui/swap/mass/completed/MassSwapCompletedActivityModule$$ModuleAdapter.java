/*
 * Dagger 1 adapter for MassSwapCompletedActivityModule. INJECTS names the three classes whose
 * members the activity graph can inject. getBindings adds one binding, under the
 * MassSwapSummaryBus class name, that calls the module's provider method. The singleton flag on
 * that binding makes the graph keep the first bus it gets. Any other key is looked up in the
 * graphs this one extends.
 */
package com.velrivel.draft.ui.swap.mass.completed;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for MassSwapCompletedActivityModule.
 */
public final class MassSwapCompletedActivityModule$$ModuleAdapter extends ModuleAdapter<MassSwapCompletedActivityModule> {
  /**
   * These members keys must match the injects list of the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.swap.mass.completed.MassSwapCompletedActivity", "members/com.velrivel.draft.ui.swap.mass.completed.MassSwapMultipleSummaryFragment", "members/com.velrivel.draft.ui.swap.mass.completed.MassSwapSingleSummaryFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public MassSwapCompletedActivityModule$$ModuleAdapter() {
    // Not overriding, complete, not a library.
    super(MassSwapCompletedActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MassSwapCompletedActivityModule module) {
    // The key must be the same fully qualified name that @Inject fields of MassSwapSummaryBus ask
    // for.
    map.contributeProvidesBinding("com.velrivel.draft.ui.swap.mass.completed.MassSwapSummaryBus", new ProvideMassSwapSummaryBusProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideMassSwapSummaryBusProvidesAdapter extends ProvidesBinding<MassSwapSummaryBus> {
    private final MassSwapCompletedActivityModule module;

    public ProvideMassSwapSummaryBusProvidesAdapter(MassSwapCompletedActivityModule module) {
      // true marks the binding singleton, matching @Singleton.
      super("com.velrivel.draft.ui.swap.mass.completed.MassSwapSummaryBus", true, "com.velrivel.draft.ui.swap.mass.completed.MassSwapCompletedActivityModule", "provideMassSwapSummaryBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public MassSwapSummaryBus get() {
      // Called each time the binding needs a value. As a singleton binding, it is called once per
      // graph.
      return module.provideMassSwapSummaryBus();
    }
  }
}
