/*
 * A dialog fragment with two setups, chosen by its arguments: newInstance builds the explanation
 * with an optional error line, and newWindDownDialog builds the closing notice. Both use the
 * shared prompt layout, and onViewCreated fills its title, body and two buttons from the
 * arguments. In the explanation setup the buttons report to the host through
 * MergeDialogDismissListener. The fragment never dismisses itself. The listener is a plain field
 * and not an argument, so a host must set it again on a recreated fragment.
 */
package com.velrivel.draft.ui.account.dialogs.merge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.analytics.AnalyticsEventName;
import com.velrivel.draft.support.analytics.TaggingManager;

import javax.inject.Inject;

/**
 * Explains linking the Draft account with FanDuel and offers to do it now or later, optionally
 * below an error that led here. The wind-down variant only tells that Draft is closing and
 * closes its screen when acknowledged.
 */
public class MergerExplanationDialog extends DialogFragment {

    private static final String ERROR_TEXT_KEY = "MergerExplanationDialog.ErrorText";
    private static final String WIND_DOWN_KEY = "MergerExplanationDialog.WindDown";

    /**
     * The host's answer to the two choices of the explanation.
     */
    public interface MergeDialogDismissListener {
        void onMergerDoItNow();

        void onMergerDeferredDismiss();
    }

    @Inject TaggingManager taggingManager;

    /**
     * Optional: both buttons check it for null, so without it they do nothing beyond the analytics
     * event.
     */
    private MergeDialogDismissListener mergerDismissListener;

    public static MergerExplanationDialog newInstance(String optionalErrorText) {
        Bundle args = new Bundle();
        // A null error text is stored as null, which onViewCreated reads as no error and so shows
        // the explanation alone.
        args.putString(ERROR_TEXT_KEY, optionalErrorText);
        MergerExplanationDialog dialog = new MergerExplanationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static MergerExplanationDialog newWindDownDialog() {
        Bundle args = new Bundle();
        // Only this flag is set. onViewCreated checks it first, and getBoolean yields false for
        // explanation instances that never put it.
        args.putBoolean(WIND_DOWN_KEY, true);
        MergerExplanationDialog dialog = new MergerExplanationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public MergeDialogDismissListener getMergerDismissListener() {
        return mergerDismissListener;
    }

    public void setMergerDismissListener(MergeDialogDismissListener mergerDismissListener) {
        this.mergerDismissListener = mergerDismissListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onViewCreated, because the view code uses taggingManager.
        Injector.obtain(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_account_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.prompt_title);
        TextView content = view.findViewById(R.id.prompt_content);
        TextView positive = view.findViewById(R.id.prompt_positive);
        TextView negative = view.findViewById(R.id.prompt_negative);

        // getArguments() is assumed non-null. Both factories set arguments, so the fragment must
        // be made through one of them.
        if (getArguments().getBoolean(WIND_DOWN_KEY)) {
            title.setText(R.string.wind_down_title);
            content.setText(R.string.wind_down_content);
            positive.setText(R.string.ok);
            // Finishes the host activity instead of dismissing the dialog, so acknowledging leaves
            // the whole screen.
            positive.setOnClickListener(v -> getActivity().finish());
            negative.setVisibility(View.GONE);
            return;
        }

        // Logged only on the first creation, not when the view is rebuilt from saved state; the
        // wind-down setup returns before this and logs nothing.
        if (savedInstanceState == null) {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_EXPLANATION);
        }
        String errorText = getArguments().getString(ERROR_TEXT_KEY);
        String explanation = getString(R.string.merger_explanation_content);
        title.setText(R.string.merger_explanation_title);
        // Example: error text "X" gives "X", a blank line, then the explanation. A null error text
        // leaves the explanation alone.
        content.setText(errorText != null ? errorText + "\n\n" + explanation : explanation);

        positive.setText(R.string.merger_explanation_do_it_now);
        positive.setOnClickListener(v -> {
            if (mergerDismissListener != null) {
                mergerDismissListener.onMergerDoItNow();
            }
        });
        negative.setText(R.string.merger_explanation_later);
        negative.setOnClickListener(v -> {
            // The deferral is logged before the listener runs, and it is logged even when no
            // listener is set.
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_MERGER_DEFERRED);
            if (mergerDismissListener != null) {
                mergerDismissListener.onMergerDeferredDismiss();
            }
        });
    }
}
