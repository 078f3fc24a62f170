/*
 * Registers the provider methods of DraftingModule with a Dagger 1 object graph through plain
 * calls rather than reflection. The adapter states the module class, the members-injection keys it
 * can serve and its flags. getBindings then gives the graph one ProvidesBinding per provider
 * method, each keyed by the fully qualified name of the returned type. Every binding that has
 * inputs works in the same order: attach asks the Linker for the binding of each parameter type,
 * getDependencies reports those bindings for graph checks, and get calls the module method with
 * the values they yield. The boolean passed to each binding's super constructor tells the graph
 * whether to cache the result as a singleton.
 */
package com.velrivel.draft.drafting;

import android.content.SharedPreferences;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.EventBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionManagerProvider;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class DraftingModule$$ModuleAdapter extends ModuleAdapter<DraftingModule> {
  /**
   * A members-injection key is "members/" followed by a fully qualified class name. This array
   * holds the same classes, in the same order, as the injects list on DraftingModule, so the two
   * lists must be changed together.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.multiplayer.widgets.AutoPickSummaryLayout", "members/com.velrivel.draft.ui.widgets.AutoSwitchLayout", "members/com.velrivel.draft.drafting.BBTeamView", "members/com.velrivel.draft.drafting.DraftingAutoSwitch", "members/com.velrivel.draft.drafting.DraftingActivity", "members/com.velrivel.draft.drafting.DraftingEnterNewDraft", "members/com.velrivel.draft.drafting.DraftingFragment", "members/com.velrivel.draft.drafting.DraftingLoadingView", "members/com.velrivel.draft.drafting.DraftingOpponentsContainer", "members/com.velrivel.draft.ui.pickcarousel.DraftingOpponentItemView", "members/com.velrivel.draft.drafting.DraftingRosterButton", "members/com.velrivel.draft.ui.pickcarousel.DraftingPickItemView", "members/com.velrivel.draft.drafting.DraftingPicksTabLayout", "members/com.velrivel.draft.drafting.DraftingPlayerCardSwiper", "members/com.velrivel.draft.drafting.DraftingTabLayout", "members/com.velrivel.draft.drafting.DraftingToolbar", "members/com.velrivel.draft.drafting.DraftingQueueRosterButton", "members/com.velrivel.draft.ui.player.DraftPlayerButtons", "members/com.velrivel.draft.ui.player.DraftingTimer", "members/com.velrivel.draft.ui.widgets.HeadworldAvatarWidget", "members/com.velrivel.draft.ui.home.HomeBus", "members/com.velrivel.draft.drafting.TeamCardSwiper", "members/com.velrivel.draft.drafting.TeamCardView", "members/com.velrivel.draft.ui.multiplayer.MultiDraftBar", "members/com.velrivel.draft.ui.multiplayer.MultiDraftItemView", "members/com.velrivel.draft.drafting.DraftingInfoFragment", "members/com.velrivel.draft.ui.widgets.MultiplayerHeadWorldItemLayout", "members/com.velrivel.draft.ui.fragments.MultiplayerHeadWorldFragment", "members/com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment", "members/com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout", "members/com.velrivel.draft.ui.player.PlayerCardSwiper", "members/com.velrivel.draft.ui.player.PlayerCardView", "members/com.velrivel.draft.ui.widgets.PlayerPoolItemLayout", "members/com.velrivel.draft.drafting.PlayerPoolFragment", "members/com.velrivel.draft.ui.player.PlayerQueuedView", "members/com.velrivel.draft.ui.queue.view.PlayersQueueFragment", "members/com.velrivel.draft.ui.widgets.SortPlayerItemLayout", "members/com.velrivel.draft.drafting.TeamCardModel", "members/com.velrivel.draft.drafting.TeamView", "members/com.velrivel.draft.ui.pickcarousel.WaitingToFillItemView", "members/com.velrivel.draft.drafting.DraftingEmojiContainer", "members/com.velrivel.draft.drafting.auction.BlindAuctionFragment", "members/com.velrivel.draft.drafting.auction.views.AuctionNominationView", "members/com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget", "members/com.velrivel.draft.drafting.auction.recycler.AuctionDraftingItemView", "members/com.velrivel.draft.drafting.auction.views.AuctionNominationPreviewView", "members/com.velrivel.draft.drafting.auction.howto.AuctionHowToViewPagerAdapter", "members/com.velrivel.draft.drafting.auction.howto.AuctionHowToView", "members/com.velrivel.draft.drafting.auction.howto.AuctionTipsView", };
  /**
   * Both arrays are empty because the module asks for no static-field injection and includes no
   * other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DraftingModule$$ModuleAdapter() {
    // After the module class come the injectable keys, the static injections and the includes,
    // plus three flags. overrides=false means these bindings may not replace bindings from other
    // modules. complete=true means the graph expects every dependency to be satisfied.
    // library=false means bindings left unused are not exempt from checks.
    super(com.velrivel.draft.drafting.DraftingModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * The graph calls this when no module instance was supplied. DraftingModule has no fields and
   * only the default constructor, so a fresh instance is equivalent to any other.
   */
  @Override public DraftingModule newModule() {
    return new DraftingModule();
  }

  /**
   * Adds one binding per provider method, keyed by the exact fully qualified type name. A key that
   * does not match the injected type's name exactly would leave injections of that type
   * unsatisfied by this module.
   */
  @Override public void getBindings(BindingsGroup map, DraftingModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.drafting.DraftingManager", new DraftingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus", new PlayersQueueBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.SubscriptionManagerProvider", new SubscriptionManagerProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.drafting.DraftingBus", new ProvideDraftingBusProvidesAdapter(module));
    // EmojiBus is the key, so every injection of EmojiBus receives what
    // providesDraftingOpponentLongClickBus returns, whatever that method is called.
    map.contributeProvidesBinding("com.velrivel.draft.drafting.EmojiBus", new ProvidesDraftingOpponentLongClickBusProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   *
   * @see DraftingModule#providesDraftingOpponentLongClickBus()
   */
  public static final class ProvidesDraftingOpponentLongClickBusProvidesAdapter extends ProvidesBinding<EmojiBus>  {
    /**
     * This is the same module instance that getBindings passes to every adapter, and get()
     * delegates to it.
     */
    private final DraftingModule module;

    public ProvidesDraftingOpponentLongClickBusProvidesAdapter(DraftingModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on the module
      // method, so the graph reuses the first EmojiBus it gets. The last two strings name the
      // module and the method for diagnostics.
      super("com.velrivel.draft.drafting.EmojiBus", true, "com.velrivel.draft.drafting.DraftingModule", "providesDraftingOpponentLongClickBus");
      this.module = module;
      // It is flagged as a non-library binding, consistent with the library=false given for the
      // whole module.
      setLibrary(false);
    }

    /**
     * The module method takes no parameters, so this adapter needs no attach or getDependencies
     * and simply calls through.
     */
    @Override public EmojiBus get() {
      return module.providesDraftingOpponentLongClickBus();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   *
   * @see DraftingModule#provideDraftingBus(com.velrivel.draft.support.Clock, android.content.SharedPreferences)
   */
  public static final class ProvideDraftingBusProvidesAdapter extends ProvidesBinding<DraftingBus>  {
    private final DraftingModule module;
    /**
     * Both fields stay null until attach runs, so calling get() before the Linker has attached
     * this binding would throw a NullPointerException.
     */
    private Binding<Clock> clock;
    private Binding<SharedPreferences> sharedPreferences;

    public ProvideDraftingBusProvidesAdapter(DraftingModule module) {
      super("com.velrivel.draft.drafting.DraftingBus", true, "com.velrivel.draft.drafting.DraftingModule", "provideDraftingBus");
      this.module = module;
      setLibrary(false);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      // Looks up each key on behalf of DraftingModule, using this class's loader for any type it
      // has to load. Neither Clock nor SharedPreferences is provided by this module, so the Linker
      // must find them elsewhere in the graph.
      clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DraftingModule.class, getClass().getClassLoader());
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DraftingModule.class, getClass().getClassLoader());
    }

    /**
     * Both inputs go into getBindings, the set of values read inside get(). injectMembersBindings
     * is left untouched because this binding injects no fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(clock);
      getBindings.add(sharedPreferences);
    }

    @Override public DraftingBus get() {
      // Reads a value from each input binding and passes both to the module. Because of the
      // singleton flag, the graph keeps the DraftingBus from the first call.
      return module.provideDraftingBus(clock.get(), sharedPreferences.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   *
   * @see DraftingModule#subscriptionManagerProvider()
   */
  public static final class SubscriptionManagerProviderProvidesAdapter extends ProvidesBinding<SubscriptionManagerProvider>  {
    /**
     * This has the same shape as the EmojiBus adapter: a singleton with no inputs that calls the
     * module method directly.
     */
    private final DraftingModule module;

    public SubscriptionManagerProviderProvidesAdapter(DraftingModule module) {
      super("com.velrivel.draft.support.SubscriptionManagerProvider", true, "com.velrivel.draft.drafting.DraftingModule", "subscriptionManagerProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override public SubscriptionManagerProvider get() {
      return module.subscriptionManagerProvider();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   *
   * @see DraftingModule#playersQueueBus(com.velrivel.draft.drafting.DraftingBus, com.velrivel.draft.ui.BusProvider)
   */
  public static final class PlayersQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus>  {
    private final DraftingModule module;
    /**
     * The DraftingBus input resolves to the singleton binding this module registers itself, so
     * every PlayersQueueBus lookup sees the same DraftingBus.
     */
    private Binding<DraftingBus> draftingBus;
    private Binding<BusProvider> busProvider;

    public PlayersQueueBusProvidesAdapter(DraftingModule module) {
      // false marks this as the only non-singleton binding here, matching the absence of
      // @Singleton on playersQueueBus. Every injection of PlayersQueueBus therefore runs get()
      // again.
      super("com.velrivel.draft.support.PlayersQueueBus", false, "com.velrivel.draft.drafting.DraftingModule", "playersQueueBus");
      this.module = module;
      setLibrary(false);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingModule.class, getClass().getClassLoader());
      busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", DraftingModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(draftingBus);
      getBindings.add(busProvider);
    }

    @Override public PlayersQueueBus get() {
      // Fresh input values are read on each call, so the bus returned depends on what DraftingBus
      // reports at that moment.
      return module.playersQueueBus(draftingBus.get(), busProvider.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   *
   * @see DraftingModule#draftingManager(com.velrivel.draft.support.EventBus, com.velrivel.draft.ui.BusProvider, com.velrivel.draft.support.SubscriptionManagerProvider, com.velrivel.draft.drafting.DraftingBus, com.velrivel.draft.support.DraftsDataManager, com.velrivel.draft.drafting.RankingsManager, com.velrivel.draft.drafting.QueueManager, com.velrivel.draft.support.PlayerPoolManager, com.velrivel.draft.drafting.PreviousPlayersManager, com.velrivel.draft.api.Api, com.velrivel.draft.support.ConnectionManager)
   */
  public static final class DraftingManagerProvidesAdapter extends ProvidesBinding<DraftingManager>  {
    private final DraftingModule module;
    /**
     * There are eleven input bindings, one for each parameter of DraftingModule.draftingManager,
     * and all of them are null until attach.
     */
    private Binding<EventBus> eventBus;
    private Binding<BusProvider> busProvider;
    private Binding<SubscriptionManagerProvider> subscriptionManagerProvider;
    private Binding<DraftingBus> draftingBus;
    private Binding<DraftsDataManager> draftsDataManager;
    private Binding<RankingsManager> rankingsManager;
    private Binding<QueueManager> queueManager;
    private Binding<PlayerPoolManager> playerPoolManager;
    private Binding<PreviousPlayersManager> previousPlayersManager;
    private Binding<Api> api;
    private Binding<ConnectionManager> connectionManager;

    public DraftingManagerProvidesAdapter(DraftingModule module) {
      super("com.velrivel.draft.drafting.DraftingManager", true, "com.velrivel.draft.drafting.DraftingModule", "draftingManager");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Keys are requested in parameter order. SubscriptionManagerProvider and DraftingBus resolve
     * to this module's own singletons, while the other nine types are not provided by this module.
     */
    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velrivel.draft.support.EventBus", DraftingModule.class, getClass().getClassLoader());
      busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", DraftingModule.class, getClass().getClassLoader());
      subscriptionManagerProvider = (Binding<SubscriptionManagerProvider>) linker.requestBinding("com.velrivel.draft.support.SubscriptionManagerProvider", DraftingModule.class, getClass().getClassLoader());
      draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingModule.class, getClass().getClassLoader());
      draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DraftingModule.class, getClass().getClassLoader());
      rankingsManager = (Binding<RankingsManager>) linker.requestBinding("com.velrivel.draft.drafting.RankingsManager", DraftingModule.class, getClass().getClassLoader());
      queueManager = (Binding<QueueManager>) linker.requestBinding("com.velrivel.draft.drafting.QueueManager", DraftingModule.class, getClass().getClassLoader());
      playerPoolManager = (Binding<PlayerPoolManager>) linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", DraftingModule.class, getClass().getClassLoader());
      previousPlayersManager = (Binding<PreviousPlayersManager>) linker.requestBinding("com.velrivel.draft.drafting.PreviousPlayersManager", DraftingModule.class, getClass().getClassLoader());
      api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DraftingModule.class, getClass().getClassLoader());
      connectionManager = (Binding<ConnectionManager>) linker.requestBinding("com.velrivel.draft.support.ConnectionManager", DraftingModule.class, getClass().getClassLoader());
    }

    /**
     * Lists all eleven inputs as get-time dependencies so the graph can check that each one is
     * satisfied before the first get().
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(eventBus);
      getBindings.add(busProvider);
      getBindings.add(subscriptionManagerProvider);
      getBindings.add(draftingBus);
      getBindings.add(draftsDataManager);
      getBindings.add(rankingsManager);
      getBindings.add(queueManager);
      getBindings.add(playerPoolManager);
      getBindings.add(previousPlayersManager);
      getBindings.add(api);
      getBindings.add(connectionManager);
    }

    @Override public DraftingManager get() {
      // These arguments follow draftingManager's parameter order, which the module method then
      // rearranges for the DraftingManager constructor. Keep the two orders distinct when editing
      // either one.
      return module.draftingManager(eventBus.get(), busProvider.get(), subscriptionManagerProvider.get(), draftingBus.get(), draftsDataManager.get(), rankingsManager.get(), queueManager.get(), playerPoolManager.get(), previousPlayersManager.get(), api.get(), connectionManager.get());
    }
  }
}
