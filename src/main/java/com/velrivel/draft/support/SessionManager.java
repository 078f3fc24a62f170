/*
 * Keeps the signed-in user's session as one mutable User instance mirrored as JSON in
 * SharedPreferences, next to referral, promo, campaign, withdrawal, deposit and partner values
 * stored under the key constants below. login copies the incoming user into that instance, saves
 * it, connects the EventBus and starts cash, state and ticket streams whose callbacks patch the
 * instance and call login again. logout stops those streams, empties the instance and removes the
 * session keys. Rx subjects pass changes on to observers: logout and verification changes are
 * PublishSubjects, while cash and ticket updates are BehaviorSubjects that replay the latest user
 * to new subscribers. getUser reloads the instance from preferences whenever its id is empty.
 */
package com.velrivel.draft.support;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivel.draft.models.PendingWithdrawal;
import com.velrivel.draft.models.PromoCode;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.UserState;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.support.analytics.UserDataEventName;
import com.velrivel.draft.support.stores.ReferralDataStore;
import com.velrivel.draft.ui.account.login.LoginData;
import com.pusher.client.AuthorizationFailureException;

import java.util.List;

import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class SessionManager implements ISessionManager {
  public static final String PARTNER_ID = "SessionManager.partner_id";

  public static final String REFERRER_ID = "SessionManager.referrer_id";

  public static final String USER_KEY = "SessionManager.current_user";

  public static final String REFERRER_USERNAME = "SessionManager.referrer_username";

  public static final String USER_STATE = "SessionManager.user_state";
  public static final String PENDING_WITHDRAWAL = "SessionManager.pending_withdrawal";
  public static final String SEEN_WIND_DOWN_FLOW = "SessionManager.seen_wind_down_flow";

  /**
   * Within this class the two auth token keys are only removed, in logout, so any code that stores
   * tokens must use these exact names for logout to clear them.
   */
  private static final String AUTH_TOKEN = "Auth-Token";
  private static final String AUTH_LOGIN_TOKEN = "Auth-Login-Token";

  public static final String DEFERRED_CAMPAIGN_SOURCE =
      "SessionManager.deferred_campaign_source";
  public static final String DEFERRED_CAMPAIGN = "SessionManager.deferred_campaign";
  private static final String DEFERRED_PROMOCODE_KEY =
      "SessionManager.deferred_promocode";
  public static final String PROMO_CODE_KEY = "SessionManager.promocode";
  public static final String PENDING_DEPOSIT = "SessionManager.pending_deposit";
  private final SharedPreferences sharedPreferences;

  /**
   * The single instance getUser hands out; it is changed in place through copy and never replaced,
   * so references callers keep stay current across login and logout.
   */
  private final User user;

  private final Gson gson;

  private final PublishSubject<User> logoutSubject;

  private final PublishSubject<User> verificationChangeSubject;

  /**
   * Fed on every login and on every savePendingWithdrawl call; late subscribers get the last user
   * pushed.
   */
  private final BehaviorSubject<User> cashSubject;

  private final BehaviorSubject<User> ticketSubject;

  private final AnalyticsManager analyticsManager;

  /**
   * Emits only tickets that the ticket stream newly added to the user, replaying the last one to
   * late subscribers.
   */
  private final BehaviorSubject<Ticket> newTicketSubject;

  private final EventBus eventBus;

  /**
   * The subscriptions are kept so the subscribeTo methods can skip starting a stream that is still
   * active, and so logout can cancel them.
   */
  private Subscription cashSub;

  private Subscription newTicketSub;

  private Subscription removeTicketSub;

  private Subscription stateSub;

  private TaggingManager taggingManager;

  public SessionManager(SharedPreferences sharedPreferences, Gson gson, AnalyticsManager
      analyticsManager, EventBus eventBus, TaggingManager taggingManager) {
    this.user = new User();
    this.logoutSubject = PublishSubject.create();
    this.verificationChangeSubject = PublishSubject.create();
    this.cashSubject = BehaviorSubject.create();
    this.ticketSubject = BehaviorSubject.create();
    this.newTicketSubject = BehaviorSubject.create();
    this.sharedPreferences = sharedPreferences;
    this.gson = gson;
    this.analyticsManager = analyticsManager;
    this.eventBus = eventBus;
    this.taggingManager = taggingManager;
  }

  @Override
  public String getAnySavedPromoCode() {
    // The stored PromoCode object wins over the deferred plain code; with neither saved the result
    // is null. Each getter call reads and parses preferences again.
    if (getPromoCode() != null) {
      return getPromoCode().getCode();
    } else if (getDeferredPromoCode() != null) {
      return getDeferredPromoCode();
    }

    return null;
  }

  @Override
  public void savePromoCode(PromoCode promoCode) {
    // A null code clears both the full and the deferred code, so getAnySavedPromoCode then returns
    // null; a non-null code only overwrites the full code and leaves any deferred code in place.
    if (promoCode == null) {
      sharedPreferences.edit()
          .remove(PROMO_CODE_KEY)
          .remove(DEFERRED_PROMOCODE_KEY)
          .apply();
    } else {
      sharedPreferences.edit()
          .putString(PROMO_CODE_KEY, gson.toJson(promoCode))
          .apply();
    }
  }

  @Override
  public void saveReferrerId(String ref) {
    sharedPreferences.edit().putString(REFERRER_ID, ref).apply();
  }

  @Override
  public String getSavedReferrerId() {
    return sharedPreferences.getString(REFERRER_ID, null);
  }

  @Override
  public void saveReferrerUsername(String ref) {
    sharedPreferences.edit().putString(REFERRER_USERNAME, ref).apply();
  }

  @Override
  public String getSavedReferrerUsername() {
    return sharedPreferences.getString(REFERRER_USERNAME, null);
  }

  @Override
  public PromoCode getPromoCode() {
    // Read back from the JSON written by savePromoCode; a missing key gives null without parsing.
    String promoCodeJson = sharedPreferences.getString(PROMO_CODE_KEY, null);
    return promoCodeJson != null
        ? gson.fromJson(promoCodeJson, PromoCode.class) : null;
  }

  @Override
  public void login(User user) {
    // Compared before the copy below, after which the ids would always match. Tickets go into the
    // new-tickets store only for a different user, so the stream callbacks, which call login again
    // for the same user, do not add them twice.
    boolean isDifferentUser = !this.user.getId().equals(user.getId());
    if (isDifferentUser && user.getTicketCount() > 0) {
      for (Ticket ticket : user.getTickets()) {
        addNewTicket(ticket);
      }
    }
    analyticsManager.logTickets();
    // After the copy, the stored withdrawal key, not the incoming object, decides the
    // pending-withdrawal flag.
    this.user.copy(user);
    this.user.setPendingWithdrawal(hasPendingWithDrawal());
    // Saving the user also drops the saved referrer id, so the first successful login uses it up.
    SharedPreferences.Editor prefs = sharedPreferences.edit()
        .putString(USER_KEY, gson.toJson(this.user))
        .remove(REFERRER_ID);

    //a user with a fanduel id is remembered as having signed in with fanduel
    if(this.user.getFanduelId() != null) {
      // The enum ordinal is stored, so reordering LoginData.State changes what saved values mean.
      prefs.putInt("last_sign_in_method", LoginData.State.WITH_FANDUEL.ordinal());
    }

    prefs.apply();

    // Connect before subscribing, because the three subscribeTo methods open streams on the event
    // bus for this user; each does nothing while its stream is already active, so repeated login
    // calls reuse the same streams.
    eventBus.connect(this.user);
    subscribeToCash();
    subscribeToState();
    subscribeToTicket();
    this.user.setPendingWithdrawal(hasPendingWithDrawal());
    // Pushes the refreshed user to everyone observing userCash.
    cashSubject.onNext(this.user);
    analyticsManager.logCash(user);
    taggingManager.publishUserDataEvent(UserDataEventName.UPDATE_USER_ID,this.user.getId());
    ReferralDataStore.INSTANCE.clearReferral();
  }

  @Override
  public rx.Observable<User> logoutSub() {
    return logoutSubject.asObservable();
  }

  @Override
  public void logout() {

    analyticsManager.logout();
    eventBus.disconnect();
    // Snapshot before clearing in place: logout observers get the old data, while holders of the
    // shared instance see an empty user.
    User loggedOutCopy = new User();
    loggedOutCopy.copy(user);
    user.copy(new User());
    logoutSubject.onNext(loggedOutCopy);
    // Cancelling here means the next login opens fresh streams for the new user instead of keeping
    // the old ones.
    SubscriptionHelper.unsubscribe(cashSub);
    SubscriptionHelper.unsubscribe(stateSub);
    SubscriptionHelper.unsubscribe(newTicketSub, removeTicketSub);
    ReferralDataStore.INSTANCE.clearReferral();
    // Only session keys are removed; the promo, deferred promo, referrer username, campaign,
    // pending deposit and last sign-in method keys survive logout.
    sharedPreferences.edit()
        .remove(USER_KEY)
        .remove("KeepScreenOnLiveStats")
        .remove(PENDING_WITHDRAWAL)
        .remove("new_tickets")
        .remove("SessionManager.user_state")
        .remove("FirstReviewPrompt")
        .remove("ReviewAdded")
        .remove("SecondReviewPrompt")
        .remove(PARTNER_ID)
        .remove(AUTH_TOKEN)
        .remove(AUTH_LOGIN_TOKEN)
        .remove(SEEN_WIND_DOWN_FLOW)
        .apply();
  }

  @Override
  public User getUser() {
    // An empty id means the user was never loaded or was logged out. The saved JSON is reloaded,
    // but logout removes it, so after logout the user stays empty.
    if (TextUtils.isEmpty(user.getId())) {
      refreshUser();
    }

    return user;
  }

  @Override
  public boolean isLoggedIn() {
    return isLoggedIn(false);
  }

  @Override
  public boolean isLoggedIn(boolean connect) {
    // Logged in means the user, reloaded from preferences if needed, has a non-empty id.
    boolean loggedIn = !TextUtils.isEmpty(getUser().getId());
    if (loggedIn && connect) {
      // With connect true, the event bus is connected again and only the cash stream is started;
      // state and ticket streams are not started on this path.
      try {
        eventBus.connect(getUser());
      } catch (AuthorizationFailureException e) {
        //a failed authorization counts as not logged in
        Timber.e(e);
        return false;
      }
      subscribeToCash();
    }

    return loggedIn;
  }

  private void subscribeToCash() {
    if (!SubscriptionHelper.isSubscribed(cashSub)) {
      cashSub = eventBus.userCash(getUser())
          .compose(DraftSchedulers.applyBackground())
          .subscribe(user -> {
            // Worked out before setCash overwrites the value, so it reflects this event only.
            boolean hasChanged = this.user.getCash() != (user.getCash());
            this.user.setBonusCash(user.getBonusCash());
            this.user.setCash(user.getCash());
            // Going back through login saves the patched user and emits it on cashSubject; login's
            // own subscribe calls do nothing while these streams are active.
            login(this.user);
            // login already logs cash for every event; this second log happens only when the
            // amount changed.
            if (hasChanged) {
              analyticsManager.logCash(this.user);
            }
          }, Timber::e);
    }
  }

  private void subscribeToState() {
    if (!SubscriptionHelper.isSubscribed(stateSub)) {
      stateSub = eventBus.userState(getUser())
          .compose(DraftSchedulers.applyDefault())
          .subscribe(user -> {
            // Verification observers get the event's user before its state is copied onto the
            // session user.
            verificationChangeSubject.onNext(user);
            this.user.setState(user.getState());
            login(this.user);
          }, Timber::e);
    }
  }

  private void subscribeToTicket() {
    if (!SubscriptionHelper.isSubscribed(newTicketSub)) {
      newTicketSub = eventBus.newTicket(getUser())
          .compose(DraftSchedulers.applyDefault())
          .subscribe(ticket -> {
            // Side effects depend on addTicket returning true, so a ticket already on the user is
            // neither stored nor broadcast again; analytics logs tickets either way.
            if (user.addTicket(ticket)) {
              addNewTicket(ticket);
              ticketSubject.onNext(user);
              newTicketSubject.onNext(ticket);
            }
            analyticsManager.logTickets();
          }, Timber::e);

      // Started together with newTicketSub and guarded only by its state, so the add and remove
      // streams start and stop as a pair.
      removeTicketSub = eventBus.removeTicket(getUser()).compose(DraftSchedulers.applyDefault()).subscribe(ticket -> {
        if (user.removeTicket(ticket)) {
          ticketSubject.onNext(user);
        }
      }, Timber::e);
    }
  }

  private void addNewTicket(Ticket ticket) {
    // Appends to the JSON list under new_tickets without filtering duplicates; getNewTickets
    // supplies an empty list when nothing is stored.
    List<Ticket> newTickets = getNewTickets();
    newTickets.add(ticket);
    sharedPreferences.edit().putString("new_tickets",
        gson.toJson(newTickets)
    ).apply();
  }

  private void refreshUser() {
    // An empty default means no saved user, and the in-memory user is then left as it is.
    String userJson = sharedPreferences.getString(USER_KEY, "");
    if (!userJson.isEmpty()) {
      user.copy(gson.fromJson(userJson, User.class));
    }
  }

  @Override
  public rx.Observable<User> tickets() {
    return ticketSubject.asObservable()
        .compose(DraftSchedulers.<User>applyDefault());
  }

  @Override
  public rx.Observable<User> userCash() {
    return cashSubject.asObservable()
        .compose(DraftSchedulers.<User>applyDefault());
  }

  @Override
  public rx.Observable<User> verificationChange() {
    return verificationChangeSubject.asObservable()
        .compose(DraftSchedulers.<User>applyDefault());
  }

  @Override
  public rx.Observable<Ticket> newTicket() {
    return newTicketSubject.asObservable();
  }

  @Override
  public void clearNewTickets() {
    sharedPreferences.edit().remove("new_tickets").apply();
  }

  @Override
  public List<Ticket> getNewTickets() {
    // A missing key defaults to an empty JSON array, so callers get an empty list and
    // hasNewTickets returns false.
    String json = sharedPreferences.getString("new_tickets", "[]");
    return gson.fromJson(json, new TypeToken<List<Ticket>>() {
    }.getType());
  }

  @Override
  public boolean hasNewTickets() {
    return !getNewTickets().isEmpty();
  }

  @Override
  public void saveCampaignSource(String campaignSource) {
    sharedPreferences.edit().putString(DEFERRED_CAMPAIGN_SOURCE, campaignSource).apply();
  }

  @Override
  public void saveCampaign(String campaign) {
    sharedPreferences.edit().putString(DEFERRED_CAMPAIGN, campaign).apply();
  }

  @Override
  public void saveLastUserState(UserState userState) {
    // null removes the key so getLastUserState returns null; otherwise the state's number is
    // stored.
    if (userState == null) {
      sharedPreferences.edit().remove(USER_STATE).apply();
    } else {
      sharedPreferences.edit().putInt(USER_STATE, userState.number()).apply();
    }
  }

  @Override
  public UserState getLastUserState() {
    // -1 marks a missing value; any stored number is mapped back through UserState.from.
    int userStateNumber = sharedPreferences.getInt(USER_STATE, -1);
    if (userStateNumber != -1) {
      return UserState.from(userStateNumber);
    } else {
      return null;
    }
  }

  @Override
  public void saveDeferredPromoCode(String code) {
    sharedPreferences.edit().putString(DEFERRED_PROMOCODE_KEY, code).apply();
  }

  @Override
  public String getDeferredPromoCode() {
    return sharedPreferences.getString(DEFERRED_PROMOCODE_KEY, null);
  }

  @Override
  public String getDeferredCampaign() {
    return sharedPreferences.getString(DEFERRED_CAMPAIGN, null);
  }

  @Override
  public String getDeferredCampaignSource() {
    return sharedPreferences.getString(DEFERRED_CAMPAIGN_SOURCE, null);
  }


  @Override
  public void savePendingWithdrawl(PendingWithdrawal pendingWithdrawal) {
    // Updates both the in-memory flag and the stored JSON, then emits on cashSubject so cash
    // observers see the change.
    if (pendingWithdrawal == null) {
      user.setPendingWithdrawal(false);
      sharedPreferences.edit().remove(PENDING_WITHDRAWAL).apply();
    } else {
      user.setPendingWithdrawal(true);
      sharedPreferences.edit().putString(PENDING_WITHDRAWAL, this.gson.toJson(pendingWithdrawal)).apply();
    }

    cashSubject.onNext(user);
  }

  @Override
  public boolean hasPendingWithDrawal() {
    // The presence of the key alone is the flag, the same test login uses to set the user's flag.
    return sharedPreferences.contains(PENDING_WITHDRAWAL);
  }

  @Override
  public PendingWithdrawal getPendingWithdrawal() {
    return hasPendingWithDrawal() ? gson.fromJson(sharedPreferences.getString(PENDING_WITHDRAWAL, null), PendingWithdrawal.class) : null;
  }

  @Override
  public double getPendingDeposit() {
    // Stored as a float, so a double amount loses precision, e.g. 123456789.0 cents reads back as
    // 123456792.0. The value is 0 when nothing is saved.
    return sharedPreferences.getFloat(PENDING_DEPOSIT, 0f);
  }

  @Override
  public void savePendingDeposit(double depositAmountInCents) {
    sharedPreferences.edit()
        .putFloat(PENDING_DEPOSIT, (float) depositAmountInCents)
        .apply();
  }

  @Override
  public void savePartnerId(String partnerId) {
    sharedPreferences.edit().putString(PARTNER_ID, partnerId).apply();
  }

  @Override
  public void clearPartnerId() {
    sharedPreferences.edit().remove(PARTNER_ID).apply();
  }

  @Override
  public String getPartnerId() {
    // Gives an empty string, not null, when no partner id is saved.
    return sharedPreferences.getString(PARTNER_ID, "");
  }

  @Override
  public boolean hasNotSeenWindDownModal() {
    // True only while the user's external sign-in id is null and saveHasSeenWindDownModal has not
    // been called since the last logout, which removes the seen flag.
    return getUser().getFanduelId() == null && !sharedPreferences.getBoolean(SEEN_WIND_DOWN_FLOW, false);
  }

  @Override
  public void saveHasSeenWindDownModal() {
    sharedPreferences.edit().putBoolean(SEEN_WIND_DOWN_FLOW, true).apply();
  }
}
