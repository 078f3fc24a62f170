/*
 * Runs the cancel-withdrawal screen: reads the pending withdrawal from the session, sends the
 * cancel request through Api and reports outcomes to the view and a listener. onAttach must come
 * before onViewCreated so a missing withdrawal can dismiss the screen, and onCancelWithdrawal
 * needs the withdrawal onViewCreated stored. At most one request is held in cancelSub, which a new
 * request or onDestroyView unsubscribes.
 */
package com.velrivel.draft.ui.deposit;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.PendingWithdrawal;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;

import rx.Subscription;

class CancelWithdrawalPresenter {

    private ISessionManager sessionManager;
    private Api api;
    private AnalyticsManager analyticsManager;
    private CancelWithdrawalView view;
    private CancelWithdrawalFragment.CancelWithdrawalListener listener;
    private Subscription cancelSub;

    /**
     * Set from the session in onViewCreated and cleared after a cancel is accepted; the cancel
     * request takes its id.
     */
    private PendingWithdrawal pendingWithdrawal;

    CancelWithdrawalPresenter(CancelWithdrawalView view, ISessionManager sessionManager,
                              AnalyticsManager analyticsManager, Api api) {
        this.view = view;
        this.sessionManager = sessionManager;
        this.analyticsManager = analyticsManager;
        this.api = api;
    }

    public void onViewCreated() {
        pendingWithdrawal = sessionManager.getPendingWithdrawal();
        if (pendingWithdrawal != null) {
            view.showPendingWithdrawal(CashFormatter.currency(pendingWithdrawal.getAmount()));
        } else {
            // With nothing pending the screen asks to be dismissed, but only if a listener was
            // attached.
            if (listener != null) {
                listener.onDismissWithdrawal();
            }
        }
    }

    void onCloseClicked() {
        if (listener != null) {
            listener.onDismissWithdrawal();
        }
    }

    /**
     * Takes the first argument implementing the listener interface; null entries fail instanceof
     * and are skipped, and with no match the earlier listener is kept.
     */
    void onAttach(Object... obj) {
        for (Object o : obj) {
            if (o instanceof CancelWithdrawalFragment.CancelWithdrawalListener) {
                listener = (CancelWithdrawalFragment.CancelWithdrawalListener) o;
                break;
            }
        }
    }

    public void onCancelWithdrawal() {
        view.showLoading();
        // An earlier cancel request is unsubscribed before the new one replaces it.
        SubscriptionHelper.unsubscribe(cancelSub);
        cancelSub = api.cancelWithdrawal(pendingWithdrawal.getId())
            .compose(DraftSchedulers.applySingle())
            .map(ApiResult.transform())
            .subscribe(result -> {
                view.hideLoading();
                // Status codes are grouped by hundreds: 204 / 100 = 2 and 404 / 100 = 4 both clear
                // the stored withdrawal and show the cancelled modal, while 500 / 100 = 5 shows
                // the error.
                if (result.code() / 100 == 4 || result.code() / 100 == 2) {
                    sessionManager.savePendingWithdrawl(null);
                    // The amount is read before the field is nulled so the modal and the analytics
                    // event still get it.
                    final double amount = pendingWithdrawal.getAmount();
                    view.showWithdrawalCanceledModal(CashFormatter.currency(amount));
                    pendingWithdrawal = null;
                    analyticsManager.withdrawalCancelled(amount);
                } else {
                    view.showSnackbarError();
                }
            }, throwable -> {
                view.hideLoading();
                view.showSnackbarError();
            });
    }

    /**
     * Drops a cancel request still running, so it no longer holds this presenter and the closed
     * view.
     */
    void onDestroyView() {
        SubscriptionHelper.unsubscribe(cancelSub);
        cancelSub = null;
    }

    public void onCancelFinishedModalOkClicked() {
        listener.onWithdrawalCancelled();
    }
}
