/*
 * Registers DraftModule's provider methods with Dagger's object graph under string keys, and wraps
 * each provider method in a binding class that Dagger's linker drives in a fixed order.
 * getBindings adds one binding per key to the group. The linker then calls attach on each binding
 * to look up the bindings of its parameters, and asks getDependencies for them so it can validate
 * the graph. Only after that does it call get, which pulls each parameter from its binding and
 * passes it to the matching DraftModule method. Bindings whose constructor passes true as the
 * singleton flag are cached by Dagger after their first get; the others call the module method
 * again on every request.
 */
package com.velrivel.draft.support;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.velrivel.draft.Application;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.ApiRequestInterceptor;
import com.velrivel.draft.api.RedirectInterceptor;
import com.velrivel.draft.api.StaticApi;
import com.velrivel.draft.api.StaticApiSource;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.ILocationManager;
import com.velrivel.draft.support.location.ILocationVerifier;
import com.velrivel.draft.support.location.LocationErrorHandler;
import com.velrivel.draft.support.location.LocationProvider;
import com.velrivel.draft.support.location.LocationUpdateComponent;
import com.velrivel.draft.support.location.LocationVerifier;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.lobby.FeaturedItemsBus;
import com.velrivel.draft.ui.lobby.LobbyUpdateEventInteractor;
import com.velrivel.draft.ui.scoring.StatsSwapSubject;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import rx.subscriptions.CompositeSubscription;

public final class DraftModule$$ModuleAdapter extends ModuleAdapter<DraftModule> {
  /**
   * Members-injection keys, each "members/" followed by a fully qualified class name. They must
   * name the same classes as the injects list on DraftModule. A class whose existing instances are
   * handed to the graph for field injection needs its entry here; without one, injecting it
   * through this module is not allowed.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.AffiliateWelcomeActivity", "members/com.velrivel.draft.Application", "members/com.velrivel.draft.ui.widgets.AvatarWidget", "members/com.velrivel.draft.ui.widgets.BalanceView", "members/com.velrivel.draft.ui.widgets.CashTextView", "members/com.velrivel.draft.support.ConnectivityReceiver", "members/com.velrivel.draft.ui.fragments.ContactSupportFragment", "members/com.velrivel.draft.ui.fragments.IdVerificationFragment", "members/com.velrivel.draft.ui.join.ContestActivity", "members/com.velrivel.draft.ui.privatedraft.CreatePrivateDraftActivity", "members/com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment", "members/com.velrivel.draft.ui.account.dialogs.created.AccountCreationDialogActivity", "members/com.velrivel.draft.ui.DraftInfoActivity", "members/com.velrivel.draft.ui.widgets.DraftItemLayout", "members/com.velrivel.draft.ui.fragments.DraftOverviewFragment", "members/com.velrivel.draft.ui.multiplayer.widgets.DraftRosterItemLayout", "members/com.velrivel.draft.ui.fragments.DraftStatsFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout", "members/com.velrivel.draft.ui.dreamteam.DreamTeamActivity", "members/com.velrivel.draft.ui.EnterEmailActivity", "members/com.velrivel.draft.ui.following.FollowersActivity", "members/com.velrivel.draft.ui.home.HomeActivity", "members/com.velrivel.draft.ui.home.results.HomeResultsActivity", "members/com.velrivel.draft.ui.home.manage.HomeTabLayout", "members/com.velrivel.draft.ui.IdVerificationActivity", "members/com.velrivel.draft.ui.following.InviteActivity", "members/com.velrivel.draft.ui.LaunchActivity", "members/com.velrivel.draft.ui.LoadDraftActivity", "members/com.velrivel.draft.ui.LoadLobbyActivity", "members/com.velrivel.draft.ui.LoadPrivateDraftActivity", "members/com.velrivel.draft.ui.news.NewsFeedActivity", "members/com.velrivel.draft.ui.widgets.OpponentsView", "members/com.velrivel.draft.ui.PostDraftContainerActivity", "members/com.velrivel.draft.ui.widgets.PlayerStatLayout", "members/com.velrivel.draft.ui.BusProvider", "members/com.velrivel.draft.ui.rankings.RankingsActivity", "members/com.velrivel.draft.ui.widgets.ReviewView", "members/com.velrivel.draft.ui.scoring.SeriesActivity", "members/com.velrivel.draft.ui.scoring.SeriesFragment", "members/com.velrivel.draft.ui.SettingsActivity", "members/com.velrivel.draft.ui.fragments.SettingsFragment", "members/com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView", "members/com.velrivel.draft.ui.scoring.SeriesSectionCardView", "members/com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView", "members/com.velrivel.draft.ui.scoring.SeriesCurrentWeekRosterPlaceItemView", "members/com.velrivel.draft.ui.SwapPlayerActivity", "members/com.velrivel.draft.ui.dreamteam.SwapPlayersActivity", "members/com.velrivel.draft.ui.home.TestViewsActivity", "members/com.velrivel.draft.ui.location.TroubleshootLocationActivity", "members/com.velrivel.draft.ui.UpgradeRequiredActivity", "members/com.velrivel.draft.ui.user.UserActionsDialog", "members/com.velrivel.draft.ui.home.ViewContestActivity", "members/com.velrivel.draft.ui.WebViewActivity", "members/com.velrivel.draft.ui.WithdrawActivity", "members/com.velrivel.draft.ui.deposit.CancelWithdrawalFragment", "members/com.velrivel.draft.ui.profile.ReferAFriendExplanationActivity", "members/com.velrivel.draft.ui.fragments.TicketsFragment", "members/com.velrivel.draft.ui.widgets.TicketItemView" };

  /**
   * Empty, so the module asks Dagger to fill no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * Empty: no other module is pulled in. Every key requested in an attach method that is not added
   * in getBindings below has to be resolved by the linker some other way. EventBus, Clock,
   * PermissionUtil and ConfigurationManager are such keys.
   */
  private static final Class<?>[] INCLUDES = { };

