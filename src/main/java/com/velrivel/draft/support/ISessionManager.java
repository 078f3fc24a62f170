/*
 * Declares the session contract: login state, the current User and Observable streams of its
 * changes, logout and new tickets. It also covers saved values read back through matching getters:
 * pending deposits and withdrawals, referrer id and name, deferred promo codes and campaigns,
 * partner id, a promo code, the last user state and a seen flag for the wind-down modal. Storage
 * and defaults are left to implementations.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.PendingWithdrawal;
import com.velrivel.draft.models.PromoCode;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.UserState;

import java.util.List;

import rx.Observable;

public interface ISessionManager {

    boolean isLoggedIn();

    boolean isLoggedIn(boolean useDefaultValue);

    void login(User user);

    void logout();

    Observable<User> logoutSub();

    User getUser();

    Observable<User> userCash();

    Observable<User> verificationChange();

    Observable<User> tickets();

    Observable<Ticket> newTicket();

    boolean hasNewTickets();

    List<Ticket> getNewTickets();

    void clearNewTickets();

    boolean hasNotSeenWindDownModal();

    void saveHasSeenWindDownModal();

    double getPendingDeposit();

    void savePendingDeposit(double cents);

    String getSavedReferrerId();

    void saveReferrerId(String referrerId);

    String getSavedReferrerUsername();

    void saveReferrerUsername(String referrerUsername);

    void saveDeferredPromoCode(String promoCode);

    String getDeferredPromoCode();

    String getAnySavedPromoCode();

    void savePartnerId(String partnerId);

    String getPartnerId();

    void clearPartnerId();

    void saveCampaign(String campaign);

    String getDeferredCampaign();

    void saveCampaignSource(String source);

    String getDeferredCampaignSource();

    PendingWithdrawal getPendingWithdrawal();

    void savePendingWithdrawl(PendingWithdrawal pendingWithdrawal);

    boolean hasPendingWithDrawal();

    void savePromoCode(PromoCode promoCode);

    PromoCode getPromoCode();

    void saveLastUserState(UserState userState);

    UserState getLastUserState();
}
