/*
 * Declares how the app builds its shared services: the HTTP stack, JSON configuration, preferences
 * files, Android system services, location components and several event buses. Provider methods
 * form chains. Api and StaticApi come from two Retrofit instances that share the singleton
 * OkHttpClient and the app Gson, and that client needs an ErrorInterceptor, which in turn needs
 * the session manager. Methods marked @Singleton run once per object graph, and the rest run again
 * on every injection. The Application passed to the constructor is the context behind preferences,
 * system services and Picasso.
 */
package com.velrivel.draft.support;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.velrivel.draft.Application;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.ApiRequestInterceptor;
import com.velrivel.draft.api.RedirectInterceptor;
import com.velrivel.draft.api.StaticApi;
import com.velrivel.draft.api.StaticApiSource;
import com.velrivel.draft.models.ParcelableDate;
import com.velrivel.draft.models.Swatch;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.UserState;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.ILocationManager;
import com.velrivel.draft.support.location.ILocationVerifier;
import com.velrivel.draft.support.location.LocationErrorHandler;
import com.velrivel.draft.support.location.LocationManager;
import com.velrivel.draft.support.location.LocationProvider;
import com.velrivel.draft.support.location.LocationUpdateComponent;
import com.velrivel.draft.support.location.LocationVerifier;
import com.velrivel.draft.ui.AffiliateWelcomeActivity;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.DraftInfoActivity;
import com.velrivel.draft.ui.EnterEmailActivity;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.LaunchActivity;
import com.velrivel.draft.ui.LoadDraftActivity;
import com.velrivel.draft.ui.LoadLobbyActivity;
import com.velrivel.draft.ui.LoadPrivateDraftActivity;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.SettingsActivity;
import com.velrivel.draft.ui.SwapPlayerActivity;
import com.velrivel.draft.ui.UpgradeRequiredActivity;
import com.velrivel.draft.ui.WebViewActivity;
import com.velrivel.draft.ui.WithdrawActivity;
import com.velrivel.draft.ui.account.dialogs.created.AccountCreationDialogActivity;
import com.velrivel.draft.ui.deposit.CancelWithdrawalFragment;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout;
import com.velrivel.draft.ui.dreamteam.SwapPlayersActivity;
import com.velrivel.draft.ui.following.FollowersActivity;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.following.InviteActivity;
import com.velrivel.draft.ui.fragments.ContactSupportFragment;
import com.velrivel.draft.ui.fragments.IdVerificationFragment;
import com.velrivel.draft.ui.fragments.DraftOverviewFragment;
import com.velrivel.draft.ui.fragments.DraftStatsFragment;
import com.velrivel.draft.ui.fragments.SettingsFragment;
import com.velrivel.draft.ui.fragments.TicketsFragment;
import com.velrivel.draft.ui.home.HomeActivity;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.home.TestViewsActivity;
import com.velrivel.draft.ui.home.ViewContestActivity;
import com.velrivel.draft.ui.home.manage.HomeTabLayout;
import com.velrivel.draft.ui.home.results.HomeResultsActivity;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.lobby.FeaturedItemsBus;
import com.velrivel.draft.ui.lobby.LobbyUpdateEventInteractor;
import com.velrivel.draft.ui.location.TroubleshootLocationActivity;
import com.velrivel.draft.ui.multiplayer.widgets.DraftRosterItemLayout;
import com.velrivel.draft.ui.news.NewsFeedActivity;
import com.velrivel.draft.ui.privatedraft.CreatePrivateDraftActivity;
import com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment;
import com.velrivel.draft.ui.profile.ReferAFriendExplanationActivity;
import com.velrivel.draft.ui.rankings.RankingsActivity;
import com.velrivel.draft.ui.scoring.SeriesActivity;
import com.velrivel.draft.ui.scoring.SeriesFragment;
import com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView;
import com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView;
import com.velrivel.draft.ui.scoring.SeriesCurrentWeekRosterPlaceItemView;
import com.velrivel.draft.ui.scoring.SeriesSectionCardView;
import com.velrivel.draft.ui.scoring.StatsSwapSubject;
import com.velrivel.draft.ui.user.UserActionsDialog;
import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.draft.ui.widgets.BalanceView;
import com.velrivel.draft.ui.widgets.CashTextView;
import com.velrivel.draft.ui.widgets.DraftItemLayout;
import com.velrivel.draft.ui.widgets.OpponentsView;
import com.velrivel.draft.ui.widgets.TicketItemView;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;
import com.velrivel.draft.ui.widgets.ReviewView;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.subscriptions.CompositeSubscription;

