/*
 * Registers ContestActivityModule with Dagger's runtime so an object graph can use it. The
 * constructor passes the types the module may inject, together with its flags. getBindings adds a
 * single binding that maps the LobbySortAndFilterBus key to the nested adapter. That adapter calls
 * the module's provider method whenever the graph needs the bus.
 */
package com.velrivel.draft.ui.join;

import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class ContestActivityModule$$ModuleAdapter extends ModuleAdapter<ContestActivityModule> {
  /**
   * Each key is the members/ prefix plus a fully qualified class name, matching the injects list
   * in the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.lobby.LobbyItemViewLayout", "members/com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout", "members/com.velrivel.draft.ui.join.draft.ContestFragment", "members/com.velrivel.draft.ui.widgets.HeadworldAvatarWidget", "members/com.velrivel.draft.drafting.auction.howto.AuctionHowToViewPagerAdapter", "members/com.velrivel.draft.drafting.auction.howto.AuctionHowToView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ContestActivityModule$$ModuleAdapter() {
    super(ContestActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContestActivityModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", new ProvideLobbySortBusProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link ContestActivityModule#provideLobbySortBus()}.
   */
  public static final class ProvideLobbySortBusProvidesAdapter extends ProvidesBinding<LobbySortAndFilterBus> {
    private final ContestActivityModule module;

    public ProvideLobbySortBusProvidesAdapter(ContestActivityModule module) {
      // The true argument marks the binding as a singleton, matching the @Singleton on the
      // provider method.
      super("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", true, "com.velrivel.draft.ui.join.ContestActivityModule", "provideLobbySortBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public LobbySortAndFilterBus get() {
      return module.provideLobbySortBus();
    }
  }
}
