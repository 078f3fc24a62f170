/*
 * A prompt fragment that shows the injected user's cash and lets the user transfer it or leave. A
 * tap on transfer disables the button and subscribes to the withdrawal request. The result then
 * leads to one of three outcomes: refreshing the user and closing, handing over to the merge
 * screen, or re-enabling the button with an error toast. The subscription is kept in a field and
 * dropped in onDestroyView, so a result that arrives after the view is gone is not delivered.
 */
package com.velrivel.draft.ui.account.dialogs.transfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Offers to move the Draft balance to the linked FanDuel account (POST /v1/transfer_funds). After
 * a transfer the user is refreshed, so the balance shows what is left; either answer closes the
 * screen. An account not linked yet is sent through the merge flow, which offers the transfer after.
 */
public class TransferFundsDialogFragment extends DialogFragment {

    @Inject DraftsDataManager draftsDataManager;
    /**
     * Supplies the amount shown when the view is built; the text is not updated if the cash
     * changes while the prompt is open.
     */
    @Inject User user;

    private TextView positive;
    /**
     * Set on each transfer and cleared along with the view.
     */
    private Subscription transferSub;

    public static TransferFundsDialogFragment newInstance() {
        return new TransferFundsDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before onViewCreated, which reads user.
        Injector.obtain(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_account_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.prompt_title)).setText(R.string.transfer_funds_title);
        ((TextView) view.findViewById(R.id.prompt_content)).setText(
                getString(R.string.transfer_funds_content, CashFormatter.currency(user.getCash())));

        positive = view.findViewById(R.id.prompt_positive);
        positive.setText(R.string.transfer_funds_transfer);
        positive.setOnClickListener(v -> transfer());
        TextView negative = view.findViewById(R.id.prompt_negative);
        negative.setText(R.string.transfer_funds_not_now);
        // Declining finishes the host activity, not only this fragment.
        negative.setOnClickListener(v -> getActivity().finish());
    }

    private void transfer() {
        // Disabled while the request runs, so one tap sends one transfer.
        positive.setEnabled(false);
        // The result object carries success, API error and network error cases, so server failures
        // arrive in this first callback and not in the error callback.
        transferSub = draftsDataManager.withdrawFunds()
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        draftsDataManager.refreshUser();
                        Toast.makeText(getActivity(), R.string.transfer_funds_success, Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    } else if (result.isApiError() && result.apiError().isAccountMergerRequired()) {
                        // Not linked yet: the merge flow runs first and offers this transfer again.
                        startActivity(AccountMergeActivity.Companion.newPostMergeShowTransfer(getActivity()));
                        getActivity().finish();
                    } else {
                        // Re-enabled only on failure paths so the user can retry. The success and
                        // merge paths close the screen with the button still disabled.
                        positive.setEnabled(true);
                        // A network error, or a failure with no API error body, gets the generic
                        // text. Only an API error shows its own formatted message.
                        String message = result.isNetworkError() || result.apiError() == null
                                ? getString(R.string.generic_unknown_network_error)
                                : result.apiError().formattedMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }, e -> {
                    // Covers exceptions thrown by the request instead of returned as a failed
                    // result, and restores the button the same way.
                    Timber.e(e, e.getMessage());
                    positive.setEnabled(true);
                    Toast.makeText(getActivity(), R.string.generic_unknown_network_error, Toast.LENGTH_LONG).show();
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here keeps the callbacks from touching positive or getActivity() after the
        // view is destroyed.
        SubscriptionHelper.unsubscribe(transferSub);
        transferSub = null;
        super.onDestroyView();
    }
}
