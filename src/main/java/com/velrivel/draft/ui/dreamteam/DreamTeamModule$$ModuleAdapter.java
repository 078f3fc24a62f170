/*
 * Registers DreamTeamModule with Dagger 1's runtime graph. It lists the class keys the module may
 * members-inject and adds two provider bindings under string keys: the players queue bus, and the
 * draft id string qualified as "draftId". The bus binding asks the linker for the draft id binding
 * in attach. On each get it passes that id to the module's provider method, so the id binding must
 * resolve before a bus can be built. Neither binding is marked singleton, so each request calls
 * the module method again.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class DreamTeamModule$$ModuleAdapter extends ModuleAdapter<DreamTeamModule> {
  /**
   * Each entry is a Dagger 1 members-injection key, "members/" followed by a class name, matching
   * the module's injects list one-to-one.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", "members/com.velrivel.draft.ui.dreamteam.DreamTeamFragmentAdapter", "members/com.velrivel.draft.ui.player.PlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamCompletedFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamItemLayout", "members/com.velrivel.draft.ui.dreamteam.DreamTeamLineupFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamUserLineupFragment", "members/com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment", "members/com.velrivel.draft.ui.player.DraftingTimer", "members/com.velrivel.draft.ui.widgets.PlayerPoolItemLayout", "members/com.velrivel.draft.ui.widgets.league.LeagueUserView", "members/com.velrivel.draft.ui.dreamteam.TabLayout", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DreamTeamModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, no static injections, overrides false, no
    // includes, complete true, library false.
    super(DreamTeamModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * These key strings must match, character for character, the keys other bindings request, such
   * as the one requested in attach below; otherwise linking cannot resolve them.
   */
  @Override public void getBindings(BindingsGroup map, DreamTeamModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus", new ProvidePlayerQueueBusProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=draftId)/java.lang.String", new ProvideDraftIdProvidesAdapter(module));
  }

  public static final class ProvidePlayerQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus> {
    private Binding<String> draftId;

    private final DreamTeamModule module;

    public ProvidePlayerQueueBusProvidesAdapter(DreamTeamModule module) {
      // The false argument marks this binding as not singleton, so every get builds its result
      // afresh through the module.
      super("com.velrivel.draft.support.PlayersQueueBus", false, "com.velrivel.draft.ui.dreamteam.DreamTeamModule", "providePlayerQueueBus");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // draftId stays null until the linker calls attach, so get depends on linking having run
      // first.
      draftId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=draftId)/java.lang.String", DreamTeamModule.class, ProvidePlayerQueueBusProvidesAdapter.class.getClassLoader());
    }

    /**
     * Reporting draftId as a get-dependency lets the graph link and validate it together with this
     * binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(draftId);
    }

    @Override public PlayersQueueBus get() {
      // Resolves the current draft id on each call, then asks the module for that draft's bus.
      return module.providePlayerQueueBus(draftId.get());
    }
  }

  public static final class ProvideDraftIdProvidesAdapter extends ProvidesBinding<String> {
    private final DreamTeamModule module;

    public ProvideDraftIdProvidesAdapter(DreamTeamModule module) {
      // This binding has no dependencies, so it needs no attach step.
      super("@javax.inject.Named(value=draftId)/java.lang.String", false, "com.velrivel.draft.ui.dreamteam.DreamTeamModule", "provideDraftId");
      this.module = module;
      setLibrary(false);
    }

    @Override public String get() {
      // Delegates straight to the module on each request, so the id reflects the module's provider
      // at call time.
      return module.provideDraftId();
    }
  }
}