  public DraftModule$$ModuleAdapter() {
    // Arguments in order are: the module class, the injectable keys, the static injections,
    // overrides false, the includes, complete true and library true. Overrides false means these
    // bindings may not replace same-key bindings from another module. Complete true means graph
    // validation expects every requested key to be satisfiable. Library true means bindings that
    // nothing injects are not reported as unused.
    super(com.velrivel.draft.support.DraftModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DraftModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.api.Api", new ProvideApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.api.StaticApiSource", new ProvideStaticApiSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.api.StaticApi", new ProvideStaticApiProvidesAdapter(module));
    // The unqualified Retrofit key feeds only the Api binding. The static one below differs from
    // it only by its qualifier prefix.
    map.contributeProvidesBinding("retrofit2.Retrofit", new ProvideRetrofitProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=static)/retrofit2.Retrofit", new ProvideStaticRetrofitProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.WebSocketClient", new ProvideWebSocketClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.ErrorInterceptor", new ProvideErrorInterceptorProvidesAdapter(module));
    // The pretty-printing Gson is requested only by the HttpLoggingInterceptor binding. Every
    // other Gson dependency asks for the unqualified key on the Gson line further down.
    map.contributeProvidesBinding("@javax.inject.Named(value=PrettyPrinting)/com.google.gson.Gson", new ProvidesPrettyPrintingProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.logging.HttpLoggingInterceptor", new ProviderOkHttpLogginInterceptorProvidesAdapter(module));
    // The session-manager key is requested by the ErrorInterceptor, User, FollowersManager and
    // TicketHelper bindings, which makes it a hub of the graph.
    map.contributeProvidesBinding("com.velrivel.draft.support.ISessionManager", new ProvideSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.location.ILocationVerifier", new ProvideLocationVerifierProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.location.ILocationManager", new ProvidelocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.location.LocationUpdateComponent", new ProvideLocationUpdateComponentProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    // The default preferences key. A dependency that wants the drafts or player-pool file must
    // request the qualified key; an unqualified request always gets this one.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=drafts)/android.content.SharedPreferences", new ProvideDraftSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=player-pool)/android.content.SharedPreferences", new ProvidePlayerPoolSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.Vibrator", new ProvideVibratorProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.models.User", new ProvideUserProvidesAdapter(module));
    map.contributeProvidesBinding("rx.subscriptions.CompositeSubscription", new ProvideCompositeSubscriptionProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.location.LocationProvider", new LocationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.location.AddressProvider", new AddressProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.DraftHelper", new ProvidesDraftHelperProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvidesInputMethodManagerProvidesAdapter(module));
    // This key supplies BusProvider instances. It is separate from the "members/" BusProvider key
    // in INJECTS, which lets the graph inject fields into a BusProvider built elsewhere.
    map.contributeProvidesBinding("com.velrivel.draft.ui.BusProvider", new ProvidePlayerQueueBusProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.following.FollowersManager", new ProvideFollowersManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.TicketHelper", new TicketHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.support.TicketBus", new TicketBusProvidesAdapter(module));
    // The key is FeaturedItemsBus even though the adapter and module method are named
    // tournamentBus. Injection sites ask for the key, so renaming the method does not affect them.
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.FeaturedItemsBus", new TournamentBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.home.HomeBus", new HomeBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.scoring.StatsSwapSubject", new SwapBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrivel.draft.ui.lobby.LobbyUpdateEventInteractor", new LobbyUpdateEventInteractorProvidesAdapter(module));
  }

  /**
   * A singleton binding. Its User comes from the singleton User binding, so the interactor keeps
   * whichever User object the session manager returned when User was first resolved.
   */
  public static final class LobbyUpdateEventInteractorProvidesAdapter extends ProvidesBinding<LobbyUpdateEventInteractor> {
    private final DraftModule module;
    /**
     * Binding fields stay null until attach runs. get dereferences them, so calling get on an
     * adapter the linker has not attached throws NullPointerException.
     */
    private Binding<EventBus> eventBus;
    private Binding<ConfigurationManager> configurationManager;
    private Binding<User> user;

    public LobbyUpdateEventInteractorProvidesAdapter(DraftModule module) {
      // Arguments are the key this binding provides and the singleton flag, which is true here to
      // match @Singleton on the module method. The last two are the module class name and the
      // method name, which describe the binding when Dagger reports it.
      super("com.velrivel.draft.ui.lobby.LobbyUpdateEventInteractor", true, "com.velrivel.draft.support.DraftModule", "lobbyUpdateEventInteractor");
      this.module = module;
      // Marks the binding as library, so validation does not flag it when no injected class
      // depends on it. Every adapter in this class sets the flag.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // requestBinding looks up a key, naming DraftModule as the requester and using this class's
      // loader to find the type. The EventBus and ConfigurationManager keys are not among those
      // added in getBindings, so the linker resolves them without this module.
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velrivel.draft.support.EventBus", DraftModule.class, getClass().getClassLoader());
      configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DraftModule.class, getClass().getClassLoader());
      user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports every binding that get reads, so the graph can be checked before any object is
      // built. injectMembersBindings is left untouched because the module method constructs the
      // result itself; nothing is field-injected into it.
      getBindings.add(eventBus);
      getBindings.add(configurationManager);
      getBindings.add(user);
    }

    @Override
    public LobbyUpdateEventInteractor get() {
      // Arguments are read in the module method's parameter order. Singleton dependencies such as
      // User return their cached instance here. Because this binding is itself a singleton, Dagger
      // runs this once and hands the same interactor to every later request.
      return module.lobbyUpdateEventInteractor(eventBus.get(), configurationManager.get(), user.get());
    }
  }

  /**
   * This adapter has no dependencies, so it overrides neither attach nor getDependencies; get just
   * calls the module method. The singleton flag makes one StatsSwapSubject shared across the
   * graph.
   */
  public static final class SwapBusProvidesAdapter extends ProvidesBinding<StatsSwapSubject> {
    private final DraftModule module;

    public SwapBusProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.ui.scoring.StatsSwapSubject", true, "com.velrivel.draft.support.DraftModule", "swapBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public StatsSwapSubject get() {
      return module.swapBus();
    }
  }

  /**
   * Same shape as the adapter above: no parameters, and a singleton, so all injection sites share
   * one HomeBus.
   */
  public static final class HomeBusProvidesAdapter extends ProvidesBinding<HomeBus> {
    private final DraftModule module;

    public HomeBusProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.ui.home.HomeBus", true, "com.velrivel.draft.support.DraftModule", "homeBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public HomeBus get() {
      return module.homeBus();
    }
  }

  /**
   * Provides the FeaturedItemsBus key through the module method tournamentBus. It is a singleton
   * like the other bus bindings.
   */
  public static final class TournamentBusProvidesAdapter extends ProvidesBinding<FeaturedItemsBus> {
    private final DraftModule module;

    public TournamentBusProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.ui.lobby.FeaturedItemsBus", true, "com.velrivel.draft.support.DraftModule", "tournamentBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FeaturedItemsBus get() {
      return module.tournamentBus();
    }
  }

  /**
   * Singleton TicketBus with no dependencies.
   */
  public static final class TicketBusProvidesAdapter extends ProvidesBinding<TicketBus> {
    private final DraftModule module;

    public TicketBusProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.TicketBus", true, "com.velrivel.draft.support.DraftModule", "ticketBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TicketBus get() {
      return module.ticketBus();
    }
  }

  /**
   * Singleton helper built from the singleton session manager. Both are cached, so the helper
   * holds the one session manager of this graph for its whole life.
   */
  public static final class TicketHelperProvidesAdapter extends ProvidesBinding<TicketHelper> {
    private final DraftModule module;
    private Binding<ISessionManager> sessionManager;

    public TicketHelperProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.TicketHelper", true, "com.velrivel.draft.support.DraftModule", "ticketHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // This is the same session-manager key the User, FollowersManager and ErrorInterceptor
      // bindings request. All of them therefore receive the same cached ISessionManager.
      sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sessionManager);
    }

    @Override
    public TicketHelper get() {
      return module.ticketHelper(sessionManager.get());
    }
  }

  /**
   * A singleton binding that depends on Api, which is not a singleton. The manager therefore keeps
   * the Api proxy created when it was first resolved, while other injection sites each get a new
   * proxy built on a new Retrofit.
   */
  public static final class ProvideFollowersManagerProvidesAdapter extends ProvidesBinding<FollowersManager> {
    private final DraftModule module;
    private Binding<Api> api;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<ISessionManager> sessionManager;
    private Binding<Gson> gson;

    public ProvideFollowersManagerProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.ui.following.FollowersManager", true, "com.velrivel.draft.support.DraftModule", "provideFollowersManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DraftModule.class, getClass().getClassLoader());
      // The unqualified key, so the manager reads and writes the default preferences file, not the
      // drafts or player-pool files.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DraftModule.class, getClass().getClassLoader());
      sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", DraftModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(api);
      getBindings.add(sharedPreferences);
      getBindings.add(sessionManager);
      getBindings.add(gson);
    }

