/*
 * Sends app events to Crashlytics Answers, Facebook app events, AppsFlyer, Appboy and Branch, and
 * keeps a small amount of launch and attribution state. start must run first: it stores the
 * session manager and preferences that later methods read, and it registers the lifecycle callback
 * that fills the per-activity Facebook logger cache used by facebookLogger. initReferrer fills
 * launchData or launchDataPush from Branch and passes AppsFlyer campaign data to the session
 * manager, and setUser consumes launchData. Timestamps stored in SharedPreferences mark tickets
 * and sports already seen, so these are counted once.
 */
package com.velrivel.draft.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.models.outgoing.AppboyProperties;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.wnameless.json.flattener.JsonFlattener;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.velrivel.draft.Application;
import com.velrivel.draft.R;
import com.velrivel.draft.api.requests.Address;
import com.velrivel.draft.api.requests.CreateUserBody;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.LoadPrivateDraftActivity;
import com.squareup.leakcanary.LeakCanary;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

import timber.log.Timber;

@Singleton
public class AnalyticsManager {
    /**
     * Set to true only in the Branch session callback after a session opens without error, and
     * never reset.
     */
    private boolean branchInitialized;
    /**
     * Set to true only after AppsFlyer conversion data has been loaded and handled in
     * initReferrer.
     */
    private boolean appsFlyerInitialized;
    private ISessionManager sessionManager;
    /**
     * Referral data from the latest Branch session without a "reason" key; setUser consumes and
     * clears it, and logout also clears it.
     */
    private ReferringData launchData;
    /**
     * Push payload parsed from a Branch session whose parameters carry "reason"; it is kept until
     * clearLaunchPushData is called.
     */
    private PushNotification launchDataPush;
    /**
     * Null when the no-argument constructor is used; the AppsFlyer event calls below are skipped
     * in that case.
     */
    private Application application;
    /**
     * Per-activity Facebook loggers, added in onActivityCreated and removed in onActivityDestroyed
     * so the map does not hold destroyed activities.
     */
    private Map<Activity, AppEventsLogger> facebookAppEventsLoggerCacheMap = new HashMap<>();
    /**
     * Holds timestamps under "ticket_<id>" and "played_<sport>" keys, which tell first-time events
     * apart from repeats.
     */
    private SharedPreferences sharedPreferences;


    public AnalyticsManager() {
    }

    /**
     * Constructor used by the generated inject adapter; it only stores the application, so start
     * must still be called.
     */
    @Inject
    public AnalyticsManager(Application application) {
        this.application = application;
    }