@dagger.Module(library = true,
        injects = {
                AffiliateWelcomeActivity.class,
                Application.class,
                AvatarWidget.class,
                BalanceView.class,
                CashTextView.class,
                ConnectivityReceiver.class,
                ContactSupportFragment.class,
                IdVerificationFragment.class,
                ContestActivity.class,
                CreatePrivateDraftActivity.class,
                CreatePrivateDraftFragment.class,
                AccountCreationDialogActivity.class,
                DraftInfoActivity.class,
                DraftItemLayout.class,
                DraftOverviewFragment.class,
                DraftRosterItemLayout.class,
                DraftStatsFragment.class,
                DreamTeamTileLayout.class,
                DreamTeamActivity.class,
                EnterEmailActivity.class,
                FollowersActivity.class,
                HomeActivity.class,
                HomeResultsActivity.class,
                HomeTabLayout.class,
                IdVerificationActivity.class,
                InviteActivity.class,
                LaunchActivity.class,
                LoadDraftActivity.class,
                LoadLobbyActivity.class,
                LoadPrivateDraftActivity.class,
                NewsFeedActivity.class,
                OpponentsView.class,
                PostDraftContainerActivity.class,
                PlayerStatLayout.class,
                BusProvider.class,
                RankingsActivity.class,
                ReviewView.class,
                SeriesActivity.class,
                SeriesFragment.class,
                SettingsActivity.class,
                SettingsFragment.class,
                SeriesCurrentWeekCardView.class,
                SeriesSectionCardView.class,
                SeriesAdapterHeaderItemView.class,
                SeriesCurrentWeekRosterPlaceItemView.class,
                SwapPlayerActivity.class,
                SwapPlayersActivity.class,
                TestViewsActivity.class,
                TroubleshootLocationActivity.class,
                UpgradeRequiredActivity.class,
                UserActionsDialog.class,
                ViewContestActivity.class,
                WebViewActivity.class,
                WithdrawActivity.class,
                CancelWithdrawalFragment.class,
                ReferAFriendExplanationActivity.class,
                TicketsFragment.class,
                TicketItemView.class
        })
public class DraftModule {

    // Created once per module. The ParcelableDate adapter below is built around this same
    // instance, so every Gson from provideGson handles Date and ParcelableDate values
    // consistently.
    private final UtcDateTypeAdapter dateAdapter = new UtcDateTypeAdapter();
    private final TypeAdapter parcelableDateAdapter = new ParcelableUtcDateTypeAdapter(dateAdapter);

    private final Application application;

    // Every provider that needs a Context uses this Application, so the services and preferences
    // it returns are tied to the app, not to any activity.
    public DraftModule(Application application) {
        this.application = application;
    }

    @Provides
    Api provideApi(Retrofit retrofit) {
        // The plain Retrofit is used here, so every Api call goes to the main base URL and never
        // to the static one.
        return retrofit.create(Api.class);
    }

    @Provides
    StaticApiSource provideStaticApiSource(@Named("static") Retrofit retrofit) {
        return retrofit.create(StaticApiSource.class);
    }


    @Provides
    StaticApi provideStaticApi(StaticApiSource staticApiSource) {
        // Consumers inject StaticApi and receive this wrapper around the Retrofit interface, never
        // the interface itself.
        return new StaticApiManager(staticApiSource);
    }

    @Provides
    Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        // A JVM system property can override the base URL; otherwise the built-in host is used.
        // Retrofit rejects a base URL whose path does not end in a slash, so an override ending in
        // "/v1" without the slash makes build throw IllegalArgumentException. The Gson converter
        // maps bodies with the app Gson, and the RxJava adapter lets interface methods return
        // Observables.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("draft.api.url", "https://api.contestapp.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Named("static")
    Retrofit provideStaticRetrofit(OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        // This uses a separate property from the main API, so the two hosts can be overridden
        // independently. The same trailing-slash rule applies.
        builder.baseUrl(System.getProperty("draft.config.url", "https://config.api.contestapp.example/"));

        return builder.build();
    }

    @Provides
    @Singleton
    WebSocketClient provideWebSocketClient(PusherBuilder builder) {
        return new WebSocketClientImpl(builder);
    }

    @Provides
    ErrorInterceptor provideErrorInterceptor(Gson gson, ISessionManager sessionManager) {
        // The interceptor needs the session manager. Because OkHttpClient needs this interceptor,
        // the whole HTTP stack depends on provideSessionManager being buildable without it.
        return new ErrorInterceptor(application, gson, sessionManager);
    }

