/*
 * Shows the amount of a pending withdrawal and lets the user cancel it or move on, acting as the
 * passive view for CancelWithdrawalPresenter. Services arrive by injection and widgets by view
 * binding; onViewCreated builds the presenter with those services, attaches it to the host
 * activity and parent fragment, then has it load the pending withdrawal. Taps on the toolbar
 * dismiss item, the continue button and the cancel button go to the presenter, which calls back
 * through the CancelWithdrawalView methods to update the balance text, loading state, dialog and
 * error snackbar.
 */
package com.velrivel.draft.ui.deposit;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.PendingWithdrawal;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.fragments.BaseFragment;

import javax.inject.Inject;

public class CancelWithdrawalFragment extends BaseFragment implements CancelWithdrawalView {
    /**
     * Argument key read in onViewCreated to pick the wording of the continue button.
     */
    public static final String FROM_WITHDRAWAL  = "from_withdrawal";

    @Inject Api api;
    @Inject ISessionManager sessionManager;
    @Inject AnalyticsManager analyticsManager;


    @BindView(R.id.cancel_withdrawal_balance)
    TextView balance;
    @BindView(R.id.cancel_withdrawal_toolbar) Toolbar toolbar;
    @BindView(R.id.cancel_withdrawal_continue) TextView continueButton;
    @BindView(R.id.cancel_withdrawal_progress) ProgressBar progressBar;
    @BindView(R.id.cancel_withdrawal_cancel_withdrawal_button) TextView cancelWithdrawalButton;

    private CancelWithdrawalPresenter presenter;
    private PendingWithdrawal pendingWithdrawal;

    /**
     * Implemented by the host activity or the parent fragment; the presenter takes whichever
     * matches first, checking the activity before the parent fragment.
     */
    public interface CancelWithdrawalListener {
        void onWithdrawalCancelled();
        void onDismissWithdrawal();
    }

    public static CancelWithdrawalFragment newInstance(boolean fromWithdrawal) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_WITHDRAWAL, fromWithdrawal);
        CancelWithdrawalFragment frag = new CancelWithdrawalFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cancel_withdrawal, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach the presenter does not exist yet and is set up in onViewCreated, so
        // this only refreshes the listener of a presenter that already exists.
        if (presenter != null) {
            presenter.onAttach(getActivity(), getParentFragment());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made for each created view, so a recreated view reads the pending
        // withdrawal from the session again.
        presenter = new CancelWithdrawalPresenter(this, sessionManager, analyticsManager, api);
        presenter.onAttach(getActivity(), getParentFragment());
        presenter.onViewCreated();

        toolbar.inflateMenu(R.menu.menu_cancel_withdrawal);
        toolbar.getMenu().findItem(R.id.cancel_withdrawal_menu_dismiss).setOnMenuItemClickListener(item -> {
            presenter.onCloseClicked();
            return false;
        });

        continueButton.setOnClickListener(v -> {
            presenter.onCloseClicked();
        });

        cancelWithdrawalButton.setOnClickListener(view1 -> {
            presenter.onCancelWithdrawal();
        });

        // Missing arguments and a missing flag both count as not coming from withdrawal, so the
        // button text gets "Deposit".
        boolean fromWithdrawal = getArguments() != null && getArguments().getBoolean(FROM_WITHDRAWAL, false);

        String continueFromName = fromWithdrawal ? "Withdrawal" : "Deposit";
        continueButton.setText(getString(R.string.cancel_withdrawal_continue_to_deposit, continueFromName));
    }

    @Override
    public void onDestroyView() {
        // The presenter drops any running cancel request before the view is torn down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void showPendingWithdrawal(String amount) {
        balance.setText(getString(R.string.cancel_withdrawal_balance_text, amount));
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The cancel button stays disabled until hideLoading, so further taps cannot start
        // requests while one is running.
        cancelWithdrawalButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        cancelWithdrawalButton.setEnabled(true);
    }

    @Override
    public void showWithdrawalCanceledModal(String amount) {
        // Pressing OK lets the presenter report the finished cancellation to its listener.
        new MaterialDialog.Builder(getActivity())
            .title(R.string.cancel_withdrawal_modal_title)
            .content(getString(R.string.cancel_withdrawal_modal_content, amount))
            .positiveText(R.string.ok)
            .onPositive((dialog, which) -> presenter.onCancelFinishedModalOkClicked())
            .show();
    }

    @Override
    public void showSnackbarError() {
        View view = getView();
        // getView is null once the view is gone, and the error is then not shown.
        if (view != null) {
            Snackbar.make(view, R.string.generic_unknown_network_error, Snackbar.LENGTH_LONG).show();
        }
    }
}
