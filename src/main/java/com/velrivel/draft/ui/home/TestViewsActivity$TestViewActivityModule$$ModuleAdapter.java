/*
 * Registers a Dagger module's provider methods under string keys so the object graph can look them
 * up at runtime. getBindings hands the graph one ProvidesBinding for each provided type. Each
 * binding's get() calls the matching method on the module instance it was built with. The players
 * queue bus is marked singleton, so the graph keeps the first instance it gets. The lobby sort bus
 * is not, so each request calls the module method again. INJECTS uses the "members/" prefix to
 * name the view classes whose fields this graph may inject.
 */
package com.velrivel.draft.ui.home;

import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class TestViewsActivity$TestViewActivityModule$$ModuleAdapter extends ModuleAdapter<TestViewsActivity.TestViewActivityModule> {
  /**
   * Keys must match the injects list in TestViewsActivity.TestViewActivityModule.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.lobby.LobbyItemViewLayout", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.ui.player.DraftPlayerButtons", "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TestViewsActivity$TestViewActivityModule$$ModuleAdapter() {
    // complete = true, library = false, as on the module annotation.
    super(TestViewsActivity.TestViewActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, TestViewsActivity.TestViewActivityModule module) {
    // Each key is the fully qualified type name, so any dependency on that type resolves to the
    // binding registered here.
    map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus", new PlayersQueueBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", new LobbySortBusProvidesAdapter(module));
  }

  public static final class PlayersQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus> {
    private final TestViewsActivity.TestViewActivityModule module;

    public PlayersQueueBusProvidesAdapter(TestViewsActivity.TestViewActivityModule module) {
      // A singleton of the activity's graph.
      super("com.velrivel.draft.support.PlayersQueueBus", true, "com.velrivel.draft.ui.home.TestViewsActivity.TestViewActivityModule", "playersQueueBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public PlayersQueueBus get() {
      return module.playersQueueBus();
    }
  }

  public static final class LobbySortBusProvidesAdapter extends ProvidesBinding<LobbySortAndFilterBus> {
    private final TestViewsActivity.TestViewActivityModule module;

    public LobbySortBusProvidesAdapter(TestViewsActivity.TestViewActivityModule module) {
      super("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", false, "com.velrivel.draft.ui.home.TestViewsActivity.TestViewActivityModule", "lobbySortBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public LobbySortAndFilterBus get() {
      return module.lobbySortBus();
    }
  }
}