    @Override
    public FollowersManager get() {
      return module.provideFollowersManager(api.get(), sharedPreferences.get(), sessionManager.get(), gson.get());
    }
  }

  /**
   * A singleton, so the system service is looked up once and the same ConnectivityManager is
   * reused by every injection.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private final DraftModule module;

    public ProvideConnectivityManagerProvidesAdapter(DraftModule module) {
      super("android.net.ConnectivityManager", true, "com.velrivel.draft.support.DraftModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * The key is BusProvider, but the module method is named providePlayerQueueBusProvider. As a
   * singleton, the one instance it creates is shared by every class that injects BusProvider.
   */
  public static final class ProvidePlayerQueueBusProviderProvidesAdapter extends ProvidesBinding<BusProvider> {
    private final DraftModule module;

    public ProvidePlayerQueueBusProviderProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.ui.BusProvider", true, "com.velrivel.draft.support.DraftModule", "providePlayerQueueBusProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BusProvider get() {
      return module.providePlayerQueueBusProvider();
    }
  }

  public static final class ProvidesInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> {
    private final DraftModule module;

    public ProvidesInputMethodManagerProvidesAdapter(DraftModule module) {
      // false: the manager is not cached here, so each injection calls the module method and looks
      // the service up again.
      super("android.view.inputmethod.InputMethodManager", false, "com.velrivel.draft.support.DraftModule", "providesInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public InputMethodManager get() {
      return module.providesInputMethodManager();
    }
  }

  /**
   * A singleton built from the singleton User and a Clock. The Clock key is not added in
   * getBindings, so it is resolved without this module.
   */
  public static final class ProvidesDraftHelperProvidesAdapter extends ProvidesBinding<DraftHelper> {
    private final DraftModule module;
    private Binding<User> user;
    private Binding<Clock> clock;

    public ProvidesDraftHelperProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.DraftHelper", true, "com.velrivel.draft.support.DraftModule", "providesDraftHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftModule.class, getClass().getClassLoader());
      clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(user);
      getBindings.add(clock);
    }

    @Override
    public DraftHelper get() {
      return module.providesDraftHelper(user.get(), clock.get());
    }
  }

  /**
   * A singleton whose get passes the Application and the analytics manager in that order. The
   * module method then hands them to the AddressProvider constructor in the opposite order.
   */
  public static final class AddressProviderProvidesAdapter extends ProvidesBinding<AddressProvider> {
    private final DraftModule module;
    private Binding<Application> application;
    private Binding<AnalyticsManager> analyticsManager;

    public AddressProviderProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.location.AddressProvider", true, "com.velrivel.draft.support.DraftModule", "addressProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("com.velrivel.draft.Application", DraftModule.class, getClass().getClassLoader());
      analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      getBindings.add(analyticsManager);
    }

    @Override
    public AddressProvider get() {
      return module.addressProvider(application.get(), analyticsManager.get());
    }
  }

  /**
   * The PermissionUtil key requested here is also requested by the location-manager and
   * location-update bindings. Whether they share an instance depends on how that key is bound,
   * since this module does not bind it.
   */
  public static final class LocationProviderProvidesAdapter extends ProvidesBinding<LocationProvider> {
    private final DraftModule module;
    private Binding<Clock> clock;
    private Binding<Application> application;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<PermissionUtil> permissionUtil;

    public LocationProviderProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.location.LocationProvider", true, "com.velrivel.draft.support.DraftModule", "locationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DraftModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("com.velrivel.draft.Application", DraftModule.class, getClass().getClassLoader());
      analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", DraftModule.class, getClass().getClassLoader());
      permissionUtil = (Binding<PermissionUtil>) linker.requestBinding("com.velrivel.draft.support.PermissionUtil", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(clock);
      getBindings.add(application);
      getBindings.add(analyticsManager);
      getBindings.add(permissionUtil);
    }

    @Override
    public LocationProvider get() {
      return module.locationProvider(clock.get(), application.get(), analyticsManager.get(), permissionUtil.get());
    }
  }

  /**
   * Returns the Application stored in the module. The Application binding is requested by the
   * location and address providers in place of a generic Context.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> {
    private final DraftModule module;

    public ProvideApplicationProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.Application", true, "com.velrivel.draft.support.DraftModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  public static final class ProvideCompositeSubscriptionProvidesAdapter extends ProvidesBinding<CompositeSubscription> {
    private final DraftModule module;

    public ProvideCompositeSubscriptionProvidesAdapter(DraftModule module) {
      // false: every request builds a new, empty CompositeSubscription. A holder can unsubscribe
      // everything it added without touching the subscriptions of any other injected object.
      super("rx.subscriptions.CompositeSubscription", false, "com.velrivel.draft.support.DraftModule", "provideCompositeSubscription");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CompositeSubscription get() {
      return module.provideCompositeSubscription();
    }
  }

  /**
   * A singleton, so sessionManager.getUser runs once per graph. Later injections of User keep
   * receiving the object from that first call, even if the session manager returns a different one
   * afterwards.
   */
  public static final class ProvideUserProvidesAdapter extends ProvidesBinding<User> {
    private final DraftModule module;
    private Binding<ISessionManager> sessionManager;

    public ProvideUserProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.models.User", true, "com.velrivel.draft.support.DraftModule", "provideUser");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sessionManager);
    }

    @Override
    public User get() {
      return module.provideUser(sessionManager.get());
    }
  }

  /**
   * Not a singleton: each injection gets a new ImageLoader. Every one of them wraps the single
   * cached Picasso, so they share its memory cache and request handlers.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader> {
    private final DraftModule module;
    private Binding<Picasso> picasso;
    private Binding<TeamResourceProvider> teamResourceProvider;

    public ProvideImageLoaderProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.ImageLoader", false, "com.velrivel.draft.support.DraftModule", "provideImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", DraftModule.class, getClass().getClassLoader());
      teamResourceProvider = (Binding<TeamResourceProvider>) linker.requestBinding("com.velrivel.draft.support.TeamResourceProvider", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(picasso);
      getBindings.add(teamResourceProvider);
    }

    @Override
    public ImageLoader get() {
      return module.provideImageLoader(picasso.get(), teamResourceProvider.get());
    }
  }

  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> {
    private final DraftModule module;

    public ProvidePicassoProvidesAdapter(DraftModule module) {
      // true: Picasso is built once and reused. Building it again would create a separate cache
      // and a separate set of request handlers.
      super("com.squareup.picasso.Picasso", true, "com.velrivel.draft.support.DraftModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Picasso get() {
      return module.providePicasso();
    }
  }

  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
    private final DraftModule module;

    public ProvidesNotificationManagerProvidesAdapter(DraftModule module) {
      // None of the system-service and Resources bindings from here down to the Vibrator binding
      // is cached. Each get asks the Application again.
      super("android.app.NotificationManager", false, "com.velrivel.draft.support.DraftModule", "providesNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NotificationManager get() {
      return module.providesNotificationManager();
    }
  }

  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> {
    private final DraftModule module;

    public ProvideResourcesProvidesAdapter(DraftModule module) {
      super("android.content.res.Resources", false, "com.velrivel.draft.support.DraftModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      return module.provideResources();
    }
  }

  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final DraftModule module;

    public ProvideContentResolverProvidesAdapter(DraftModule module) {
      super("android.content.ContentResolver", false, "com.velrivel.draft.support.DraftModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ContentResolver get() {
      return module.provideContentResolver();
    }
  }

  public static final class ProvideVibratorProvidesAdapter extends ProvidesBinding<Vibrator> {
    private final DraftModule module;

    public ProvideVibratorProvidesAdapter(DraftModule module) {
      super("android.os.Vibrator", false, "com.velrivel.draft.support.DraftModule", "provideVibrator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Vibrator get() {
      return module.provideVibrator();
    }
  }

  /**
   * Reached only through the key with the player-pool qualifier prefix. It is not cached, so each
   * get calls the module method.
   */
  public static final class ProvidePlayerPoolSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final DraftModule module;

    public ProvidePlayerPoolSharedPreferencesProvidesAdapter(DraftModule module) {
      super("@javax.inject.Named(value=player-pool)/android.content.SharedPreferences", false, "com.velrivel.draft.support.DraftModule", "providePlayerPoolSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      return module.providePlayerPoolSharedPreferences();
    }
  }

  /**
   * The drafts-qualified key. It shares this binding shape with the player-pool binding above, and
   * only the key and the module method differ.
   */
  public static final class ProvideDraftSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final DraftModule module;

    public ProvideDraftSharedPreferencesProvidesAdapter(DraftModule module) {
      super("@javax.inject.Named(value=drafts)/android.content.SharedPreferences", false, "com.velrivel.draft.support.DraftModule", "provideDraftSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      return module.provideDraftSharedPreferences();
    }
  }

  /**
   * The unqualified preferences binding. The session manager and the followers manager request it,
   * so both use the default preferences file.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final DraftModule module;

    public ProvideSharedPreferencesProvidesAdapter(DraftModule module) {
      super("android.content.SharedPreferences", false, "com.velrivel.draft.support.DraftModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      return module.provideSharedPreferences();
    }
  }

  /**
   * false: each request for the plain Gson key builds a new Gson. The date adapters registered
   * inside come from module fields, so every such Gson shares those adapter objects.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final DraftModule module;

    public ProvideGsonProvidesAdapter(DraftModule module) {
      super("com.google.gson.Gson", false, "com.velrivel.draft.support.DraftModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A singleton, so both Retrofit bindings and every Api built on them go through one client, with
   * one connection pool and one chain of interceptors. Its four interceptors are resolved only
   * once, when the client is first built.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final DraftModule module;
    private Binding<ErrorInterceptor> errorInterceptor;
    private Binding<ApiRequestInterceptor> requestInterceptor;
    /**
     * Bound to the unqualified HttpLoggingInterceptor key, which the module builds around the
     * pretty-printing Gson.
     */
    private Binding<HttpLoggingInterceptor> loggingInterceptor;
    private Binding<RedirectInterceptor> redirectInterceptor;

    public ProvideOkHttpClientProvidesAdapter(DraftModule module) {
      super("okhttp3.OkHttpClient", true, "com.velrivel.draft.support.DraftModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      errorInterceptor = (Binding<ErrorInterceptor>) linker.requestBinding("com.velrivel.draft.support.ErrorInterceptor", DraftModule.class, getClass().getClassLoader());
      requestInterceptor = (Binding<ApiRequestInterceptor>) linker.requestBinding("com.velrivel.draft.api.ApiRequestInterceptor", DraftModule.class, getClass().getClassLoader());
      loggingInterceptor = (Binding<HttpLoggingInterceptor>) linker.requestBinding("okhttp3.logging.HttpLoggingInterceptor", DraftModule.class, getClass().getClassLoader());
      redirectInterceptor = (Binding<RedirectInterceptor>) linker.requestBinding("com.velrivel.draft.api.RedirectInterceptor", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(errorInterceptor);
      getBindings.add(requestInterceptor);
      getBindings.add(loggingInterceptor);
      getBindings.add(redirectInterceptor);
    }

    @Override
    public OkHttpClient get() {
      return module.provideOkHttpClient(errorInterceptor.get(), requestInterceptor.get(), loggingInterceptor.get(), redirectInterceptor.get());
    }
  }

  /**
   * A singleton that requests the key of the concrete LocationVerifier type. That key differs from
   * the ILocationVerifier key added in getBindings, so this binding is resolved separately from
   * the instance provideLocationVerifier returns.
   */
  public static final class ProvideLocationUpdateComponentProvidesAdapter extends ProvidesBinding<LocationUpdateComponent> {
    private final DraftModule module;
    private Binding<LocationVerifier> locationVerifier;
    private Binding<PermissionUtil> permissionUtil;
    private Binding<LocationErrorHandler> errorHandler;

    public ProvideLocationUpdateComponentProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.location.LocationUpdateComponent", true, "com.velrivel.draft.support.DraftModule", "provideLocationUpdateComponent");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      locationVerifier = (Binding<LocationVerifier>) linker.requestBinding("com.velrivel.draft.support.location.LocationVerifier", DraftModule.class, getClass().getClassLoader());
      permissionUtil = (Binding<PermissionUtil>) linker.requestBinding("com.velrivel.draft.support.PermissionUtil", DraftModule.class, getClass().getClassLoader());
      errorHandler = (Binding<LocationErrorHandler>) linker.requestBinding("com.velrivel.draft.support.location.LocationErrorHandler", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationVerifier);
      getBindings.add(permissionUtil);
      getBindings.add(errorHandler);
    }

    @Override
    public LocationUpdateComponent get() {
      return module.provideLocationUpdateComponent(locationVerifier.get(), permissionUtil.get(), errorHandler.get());
    }
  }

  /**
   * A singleton at the middle of the location chain. It depends on the singleton location and
   * address providers, and the ILocationVerifier binding below depends on it in turn.
   */
  public static final class ProvidelocationManagerProvidesAdapter extends ProvidesBinding<ILocationManager> {
    private final DraftModule module;
    private Binding<LocationProvider> locationProvider;
    private Binding<AddressProvider> addressProvider;
    private Binding<PermissionUtil> permissionUtil;

    public ProvidelocationManagerProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.location.ILocationManager", true, "com.velrivel.draft.support.DraftModule", "providelocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velrivel.draft.support.location.LocationProvider", DraftModule.class, getClass().getClassLoader());
      addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", DraftModule.class, getClass().getClassLoader());
      permissionUtil = (Binding<PermissionUtil>) linker.requestBinding("com.velrivel.draft.support.PermissionUtil", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationProvider);
      getBindings.add(addressProvider);
      getBindings.add(permissionUtil);
    }

    @Override
    public ILocationManager get() {
      return module.providelocationManager(locationProvider.get(), addressProvider.get(), permissionUtil.get());
    }
  }

  /**
   * A singleton whose only dependency is the ILocationManager interface key. Replacing the manager
   * binding therefore changes what the verifier wraps without touching this adapter.
   */
  public static final class ProvideLocationVerifierProvidesAdapter extends ProvidesBinding<ILocationVerifier> {
    private final DraftModule module;
    private Binding<ILocationManager> locationManager;

    public ProvideLocationVerifierProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.location.ILocationVerifier", true, "com.velrivel.draft.support.DraftModule", "provideLocationVerifier");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      locationManager = (Binding<ILocationManager>) linker.requestBinding("com.velrivel.draft.support.location.ILocationManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationManager);
    }

    @Override
    public ILocationVerifier get() {
      return module.provideLocationVerifier(locationManager.get());
    }
  }

  /**
   * A singleton depended on, directly or indirectly, by User, the ticket helper, the followers
   * manager and ErrorInterceptor. Through ErrorInterceptor, the OkHttpClient depends on it too.
   * Adding an OkHttpClient, Retrofit or Api parameter to the session-manager method would
   * therefore create a dependency cycle.
   */
  public static final class ProvideSessionManagerProvidesAdapter extends ProvidesBinding<ISessionManager> {
    private final DraftModule module;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<Gson> gson;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<EventBus> eventBus;
    private Binding<TaggingManager> taggingManager;

    public ProvideSessionManagerProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.ISessionManager", true, "com.velrivel.draft.support.DraftModule", "provideSessionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DraftModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
      analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", DraftModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velrivel.draft.support.EventBus", DraftModule.class, getClass().getClassLoader());
      taggingManager = (Binding<TaggingManager>) linker.requestBinding("com.velrivel.draft.support.analytics.TaggingManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
      getBindings.add(gson);
      getBindings.add(analyticsManager);
      getBindings.add(eventBus);
      getBindings.add(taggingManager);
    }

    @Override
    public ISessionManager get() {
      return module.provideSessionManager(sharedPreferences.get(), gson.get(), analyticsManager.get(), eventBus.get(), taggingManager.get());
    }
  }

  public static final class ProviderOkHttpLogginInterceptorProvidesAdapter extends ProvidesBinding<HttpLoggingInterceptor> {
    private final DraftModule module;
    private Binding<Gson> gson;

    public ProviderOkHttpLogginInterceptorProvidesAdapter(DraftModule module) {
      super("okhttp3.logging.HttpLoggingInterceptor", false, "com.velrivel.draft.support.DraftModule", "providerOkHttpLogginInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the PrettyPrinting-qualified key, not the plain Gson key. The interceptor's log
      // formatting thus uses the indenting Gson and never the app's Gson configuration.
      gson = (Binding<Gson>) linker.requestBinding("@javax.inject.Named(value=PrettyPrinting)/com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public HttpLoggingInterceptor get() {
      return module.providerOkHttpLogginInterceptor(gson.get());
    }
  }

  public static final class ProvidesPrettyPrintingProvidesAdapter extends ProvidesBinding<Gson> {
    private final DraftModule module;

    public ProvidesPrettyPrintingProvidesAdapter(DraftModule module) {
      // Not cached: each request builds a new pretty-printing Gson. Within this module, only the
      // logging interceptor binding asks for it.
      super("@javax.inject.Named(value=PrettyPrinting)/com.google.gson.Gson", false, "com.velrivel.draft.support.DraftModule", "providesPrettyPrinting");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.providesPrettyPrinting();
    }
  }

  /**
   * Not a singleton, but the only binding here that requests it is the singleton OkHttpClient. So
   * in this graph it is built when the client is built.
   */
  public static final class ProvideErrorInterceptorProvidesAdapter extends ProvidesBinding<ErrorInterceptor> {
    private final DraftModule module;
    private Binding<Gson> gson;
    private Binding<ISessionManager> sessionManager;

    public ProvideErrorInterceptorProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.ErrorInterceptor", false, "com.velrivel.draft.support.DraftModule", "provideErrorInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
      sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
      getBindings.add(sessionManager);
    }

    @Override
    public ErrorInterceptor get() {
      return module.provideErrorInterceptor(gson.get(), sessionManager.get());
    }
  }

  /**
   * A singleton, so one WebSocketClient is shared. It is built from the binding of the
   * PusherBuilder key, which this module does not add.
   */
  public static final class ProvideWebSocketClientProvidesAdapter extends ProvidesBinding<WebSocketClient> {
    private final DraftModule module;
    private Binding<PusherBuilder> builder;

    public ProvideWebSocketClientProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.support.WebSocketClient", true, "com.velrivel.draft.support.DraftModule", "provideWebSocketClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<PusherBuilder>) linker.requestBinding("com.velrivel.draft.support.PusherBuilder", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
    }

    @Override
    public WebSocketClient get() {
      return module.provideWebSocketClient(builder.get());
    }
  }

  /**
   * Not a singleton: each get builds a new static Retrofit. It always wraps the shared
   * OkHttpClient, so only the Retrofit object itself is new each time.
   */
  public static final class ProvideStaticRetrofitProvidesAdapter extends ProvidesBinding<Retrofit> {
    private final DraftModule module;
    private Binding<OkHttpClient> client;
    private Binding<Gson> gson;

    public ProvideStaticRetrofitProvidesAdapter(DraftModule module) {
      super("@javax.inject.Named(value=static)/retrofit2.Retrofit", false, "com.velrivel.draft.support.DraftModule", "provideStaticRetrofit");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DraftModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(gson);
    }

    @Override
    public Retrofit get() {
      return module.provideStaticRetrofit(client.get(), gson.get());
    }
  }

  /**
   * Built the same way as the static Retrofit above, but with the main base URL. Neither one is
   * cached.
   */
  public static final class ProvideRetrofitProvidesAdapter extends ProvidesBinding<Retrofit> {
    private final DraftModule module;
    private Binding<OkHttpClient> client;
    private Binding<Gson> gson;

    public ProvideRetrofitProvidesAdapter(DraftModule module) {
      super("retrofit2.Retrofit", false, "com.velrivel.draft.support.DraftModule", "provideRetrofit");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DraftModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(gson);
    }

    @Override
    public Retrofit get() {
      return module.provideRetrofit(client.get(), gson.get());
    }
  }

  /**
   * Not cached. Each injection of StaticApi rebuilds the whole chain: a new static Retrofit, a new
   * StaticApiSource proxy and a new wrapper.
   */
  public static final class ProvideStaticApiProvidesAdapter extends ProvidesBinding<StaticApi> {
    private final DraftModule module;
    private Binding<StaticApiSource> staticApiSource;

    public ProvideStaticApiProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.api.StaticApi", false, "com.velrivel.draft.support.DraftModule", "provideStaticApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      staticApiSource = (Binding<StaticApiSource>) linker.requestBinding("com.velrivel.draft.api.StaticApiSource", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(staticApiSource);
    }

    @Override
    public StaticApi get() {
      return module.provideStaticApi(staticApiSource.get());
    }
  }

  public static final class ProvideStaticApiSourceProvidesAdapter extends ProvidesBinding<StaticApiSource> {
    private final DraftModule module;
    private Binding<Retrofit> retrofit;

    public ProvideStaticApiSourceProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.api.StaticApiSource", false, "com.velrivel.draft.support.DraftModule", "provideStaticApiSource");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key with the static qualifier prefix. If this line asked for the unqualified Retrofit,
      // StaticApiSource would be created against the main base URL.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=static)/retrofit2.Retrofit", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public StaticApiSource get() {
      return module.provideStaticApiSource(retrofit.get());
    }
  }

  /**
   * Not cached: each injection of Api builds a new Retrofit on the shared client and creates a new
   * interface proxy from it.
   */
  public static final class ProvideApiProvidesAdapter extends ProvidesBinding<Api> {
    private final DraftModule module;
    private Binding<Retrofit> retrofit;

    public ProvideApiProvidesAdapter(DraftModule module) {
      super("com.velrivel.draft.api.Api", false, "com.velrivel.draft.support.DraftModule", "provideApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", DraftModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public Api get() {
      return module.provideApi(retrofit.get());
    }
  }
}
