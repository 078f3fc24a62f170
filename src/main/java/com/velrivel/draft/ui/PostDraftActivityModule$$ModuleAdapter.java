/*
 * Registers the three values PostDraftActivityModule provides with a Dagger graph and declares
 * which types the module may inject. getBindings adds one provides binding per module method under
 * its string key. The pick and queue bus bindings each request the draftId and BusProvider
 * bindings in attach, list them as get dependencies, and on get pass their current values to the
 * module method. The draftId binding has no dependencies and simply asks the module.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link PostDraftActivityModule}.
 */
public final class PostDraftActivityModule$$ModuleAdapter extends ModuleAdapter<PostDraftActivityModule> {
  /**
   * Members keys for every type listed in the module's injects, in the same order; each entry lets
   * the graph inject members into that type.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.BusProvider", "members/com.velrivel.draft.ui.multiplayer.widgets.DraftRosterLayout", "members/com.velrivel.draft.ui.multiplayer.widgets.HeadToHeadOpponentItemView", "members/com.velrivel.draft.ui.widgets.MultiplayerPickItemLayout", "members/com.velrivel.draft.ui.widgets.HeadworldAvatarWidget", "members/com.velrivel.draft.ui.scoring.OpponentHeaderItemView", "members/com.velrivel.draft.ui.widgets.PickItemLayout", "members/com.velrivel.draft.ui.widgets.PicksTabLayout", "members/com.velrivel.draft.ui.widgets.PlayerSeasonLongStatLayout", "members/com.velrivel.draft.ui.widgets.QueueRosterButton", "members/com.velrivel.draft.ui.widgets.RosterButton", "members/com.velrivel.draft.ui.widgets.RosterSlotsLayout", "members/com.velrivel.draft.ui.scoring.StatsContainerFragment", "members/com.velrivel.draft.ui.scoring.StatsOpponentsFragment", "members/com.velrivel.draft.ui.widgets.SortPlayerItemLayout", "members/com.velrivel.draft.ui.rankings.RankingsTabLayout", "members/com.velrivel.draft.ui.holders.TimerViewHolder", "members/com.velrivel.draft.ui.scoring.StatsPlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.drafting.TeamCardView", "members/com.velrivel.draft.drafting.TeamView", "members/com.velrivel.draft.drafting.BBTeamView", "members/com.velrivel.draft.ui.player.DraftPlayerButtons", "members/com.velrivel.draft.ui.player.PlayerQueuedView", "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons", "members/com.velrivel.draft.ui.player.DraftingTimer", "members/com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment", "members/com.velrivel.draft.drafting.DraftingRecapFragment", "members/com.velrivel.draft.drafting.DraftingRecapContentView", "members/com.velrivel.draft.ui.fragments.DraftInfoFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PostDraftActivityModule$$ModuleAdapter() {
    // The flags mark the module as not overriding, complete and not a library, with no static
    // injections or included modules.
    super(PostDraftActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, PostDraftActivityModule module) {
    // These keys have to match, character for character, the strings other bindings request,
    // including the exact Named annotation form, or linking cannot find them.
    map.contributeProvidesBinding("@javax.inject.Named(value=draftId)/java.lang.String", new DraftIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus", new PlayersQueueBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.PickBus", new PickBusProvidesAdapter(module));
  }

  /**
   * Provides binding for method {@code PostDraftActivityModule.pickBus()}.
   */
  public static final class PickBusProvidesAdapter extends ProvidesBinding<PickBus> {
    private Binding<String> draftId;
    private Binding<BusProvider> provider;

    private final PostDraftActivityModule module;

    public PickBusProvidesAdapter(PostDraftActivityModule module) {
      // false makes the binding unscoped, so each get calls module.pickBus again rather than
      // reusing an earlier bus.
      super("com.velrivel.draft.support.PickBus", false, "com.velrivel.draft.ui.PostDraftActivityModule", "pickBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requested under the same Named key that DraftIdProvidesAdapter is registered with.
      draftId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=draftId)/java.lang.String", PostDraftActivityModule.class, getClass().getClassLoader());
      provider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", PostDraftActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both are needed to produce a value, so they go in getBindings rather than
      // injectMembersBindings.
      getBindings.add(draftId);
      getBindings.add(provider);
    }

    @Override
    public PickBus get() {
      // Resolves the draft id afresh on each call, so the bus follows whatever id the activity
      // holds at that moment.
      return module.pickBus(draftId.get(), provider.get());
    }
  }

  /**
   * Provides binding for method {@code PostDraftActivityModule.playersQueueBus()}.
   */
  public static final class PlayersQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus> {
    private Binding<String> draftId;
    private Binding<BusProvider> provider;

    private final PostDraftActivityModule module;

    public PlayersQueueBusProvidesAdapter(PostDraftActivityModule module) {
      // Unscoped like the pick bus binding, so each get calls module.playersQueueBus.
      super("com.velrivel.draft.support.PlayersQueueBus", false, "com.velrivel.draft.ui.PostDraftActivityModule", "playersQueueBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      draftId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=draftId)/java.lang.String", PostDraftActivityModule.class, getClass().getClassLoader());
      provider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", PostDraftActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(draftId);
      getBindings.add(provider);
    }

    @Override
    public PlayersQueueBus get() {
      // Same lookup as PickBusProvidesAdapter.get, but through the queue bus method.
      return module.playersQueueBus(draftId.get(), provider.get());
    }
  }

  /**
   * Provides binding for method {@code PostDraftActivityModule.draftId()}.
   */
  public static final class DraftIdProvidesAdapter extends ProvidesBinding<String> {
    /**
     * Needs no attach or dependencies, because the module reads the id straight from its activity.
     */
    private final PostDraftActivityModule module;

    public DraftIdProvidesAdapter(PostDraftActivityModule module) {
      super("@javax.inject.Named(value=draftId)/java.lang.String", false, "com.velrivel.draft.ui.PostDraftActivityModule", "draftId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      // Returns whatever the activity's draftId field holds at call time, null included.
      return module.draftId();
    }
  }
}