    /**
     * Must run before logTickets, playSport or any other method that reads sessionManager or
     * sharedPreferences, because those fields stay null until set here.
     */
    public void start(Application app,
                      ISessionManager sessionManager,
                      PushNotificationManager pushNotificationManager,
                      SharedPreferences sharedPreferences) {
        this.sessionManager = sessionManager;
        this.sharedPreferences = sharedPreferences;

        // Crash reporting is set up before the analyzer-process check, so the LeakCanary process
        // also gets Crashlytics but none of the other SDKs.
        final Crashlytics crashlytics = new Crashlytics.Builder().core(
                new CrashlyticsCore.Builder().disabled(false).build()).build();
        Fabric.with(app, crashlytics, new Answers());

        if (LeakCanary.isInAnalyzerProcess(app)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        // Branch waits up to 5000 ms for the Play Store install referrer.
        Branch.setPlayStoreReferrerCheckTimeout(5000L);

        Branch.getAutoInstance(app);

        appsFlyer().startTracking(app, app.getString(R.string.appsflyer_key));
        // The customer id is set before trackAppLaunch, so a logged-in user's launch is attributed
        // to that id.
        if (sessionManager.isLoggedIn()) {
            appsFlyer().setCustomerUserId(sessionManager.getUser().getId());
        }
        appsFlyer().trackAppLaunch(app, app.getString(R.string.appsflyer_key));
        // Registered last, so only activities created after this point get a cached Facebook
        // logger; the others use the fallback in facebookLogger.
        app.registerActivityLifecycleCallbacks(new AnalyticsLifecycleCallback());
    }


    /**
     * A null input logs a separate "Branch Parameters Empty" event and returns; otherwise each
     * parameter becomes an attribute of a "Branch Parameters" Answers event.
     */
    @SuppressWarnings("ConstantConditions")
    void logBranchParameters(JSONObject referringParams) {
        if (referringParams == null) {
            try {
                CustomEvent event = new CustomEvent("Branch Parameters Empty");

                Answers.getInstance().logCustom(event);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoSuchFieldError error) {
                error.printStackTrace();
            }
            return;
        }

        final CustomEvent event = new CustomEvent("Branch Parameters");
        try {

            String jsonString = referringParams.toString();
            // Nested JSON is flattened to one level, so each leaf becomes its own attribute; for
            // example {"data":{"id":7}} gives the key "data.id" with the number 7.
            Map<String, Object> flatJson = JsonFlattener.flattenAsMap(jsonString);
            Set<String> keys = flatJson.keySet();
            for (String key : keys) {
                Object sub2 = flatJson.get(key);

                // Numbers stay numeric attributes, a null value becomes the text "null", and any
                // other value is sent as its string form.
                if (sub2 == null) {
                    event.putCustomAttribute(key, "null");
                } else if (sub2 instanceof Number) {
                    event.putCustomAttribute(key, (Number) sub2);
                } else {
                    event.putCustomAttribute(key, sub2.toString());
                }
            }

            Answers.getInstance().logCustom(event);

        } catch (Exception e) {

            // On failure the same event is still logged, carrying the attributes added before the
            // error plus an "error" attribute with the message.
            e.printStackTrace();

            event.putCustomAttribute("error", e.getMessage());

            Answers.getInstance().logCustom(event);

        }
    }

    public PushNotification getLaunchDataPush() {
        return launchDataPush;
    }

    /**
     * Called from depositMoney. It sends add-to-cart events only while the user is not yet a
     * depositor and then marks the user as one, so only the first deposit on that user object is
     * reported here.
     */
    private void addedToCart(double amount) {
        User user = sessionManager.getUser();

        if (!user.isDepositor()) {

            Currency currency = Currency.getInstance(Locale.US);

            facebookLogger().logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, amount);

            if (application != null) {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put(AFInAppEventParameterName.PRICE, amount);
                appsFlyer().trackEvent(application.getCurrentActivity(), AFInAppEventType.ADD_TO_CART, eventValue);
            }

            Answers.getInstance()
                    .logAddToCart(new AddToCartEvent()
                            .putCurrency(currency)
                            .putItemPrice(new BigDecimal(amount)));

            user.setDepositor();
        }
    }

    /**
     * Reports the checkout start to Facebook with a USD currency parameter, to AppsFlyer with
     * price and currency, and to Answers as a single-item USD checkout.
     */
    public void initiateCheckout(double amount) {

        Bundle eventValues = new Bundle();
        Currency currency = Currency.getInstance(Locale.US);
        eventValues.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,
                currency.getCurrencyCode());

