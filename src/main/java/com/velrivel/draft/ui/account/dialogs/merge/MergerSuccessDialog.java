/*
 * A confirmation fragment that reads a username, an e-mail and a flag from its arguments and fills
 * the shared prompt layout with one button. The button goes through close, which picks its path by
 * how the fragment is shown. onDismiss filters out teardown during configuration changes, so the
 * dismiss listener hears each real close once. The listener lives only in a field, so a host must
 * set it again on a recreated fragment.
 */
package com.velrivel.draft.ui.account.dialogs.merge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;

/**
 * Confirms a linked FanDuel account and shows its username and e-mail: after a merge, or (with
 * justLoggedIn) after a FanDuel sign-in created the account. Works shown as a dialog and placed in
 * a container; either way closing it notifies the dismiss listener.
 */
public class MergerSuccessDialog extends DialogFragment {

    private static final String USERNAME_KEY = "MergerSuccessDialog.Username";
    private static final String EMAIL_KEY = "MergerSuccessDialog.Email";
    private static final String JUST_LOGGED_IN_KEY = "MergerSuccessDialog.JustLoggedIn";

    private DialogInterface.OnDismissListener dismissListener;

    public static MergerSuccessDialog newInstance(String username, String email) {
        // The two-argument form is the merge case, which gets the completed-merge title.
        return newInstance(username, email, false);
    }

    public static MergerSuccessDialog newInstance(String username, String email, boolean justLoggedIn) {
        Bundle args = new Bundle();
        args.putString(USERNAME_KEY, username);
        args.putString(EMAIL_KEY, email);
        args.putBoolean(JUST_LOGGED_IN_KEY, justLoggedIn);
        MergerSuccessDialog dialog = new MergerSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_account_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.prompt_title)).setText(args.getBoolean(JUST_LOGGED_IN_KEY)
                ? R.string.merger_success_account_created : R.string.merger_success_title);
        TextView content = view.findViewById(R.id.prompt_content);
        // Only the username is tested; the e-mail argument is passed to the format as given.
        if (args.getString(USERNAME_KEY) == null) {
            // A Facebook login passes no username or e-mail to show.
            content.setVisibility(View.GONE);
        } else {
            content.setText(getString(R.string.merger_success_content, args.getString(USERNAME_KEY), args.getString(EMAIL_KEY)));
        }

        TextView positive = view.findViewById(R.id.prompt_positive);
        positive.setText(R.string.continue_);
        positive.setOnClickListener(v -> close());
        // The layout's second button has no role here.
        view.findViewById(R.id.prompt_negative).setVisibility(View.GONE);
    }

    /**
     * As a dialog, dismissing reaches the listener through onDismiss; in a container there is no
     * dialog, so the listener is called directly.
     */
    private void close() {
        // getShowsDialog is true when the fragment is shown as a dialog and false when it was
        // added to a container.
        if (getShowsDialog()) {
            dismiss();
        } else if (dismissListener != null) {
            // This path has no DialogInterface, so the listener receives null and must accept it.
            dismissListener.onDismiss(null);
        }
    }

    /**
     * Also runs when the dialog is torn down for a configuration change; that is not a close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null activity counts as a real close. Example: rotating while the dialog is shown
        // dismisses it with isChangingConfigurations true, so the listener is skipped; tapping
        // continue on a stable screen calls it.
        if (dismissListener != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            dismissListener.onDismiss(dialog);
        }
    }
}
