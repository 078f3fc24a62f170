package com.velrivel.draft.ui.deposit;

/**
 * Callbacks CancelWithdrawalPresenter uses to update the screen; amounts arrive already formatted
 * as currency.
 */
public interface CancelWithdrawalView {
    public void showPendingWithdrawal(String amount);
    public void showLoading();
    public void hideLoading();
    public void showWithdrawalCanceledModal(String amount);
    public void showSnackbarError();
}