        facebookLogger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, amount, eventValues);

        if (application != null) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.PRICE, amount);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency.getCurrencyCode());
            appsFlyer().trackEvent(application.getCurrentActivity(), AFInAppEventType.INITIATED_CHECKOUT, eventValue);
        }

        Answers.getInstance()
                .logStartCheckout(new StartCheckoutEvent()
                        .putCurrency(currency)
                        .putItemCount(1)
                        .putTotalPrice(new BigDecimal(amount)));
    }


    /**
     * trackEvent does nothing, so the first call has no effect. The deposit is then reported as a
     * USD purchase to Facebook and AppsFlyer, as an add-to-cart for first-time depositors, and as
     * a running total in Appboy.
     */
    public void depositMoney(double cash) {
        trackEvent("deposit_money",
                "successful_deposit",
                "paypal",
                String.valueOf(true),
                "amount",
                CashFormatter.formattedNumber(cash));

        Currency currency = Currency.getInstance(Locale.US);

        facebookLogger().logPurchase(new BigDecimal(cash), currency);

        if (application != null) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.REVENUE, cash);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency.getCurrencyCode());
            appsFlyer().trackEvent(application.getCurrentActivity(), AFInAppEventType.PURCHASE, eventValue);
        }

        addedToCart(cash);

        // The Appboy total is an int, so the fraction is dropped: a deposit of 25.99 adds 25.
        appboyUser().incrementCustomUserAttribute("total_deposit", (int) cash);
        appboy().logCustomEvent("successful_deposit");
    }

    /**
     * Needs a logged-in user in the session manager. AppsFlyer gets the email and id first, and
     * the registration event itself is sent only when application is set.
     */
    public void completedRegistration() {
        facebookLogger().logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);

        Map<String, Object> eventValue = new HashMap<>();
        appsFlyer().setUserEmails(sessionManager.getUser().getEmail());
        appsFlyer().setCustomerUserId(sessionManager.getUser().getId());
        eventValue.put("email", sessionManager.getUser().getEmail());
        if (application != null) {
            appsFlyer().trackEvent(application.getCurrentActivity(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
        }
    }

    /**
     * An amount of zero returns before anything is logged. Credits are one tenth of the amount: 50
     * gives a creditAmount of 5, which is sent as AppsFlyer revenue and as the Appboy purchase,
     * while Facebook and Answers receive the full 50.
     */
    public void spentCredits(double revenueAmount) {

        if (revenueAmount == 0) {
            return;
        }

        double creditAmount = revenueAmount / 10;

        facebookLogger().logEvent("fb_mobile_spent_credits", revenueAmount);
        if (application != null) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.REVENUE, creditAmount);
            eventValue.put(AFInAppEventParameterName.PRICE, revenueAmount);

            appsFlyer().trackEvent(application.getCurrentActivity(), "af_spent_credits", eventValue);
        }

        appboy().logCustomEvent("entered_money_draft");
        appboy().logPurchase("money_spent_in_app", Currency.getInstance(Locale.US).getCurrencyCode(), new BigDecimal(creditAmount));
        Answers.getInstance()
                .logPurchase(new PurchaseEvent()
                        .putCurrency(Currency.getInstance(Locale.US))
                        .putItemPrice(new BigDecimal(revenueAmount)));
    }

    /**
     * Reuses the AppsFlyer "af_spent_credits" event with a negated price, without a zero check or
     * Facebook and Appboy events. An amount of 30 sends AppsFlyer revenue 3 and price -30, plus an
     * Answers purchase of -30.
     */
    public void refundCredits(double revenueAmount) {

        double creditAmount = revenueAmount / 10;

        if (application != null) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.REVENUE, creditAmount);
            eventValue.put(AFInAppEventParameterName.PRICE, -revenueAmount);
            appsFlyer().trackEvent(application.getCurrentActivity(), "af_spent_credits", eventValue);
        }

        Answers.getInstance()
                .logPurchase(new PurchaseEvent()
                        .putCurrency(Currency.getInstance(Locale.US))
                        .putItemPrice(new BigDecimal(-revenueAmount)));

    }

    /**
     * Copies the verified first name, last name and zip onto the current Appboy user.
     */
    public void logVerification(Address address) {
        appboyUser().setFirstName(address.getFirstName());
        appboyUser().setLastName(address.getLastName());
        appboyUser().setCustomUserAttribute("zip", address.getZip());
    }

    /**
     * Switches Appboy to the new user's id first, so the attributes that follow land on that user.
     * Source, campaign and promo code come from the request body; id, email and username come from
     * the created user.
     */
    public void registerUser(CreateUserBody user, User u) {
        final Appboy appboy = appboy();

        appboy.changeUser(u.getId());
        appboyUser().setEmail(u.getEmail());
        appboyUser().setCustomUserAttribute("username", u.getUsername());
        appboyUser().setCustomUserAttribute("source", user.getUser().getSource());
        appboyUser().setCustomUserAttribute("campaign", user.getUser().getCampaign());
        appboyUser().setCustomUserAttribute("promo_code", user.getUser().getPromoCode());
        appboy().logCustomEvent("registration");

        SignUpEvent event = new SignUpEvent();
        event.putMethod("Email");
        event.putCustomAttribute("username", u.getUsername());
        event.putCustomAttribute("source", user.getUser().getSource());
        event.putCustomAttribute("campaign", user.getUser().getCampaign());
        event.putCustomAttribute("promo_code", user.getUser().getPromoCode());

        Answers.getInstance()
                .logSignUp(event);
    }

    /**
     * Each new ticket is counted once: its "ticket_<id>" key is written on first sight, and later
     * calls skip it.
     */
    public void logTickets() {
        List<Ticket> newTickets = sessionManager.getNewTickets();
        for (Ticket ticket : newTickets) {
            String key = "ticket_".concat(ticket.getId());

            if (!sharedPreferences.contains(key)) {
                double entryCost = ticket.getEntryCost();
                // The entry cost is cut to an int: 2.75 adds 2, and 0.5 adds nothing, but the key
                // is still written so the ticket is not checked again.
                int iEntryCost = (int) entryCost;
                if (iEntryCost != 0) {
                    appboyUser().incrementCustomUserAttribute("ticket_value_awarded_total", iEntryCost);
                }
                sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
            }
        }
    }

    /**
     * Keeps the Facebook logger cache in step with activity lifetimes; the other callbacks do
     * nothing.
     */
    class AnalyticsLifecycleCallback implements android.app.Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A logger already cached for the same activity is reused instead of being created
            // again.
            AppEventsLogger fbLogger = facebookAppEventsLoggerCacheMap.get(activity);

            if (fbLogger == null) {
                fbLogger = AppEventsLogger.newLogger(activity);
                facebookAppEventsLoggerCacheMap.put(activity, fbLogger);
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            facebookAppEventsLoggerCacheMap.remove(activity);
        }
    }

    public void playSport(Contest contest, Sport sport) {

        if (sport != null) {
            String key = "played_" + sport.getName().toLowerCase();
            // A value of -1 means the sport has never been played. For a sport named "NBA", the
            // first entry logs "played_nba" and later entries log "entered_nba"; the timestamp is
            // refreshed every time.
            long played = sharedPreferences.getLong(key, -1);
            if (played == -1) {
                appboy().logCustomEvent(key);
            } else {
                appboy().logCustomEvent("entered_" + sport.getName().toLowerCase());
            }
            sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }

        ContestType type = null;
        if (contest != null) {
            type = contest.getContestType();
        }
        double amount = 0;
        String eventName = null;
        // The checks run in this order, so a tournament is always reported as "entered_tournament"
        // whatever its style. A null contest counts as a plain draft with amount 0.
        if (contest == null) {
            amount = 0;
            eventName = "entered_draft";
        } else if (contest.isTournament()) {
            amount = contest.getEntryCost();
            eventName = "entered_tournament";
        } else if (type != null && type.getStyle() == DraftStyle.DREAM_TEAM) {
            amount = contest.getEntryCost();
            eventName = "entered_dream_team";
        } else if (type != null && (type.getStyle() == DraftStyle.SERIES_LONG || type.getStyle() == DraftStyle.SERIES_LONG)) {
            amount = contest.getEntryCost();
            eventName = "entered_best_ball";
        } else if (contest.isAuction()) {
            amount = contest.getEntryCost();
            eventName = "entered_blind_auction";
        } else {
            eventName = "entered_draft";
            amount = contest.getEntryCost();
        }

        AppboyProperties properties = new AppboyProperties();
        // Sport and amount are attached only when the sport is known; with a null sport the event
        // is sent without properties.
        if (sport != null) {
            properties.addProperty("sport", sport.getName().toLowerCase());
            properties.addProperty("amount", amount);
        }
        appboy().logCustomEvent(eventName, properties);

    }

    public boolean isAppsFlyerInitialized() {
        return appsFlyerInitialized;
    }

    public void logPaypalPaymentId(String payment_id, String token, double amount) {

        Answers.getInstance()
                .logCustom(new CustomEvent("Paypal Payment Id")
                        .putCustomAttribute("payment_id", payment_id)
                        .putCustomAttribute("type", token)
                        .putCustomAttribute("amount", new BigDecimal(amount)));

    }

    /**
     * Flattens the parameters the same way as logBranchParameters, but sends every value, numbers
     * included, as text. A null params throws when toString is called.
     */
    public void logPaypalError(JSONObject params) {

        CustomEvent event = new CustomEvent("Paypal Error");

        Map<String, Object> flatJson = JsonFlattener.flattenAsMap(params.toString());
        Set<Map.Entry<String, Object>> entries = flatJson.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            event.putCustomAttribute(entry.getKey(), entry.getValue() == null ? "null" : entry.getValue().toString());
        }

        Answers.getInstance().logCustom(event);

    }

    @SuppressWarnings("MagicNumber")
    public void withdrawalCancelled(double amount) {
        Currency currency = Currency.getInstance(Locale.US);

        StartCheckoutEvent checkoutEvent = new StartCheckoutEvent();
        checkoutEvent.putCurrency(currency);
        checkoutEvent.putTotalPrice(BigDecimal.valueOf(-amount));
        Answers.getInstance().logStartCheckout(checkoutEvent);

        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("amount", amount);
        appboy().logCustomEvent("cancel_withdrawal", properties);

        facebookLogger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, -amount);

    }


    @SuppressWarnings("MagicNumber")
    public void withdrawal(double amount) {
        Currency currency = Currency.getInstance(Locale.US);

        StartCheckoutEvent checkoutEvent = new StartCheckoutEvent();
        checkoutEvent.putCurrency(currency);
        checkoutEvent.putTotalPrice(BigDecimal.valueOf(amount));
        Answers.getInstance().logStartCheckout(checkoutEvent);

        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("amount", amount);
        appboy().logCustomEvent("withdrawal", properties);

        facebookLogger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, amount);

    }

    /**
     * Returns the logger cached for the current activity. When none is cached, it warns and builds
     * a new logger on the application context on every call.
     */
    private AppEventsLogger facebookLogger() {

        Activity activity = application.getCurrentActivity();
        AppEventsLogger fbLogger = facebookAppEventsLoggerCacheMap.get(activity);

        if (fbLogger == null) {
            Timber.w("logger is null, should have been initiated in ballbacks");
            fbLogger = AppEventsLogger.newLogger(application.getApplicationContext());
        }

        return fbLogger;
    }

    private AppsFlyerLib appsFlyer() {
        return AppsFlyerLib.getInstance();
    }

    /**
     * Looked up through Appboy on each call, so after changeUser it returns the new user.
     */
    private AppboyUser appboyUser() {
        return appboy().getCurrentUser();
    }

    private Appboy appboy() {
        return Appboy.getInstance(application);
    }

    /**
     * Does nothing; every argument is ignored.
     */
    public void trackEvent(String category, String action, String... labels) {
        // no-op
    }

    public void logException(Exception e) {
        Crashlytics.logException(e);
    }

    public void logException(String msg, Throwable cause) {
        // Wraps the message and cause in a new Exception so that it is reported through
        // Crashlytics.
        logException(new Exception(msg, cause));
    }

    public void logStateChange(User user) {
    }


    /**
     * Identifies the user to Answers, AppsFlyer, Crashlytics, Appboy and Branch, then consumes any
     * pending launch data.
     */
    public void setUser(Activity activity, User user) {
        Answers.getInstance().logLogin(new LoginEvent().putMethod("Phone").putSuccess(true));
        appsFlyer().setCustomerUserId(user.getId());

        // The email is sent to AppsFlyer only when it is not empty, and it is sent unhashed.
        if (!TextUtils.isEmpty(user.getEmail())) {
            appsFlyer().setUserEmails(AppsFlyerProperties.EmailsCryptType.NONE, user.getEmail());
        }

        Crashlytics.setUserIdentifier(user.getId());
        Crashlytics.setUserName(user.getUsername());
        Crashlytics.setUserEmail(user.getEmail());

        appboy().changeUser(user.getId());

        Branch.getInstance(activity).setIdentity(user.getId());

        // Try to launch any pending data
        if (launchData != null && !TextUtils.isEmpty(launchData.getDraftId())) {
            // When a Branch link carried a draft id, that private draft opens once the user is
            // known. launchData is cleared either way, so the link opens at most once.
            activity.startActivity(LoadPrivateDraftActivity.newIntent(activity, launchData.getDraftId(), 0));
        }

        launchData = null;
    }

    public void logout() {
        // Pending launch data is dropped so that a draft link does not open for the next user who
        // signs in; the SDK user ids are reset to empty strings.
        launchData = null;
        Crashlytics.setUserIdentifier("");
        Crashlytics.setUserName("");
        Branch.getInstance().logout();
        AppsFlyerLib.getInstance().setCustomerUserId("");
    }

    public void initReferrer(Activity activity) {
        // The Branch callback and the AppsFlyer listener both run later, when each SDK delivers
        // its data.
        Branch.getInstance(activity).initSession((referringParams, error) -> {
            // A failed session leaves the flag and the launch data unchanged.
            if (error == null) {
                branchInitialized = true;

                logBranchParameters(referringParams);

                // A "reason" key marks a push payload; otherwise the parameters are read as
                // referral data. Gson maps snake_case keys onto camelCase fields, so a key such as
                // draft_id fills a field named draftId.
                if (referringParams.has("reason")) {
                    launchDataPush = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()
                            .fromJson(referringParams.toString(), PushNotification.class);
                } else {
                    launchData = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()
                            .fromJson(referringParams.toString(), ReferringData.class);
                }

            }
        }, activity);
        AppsFlyerLib.getInstance().registerConversionListener(application, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

                AnalyticsManager.this.logAppsflyerParameters(conversionData);

                // The media source is saved as the campaign source only when it is not empty.
                String campaignSource = conversionData.get("media_source");
                if (!TextUtils.isEmpty(campaignSource)) {
                    sessionManager.saveCampaignSource(campaignSource);
                }

                String campaign = conversionData.get("campaign");
                if (!TextUtils.isEmpty(campaign)) {
                    // The adset is appended to the campaign with no separator, and the last "_"
                    // piece is taken as a promo code. "promo_FREE10" gives "FREE10", but with
                    // adset "A" the campaign becomes "promo_FREE10A" and the code becomes
                    // "FREE10A".
                    String adSet = conversionData.get("adset");
                    if (adSet != null) {
                        campaign += adSet;
                    }
                    sessionManager.saveCampaign(campaign);

                    // And check for a promocode
                    String[] splitCamp = campaign.split("_");

                    if (splitCamp.length > 1) {
                        String promo = splitCamp[splitCamp.length - 1];
                        sessionManager.saveDeferredPromoCode(promo);
                    }

                }

                String afSub1 = conversionData.get("af_sub1");

                // af_sub1 is saved after any promo code taken from the campaign, so it wins when
                // both are present.
                if (!TextUtils.isEmpty(afSub1)) {
                    sessionManager.saveDeferredPromoCode(afSub1);
                }

                // Set only when conversion data arrives; the failure and open-attribution
                // callbacks do nothing.
                appsFlyerInitialized = true;
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        });
    }

    /**
     * Sends each entry as a string attribute of an Answers event. A null map logs "Appsflyer
     * Parameters Empty" instead and swallows any error from that logging.
     */
    private void logAppsflyerParameters(Map<String, String> conversionData) {

        if (conversionData == null) {
            try {
                CustomEvent event = new CustomEvent("Appsflyer Parameters Empty");

                Answers.getInstance().logCustom(event);

            } catch (Exception e) {

                e.printStackTrace();

            } catch (NoSuchFieldError error) {
                error.printStackTrace();
            }
        } else {
            final CustomEvent event = new CustomEvent("Appsflyer Parameters");

            Set<String> keys = conversionData.keySet();
            for (String key : keys) {
                String sub2 = conversionData.get(key);
                event.putCustomAttribute(key, sub2);
            }

            Answers.getInstance().logCustom(event);
        }

    }

    @Nullable
    public ReferringData getLaunchData() {
        return launchData;
    }

    /**
     * Never returns null: with no Branch parameters it returns an empty ReferringData. Otherwise
     * the parameters are logged and parsed as in initReferrer, and launchData is left untouched.
     */
    @NonNull
    public ReferringData getReferrer() {

        JSONObject latestReferringParams = Branch.getInstance().getLatestReferringParams();
        if (latestReferringParams != null) {
            logBranchParameters(latestReferringParams);
            return new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .fromJson(latestReferringParams.toString(), ReferringData.class);
        } else {
            return new ReferringData();
        }

    }

    public boolean isBranchInitialized() {
        return branchInitialized;
    }

    @SuppressWarnings("MagicNumber")
    public void logCash(User user) {
        // Cash is stored twice, once as a float for numeric use and once as text formatted by
        // CashFormatter.
        appboyUser().setCustomUserAttribute("cash", (float) user.getCash());
        appboyUser().setCustomUserAttribute("cash_string", CashFormatter.currency(user.getCash()));
    }

    public void logWithdrawalClicked() {
        AppboyProperties properties = new AppboyProperties();
        appboy().logCustomEvent("view_withdrawal");
    }

    public void clearLaunchPushData() {
        // After this call, getLaunchDataPush returns null until another Branch session arrives
        // with a "reason" key.
        launchDataPush = null;
    }

    public void logActivity(String activityName) {
        // Logs a content view under the name the caller passes in.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(activityName));
    }
}