    @Provides @Named("PrettyPrinting")
    Gson providesPrettyPrinting() {
        GsonBuilder builder = new GsonBuilder();
        // Indents its output. It is used only to reformat log lines, never to talk to the server.
        return builder.setPrettyPrinting().create();
    }

    @Provides
    HttpLoggingInterceptor providerOkHttpLogginInterceptor(@Named("PrettyPrinting") final Gson gson) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                (message) -> {
                    // Only messages that look like a JSON object or array are reparsed. Request
                    // lines, headers and empty messages fall through to the raw log below.
                    if (message.startsWith("{") || message.startsWith("[")) {
                        try {
                            JsonParser jsonParser = new JsonParser();
                            // Malformed text, for example a body cut off mid-object, makes parse
                            // throw JsonSyntaxException. The catch then logs the raw message.
                            JsonElement el = jsonParser.parse(message);

                            String prettyJson = gson.toJson(el);
                            // Android log entries have a size limit, so long output is split. A
                            // 5000-character body logs as three chunks: 0 to 2048, 2048 to 4096,
                            // and 4096 to 5000.
                            final int MAX_LOG_LENGTH = 2048;
                            // log the pretty-printed JSON in chunks of MAX_LOG_LENGTH
                            for (int i = 0; i < prettyJson.length();i+= MAX_LOG_LENGTH)
                            {
                                // Math.min keeps the end index within the string, so the last
                                // chunk is shorter and substring never throws.
                                Log.d("ApiLogging", prettyJson.substring(i, Math.min(prettyJson.length(),i+MAX_LOG_LENGTH)));
                            }
                        }
                        catch (JsonSyntaxException ex) {
                            // Not valid JSON, so just print the raw message.
                            Log.e("JsonError: ", ex.getLocalizedMessage());
                            Log.d("ApiLogging", message);
                        }
                    } else {
                        Log.d("ApiLogging", message);
                    }
                }
        );
        // At Level.NONE the interceptor passes calls through without invoking the logger above.
        // Raising the level to BASIC, HEADERS or BODY is what makes the lambda run.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Provides
    @Singleton
    ISessionManager provideSessionManager(SharedPreferences sharedPreferences, Gson gson, AnalyticsManager analyticsManager, EventBus eventBus, TaggingManager taggingManager) {
        // A singleton, so preferences-backed session state lives in one object that every consumer
        // shares.
        return new SessionManager(sharedPreferences, gson, analyticsManager, eventBus, taggingManager);
    }

    @Provides
    @Singleton
    ILocationVerifier provideLocationVerifier(ILocationManager locationManager) {
        // Wraps the ILocationManager singleton, so the verifier and every other user of
        // ILocationManager see the same location state.
        return new LocationVerifier(locationManager);
    }

    @Provides
    @Singleton
    ILocationManager providelocationManager(LocationProvider locationProvider, AddressProvider addressProvider, PermissionUtil permissionUtil) {
        return new LocationManager(locationProvider, addressProvider, permissionUtil);
    }

    @Provides
    @Singleton
    LocationUpdateComponent provideLocationUpdateComponent(LocationVerifier locationVerifier, PermissionUtil permissionUtil, LocationErrorHandler errorHandler) {
        // Takes the concrete LocationVerifier type. It is therefore not handed the
        // ILocationVerifier instance created above.
        return new LocationUpdateComponent(locationVerifier, permissionUtil, errorHandler);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(ErrorInterceptor interceptor, ApiRequestInterceptor requestInterceptor,
                                     HttpLoggingInterceptor loggingInterceptor, RedirectInterceptor redirectInterceptor) {
        // Timeouts are 15 s to write a request, 30 s to read a response and 20 s to connect.
        // Application interceptors run in the order added: requests pass redirect, then request,
        // then error, then logging, and responses return in reverse. The logger therefore sees the
        // request as the request interceptor changed it.
        return new OkHttpClient.Builder()
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(redirectInterceptor)
                .addInterceptor(requestInterceptor)
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides public Gson provideGson() {
        // Fields map to snake_case JSON names, so userName becomes "user_name". With
        // serializeNulls, null fields are written as null instead of being left out. The
        // deserialisers are created anew for each Gson, but the date adapters are the module's
        // shared fields.
        return new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .registerTypeAdapter(Date.class, dateAdapter)
            .registerTypeAdapter(ParcelableDate.class, parcelableDateAdapter)
            .registerTypeAdapter(ColorPalette.class, new ColorPaletteDeserialiser())
            .registerTypeAdapter(Swatch.class, new SwatchDeserialiser())
            .registerTypeAdapter(UserState.class, new UserStateDeserialiser())
            .create();
    }

    @Provides public SharedPreferences provideSharedPreferences() {
        // The app-wide default preferences file. Android returns the same SharedPreferences object
        // per file within a process, so not caching this binding does not split state.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides @Named("drafts") SharedPreferences provideDraftSharedPreferences() {
        // A private named file, kept apart from the default preferences, so clearing one does not
        // touch the other.
        return application.getSharedPreferences("drafts", Context.MODE_PRIVATE);
    }

    @Provides @Named("player-pool") public SharedPreferences providePlayerPoolSharedPreferences() {
        return application.getSharedPreferences("player-pool", Context.MODE_PRIVATE);
    }

    @Provides public Vibrator provideVibrator() {
        // getSystemService returns Object, hence the cast. The Vibrator and notification bindings
        // are not cached, so each injection repeats the lookup.
        return (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Provides ContentResolver provideContentResolver() {
        return application.getContentResolver();
    }

    @Provides Resources provideResources() {
        return application.getResources();
    }

    @Provides NotificationManager providesNotificationManager(){
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Singleton Picasso providePicasso() {
        final Picasso.Builder builder = new Picasso.Builder(application);
        // ARGB_4444 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. A 200×200 image
        // therefore takes 80,000 bytes rather than 160,000, at the cost of colour depth.
        builder.defaultBitmapConfig(Bitmap.Config.ARGB_4444);
        // Adds a request handler built with the Application next to Picasso's built-in ones. Image
        // requests it handles go through this singleton like any other.
        builder.addRequestHandler(new VectorResourceRequestHandler(application));
        return builder.build();
    }

    @Provides ImageLoader provideImageLoader(Picasso picasso, TeamResourceProvider teamResourceProvider) {
        return new ImageLoader(picasso, teamResourceProvider);
    }

    @Provides @Singleton User provideUser(ISessionManager sessionManager) {
        // Runs only on the first request for User in a graph, and later injections reuse that
        // result.
        return sessionManager.getUser();
    }

    @Provides CompositeSubscription provideCompositeSubscription() {
        // A fresh container on every injection, so unsubscribing one holder's subscriptions leaves
        // the others running.
        return new CompositeSubscription();
    }

    @Provides @Singleton Application provideApplication() {
        return this.application;
    }

    @Provides @Singleton LocationProvider locationProvider(Clock clock, Application application, AnalyticsManager analyticsManager, PermissionUtil permissionUtil){
        return new LocationProvider(clock, application, analyticsManager, permissionUtil);
    }

    @Provides @Singleton AddressProvider addressProvider(Application application, AnalyticsManager analyticsManager){
        // The constructor takes the analytics manager first and the Application second, which is
        // the reverse of this method's parameters.
        return new AddressProvider(analyticsManager, application);
    }

    @Provides @Singleton DraftHelper providesDraftHelper(User user, Clock clock){
        // A singleton, so the helper keeps the User object captured at its first resolution.
        return new DraftHelper(user, clock);
    }

    @Provides InputMethodManager providesInputMethodManager() {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides @Singleton BusProvider providePlayerQueueBusProvider(){
        // A singleton, so every class that injects BusProvider shares one instance. Without the
        // scope, each injection would get its own, unconnected provider.
        return new BusProvider();
    }

    @Provides @Singleton ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton FollowersManager provideFollowersManager(Api api, SharedPreferences sharedPreferences, ISessionManager sessionManager, Gson gson) {
        // A singleton holding the Api proxy, default preferences, session manager and app Gson
        // obtained at its first resolution.
        return new FollowersManager(api, sharedPreferences, sessionManager, gson);
    }

    @Provides @Singleton TicketHelper ticketHelper(ISessionManager sessionManager) {
        return new TicketHelper(sessionManager);
    }

    @Provides @Singleton TicketBus ticketBus() {
        // This and the other bus methods up to swapBus are singletons, so publishers and
        // subscribers that inject the same bus type reach the same instance.
        return new TicketBus();
    }

    @Provides @Singleton FeaturedItemsBus tournamentBus() {
        return new FeaturedItemsBus();
    }

    @Provides @Singleton HomeBus homeBus() {
        return new HomeBus();
    }

    @Provides @Singleton StatsSwapSubject swapBus() {
        return new StatsSwapSubject();
    }

    @Provides @Singleton LobbyUpdateEventInteractor lobbyUpdateEventInteractor(EventBus eventBus, ConfigurationManager configurationManager, User user) {
        // A singleton that keeps the User captured when it was first built, along with the shared
        // EventBus and ConfigurationManager.
        return new LobbyUpdateEventInteractor(eventBus, configurationManager, user);
    }

}
