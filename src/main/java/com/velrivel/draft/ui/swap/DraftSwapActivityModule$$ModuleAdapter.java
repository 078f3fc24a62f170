/*
 * Registers DraftSwapActivityModule with Dagger. INJECTS mirrors the module's injects list as
 * members keys, and getBindings adds one provides binding that serves MassSwapInteractionBus by
 * calling the module's providesMassSwapInteractionBus method.
 */
package com.velrivel.draft.ui.swap;

import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for DraftSwapActivityModule.
 */
public final class DraftSwapActivityModule$$ModuleAdapter extends ModuleAdapter<DraftSwapActivityModule> {
  /**
   * Each members/ key allows field injection of that class from a graph built with this module;
   * the order follows the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.swap.DraftSwapActivity", "members/com.velrivel.draft.ui.swap.DraftSwapFragment", "members/com.velrivel.draft.ui.widgets.AvatarWidget", "members/com.velrivel.draft.ui.swap.mass.MassSwapFragment", "members/com.velrivel.draft.ui.swap.mass.MassSwapPlayersFragment", "members/com.velrivel.draft.ui.swap.mass.MassSwapQueueFragment", "members/com.velrivel.draft.ui.widgets.PlayerPoolItemLayout", "members/com.velrivel.draft.ui.player.PlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", "members/com.velrivel.draft.ui.widgets.SortPlayerItemLayout", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public DraftSwapActivityModule$$ModuleAdapter() {
    super(DraftSwapActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, DraftSwapActivityModule module) {
    // The key is the bus class name, the same key DraftSwapActivity's injection adapter requests.
    map.contributeProvidesBinding("com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", new ProvidesMassSwapInteractionBusProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidesMassSwapInteractionBusProvidesAdapter extends ProvidesBinding<MassSwapInteractionBus> {
    private final DraftSwapActivityModule module;

    public ProvidesMassSwapInteractionBusProvidesAdapter(DraftSwapActivityModule module) {
      // The true flag marks the binding as a singleton, matching @Singleton on the module method,
      // so the graph keeps one bus.
      super("com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", true, "com.velrivel.draft.ui.swap.DraftSwapActivityModule", "providesMassSwapInteractionBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public MassSwapInteractionBus get() {
      return module.providesMassSwapInteractionBus();
    }
  }
}
