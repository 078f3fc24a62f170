/*
 * Registers the provider methods of HomeActivityModule with a Dagger 1 object graph and declares
 * which classes that graph may inject members into. getBindings gives the graph one
 * ProvidesBinding per provider method, keyed by the fully qualified name of the provided type.
 * Each binding's get() calls back into the single module instance passed in, so any caching of
 * HomeState or the spinner subject lives in the module itself. Only the sort-and-filter bus
 * binding is flagged singleton, which lets the graph keep one bus for its whole life.
 */
package com.velrivel.draft.ui.home;

import com.velrivel.draft.ui.lobby.SlateSpinnerSubject;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manager of modules and provider of bindings.
 */
public final class HomeActivityModule$$ModuleAdapter extends ModuleAdapter<HomeActivityModule> {
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.home.ClusterAdapter", "members/com.velrivel.draft.ui.join.draft.ContestFragment", "members/com.velrivel.draft.ui.home.manage.HomeManageRootFragment", "members/com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment", "members/com.velrivel.draft.ui.home.HomeDraftStateFragment", "members/com.velrivel.draft.ui.home.live.HomeLiveWindowClusterFragment", "members/com.velrivel.draft.ui.home.HomeOverviewBottomNavFragment", "members/com.velrivel.draft.ui.home.results.HomeResultsFragment", "members/com.velrivel.draft.ui.home.results.HomeResultsWindowClusterFragment", "members/com.velrivel.draft.ui.home.manage.upcoming.HomeUpcomingDraftsFragment", "members/com.velrivel.draft.ui.home.manage.HomeTabLayout", "members/com.velrivel.draft.ui.home.manage.upcoming.HomeUpcomingWindowClusterFragment", "members/com.velrivel.draft.ui.lobby.LobbyFragment", "members/com.velrivel.draft.ui.lobby.LobbyItemViewLayout", "members/com.velrivel.draft.ui.lobby.LobbySlateSpinnerAdapter", "members/com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer", "members/com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout", "members/com.velrivel.draft.ui.widgets.TournamentPlaceholderItemView", "members/com.velrivel.draft.ui.widgets.WindowClusterItemLayout", "members/com.velrivel.draft.ui.widgets.OwnershipTileItemLayout", "members/com.velrivel.draft.ui.widgets.BulkSwapCompletedTileItemLayout", "members/com.velrivel.draft.ui.lobby.filter.LobbyFilterBottomSheetFragment", "members/com.velrivel.draft.ui.lobby.sort.LobbySortBottomSheetFragment", "members/com.velrivel.draft.ui.profile.ProfileFragment", "members/com.velrivel.draft.ui.profile.ReferAFriendTileView", "members/com.velrivel.draft.ui.lobby.featured.PromotionalItemViewLayout", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Both arrays are empty: the module requests no static injection and includes no other modules.
   */
  private static final Class<?>[] INCLUDES = {  };

  public HomeActivityModule$$ModuleAdapter() {
    // Dagger 1 reads these arguments in order: no overrides, a complete module (every dependency
    // must resolve in the graph), and not a library module.
    super(HomeActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public HomeActivityModule newModule() {
    return new HomeActivityModule();
  }

  /**
   * The graph passes the module from newModule(). All three bindings share that one instance,
   * which is what lets provideHomeState and provideSlateSpinnerSubject hand back their cached
   * objects.
   */
  @Override public void getBindings(BindingsGroup map, HomeActivityModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.ui.home.HomeState", new ProvideHomeStateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.SlateSpinnerSubject", new ProvideSlateSpinnerSubjectProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", new ProvideLobbySortBusProvidesAdapter(module));
  }

  /**
   * A {@code Binding<HomeState>} which was generated
   * from {@code com.velrivel.draft.ui.home.HomeActivityModule.provideHomeState()}.
   */
  public static final class ProvideHomeStateProvidesAdapter extends ProvidesBinding<HomeState> {
    private final HomeActivityModule module;

    public ProvideHomeStateProvidesAdapter(HomeActivityModule module) {
      // False means the graph does not cache the result. Repeated get() calls still return the
      // same HomeState because the module keeps it in a field.
      super("com.velrivel.draft.ui.home.HomeState", false, "com.velrivel.draft.ui.home.HomeActivityModule", "provideHomeState");
      this.module = module;
      setLibrary(false);
    }

    @Override public HomeState get() {
      return module.provideHomeState();
    }
  }

  /**
   * A {@code Binding<SlateSpinnerSubject>} which was generated
   * from {@code com.velrivel.draft.ui.home.HomeActivityModule.provideSlateSpinnerSubject()}.
   */
  public static final class ProvideSlateSpinnerSubjectProvidesAdapter extends ProvidesBinding<SlateSpinnerSubject> {
    private final HomeActivityModule module;

    public ProvideSlateSpinnerSubjectProvidesAdapter(HomeActivityModule module) {
      super("com.velrivel.draft.ui.lobby.SlateSpinnerSubject", false, "com.velrivel.draft.ui.home.HomeActivityModule", "provideSlateSpinnerSubject");
      this.module = module;
      setLibrary(false);
    }

    @Override public SlateSpinnerSubject get() {
      return module.provideSlateSpinnerSubject();
    }
  }

  /**
   * A {@code Binding<LobbySortAndFilterBus>} which was generated
   * from {@code com.velrivel.draft.ui.home.HomeActivityModule.provideLobbySortBus()}.
   */
  public static final class ProvideLobbySortBusProvidesAdapter extends ProvidesBinding<LobbySortAndFilterBus> {
    private final HomeActivityModule module;

    public ProvideLobbySortBusProvidesAdapter(HomeActivityModule module) {
      // Unlike the other two bindings, true marks this one singleton, matching @Singleton on
      // provideLobbySortBus. The graph keeps the first bus it gets, so
      // module.provideLobbySortBus() runs at most once per graph.
      super("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", true, "com.velrivel.draft.ui.home.HomeActivityModule", "provideLobbySortBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public LobbySortAndFilterBus get() {
      return module.provideLobbySortBus();
    }
  }
}
