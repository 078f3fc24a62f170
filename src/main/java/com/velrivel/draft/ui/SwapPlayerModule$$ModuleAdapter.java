/*
 * Registers SwapPlayerModule's two provider methods with Dagger's runtime. The constructor passes
 * the module's class, its injects keys and its flags to ModuleAdapter. getBindings adds one
 * binding per provider method, each keyed by the exact string Dagger builds for its type and
 * qualifier. The bus binding depends on the draftId binding, which it looks up when the linker
 * attaches it.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SwapPlayerModule$$ModuleAdapter extends ModuleAdapter<SwapPlayerModule> {
  /**
   * Keys must match the injects list in SwapPlayerModule.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment", "members/com.velrivel.draft.ui.widgets.PlayerPoolItemLayout", "members/com.velrivel.draft.ui.player.PlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", "members/com.velrivel.draft.ui.player.DraftPlayerButtons", "members/com.velrivel.draft.ui.player.DraftingTimer", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SwapPlayerModule$$ModuleAdapter() {
    // complete = true, library = false, as on the module annotation.
    super(SwapPlayerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, SwapPlayerModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus", new ProvidePlayerQueueBusProvidesAdapter(module));
    // The key spells out the qualifier, @Named with value draftId, before the type. Requests for
    // the id must produce this same string to reach it.
    map.contributeProvidesBinding("@javax.inject.Named(value=draftId)/java.lang.String", new ProvideDraftIdProvidesAdapter(module));
  }

  public static final class ProvidePlayerQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus> {
    private Binding<String> draftId;

    private final SwapPlayerModule module;

    public ProvidePlayerQueueBusProvidesAdapter(SwapPlayerModule module) {
      // The false marks the binding as not a singleton, so each get calls the module method again
      // and reads the draft id afresh. The two strings that follow name the module and the method.
      super("com.velrivel.draft.support.PlayersQueueBus", false, "com.velrivel.draft.ui.SwapPlayerModule", "providePlayerQueueBus");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // The linker calls attach before get, so by the time get runs, draftId holds the binding
      // that ProvideDraftIdProvidesAdapter contributes.
      draftId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=draftId)/java.lang.String", SwapPlayerModule.class, ProvidePlayerQueueBusProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(draftId);
    }

    @Override public PlayersQueueBus get() {
      return module.providePlayerQueueBus(draftId.get());
    }
  }

  public static final class ProvideDraftIdProvidesAdapter extends ProvidesBinding<String> {
    private final SwapPlayerModule module;

    public ProvideDraftIdProvidesAdapter(SwapPlayerModule module) {
      super("@javax.inject.Named(value=draftId)/java.lang.String", false, "com.velrivel.draft.ui.SwapPlayerModule", "provideDraftId");
      this.module = module;
      setLibrary(false);
    }

    @Override public String get() {
      return module.provideDraftId();
    }
  }
}
