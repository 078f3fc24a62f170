/*
 * Shows a yes/no review prompt card that moves a Review through its states and tells a
 * DismissListener when the card should go. bind stores the review and listener, then either
 * dismisses at once or shows the title for the current state. Each button click passes its answer
 * to review.updateState and reacts to the resulting state: it changes the title, opens a support
 * email, opens the store page, or dismisses. Shared preferences record which prompt attempt has
 * run and whether the user went to leave a review. bind must come before any click, because the
 * click handlers read review and listener.
 */
package com.velrivel.draft.ui.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.draftable.Review;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.fragments.EmailHelper;

import javax.inject.Inject;

public class ReviewView extends FrameLayout {

    /**
     * These are preference keys: the first two mark that the first or second prompt attempt has
     * run, and the third marks that the user was sent to leave a review.
     */
    public static final String FIRST_REVIEW_PROMPT_PREF = "FirstReviewPrompt";
    public static final String SECOND_REVIEW_PROMPT_PREF = "SecondReviewPrompt";
    public static final String REVIEW_ADDED_PREF = "ReviewAdded";

    private Review review;
    private DismissListener listener;

    @BindView(R.id.draftable_item_headshot) ImageView avatar;
    @BindView(R.id.draftable_item_negative) TextView negativeView;
    @BindView(R.id.draftable_item_positive) TextView positiveView;
    @BindView(R.id.draftable_item_button_cl) ConstraintLayout buttonContainer;
    @BindView(R.id.draftable_item_title) TextView titleView;
    @BindView(R.id.draftable_item_main_text_cl) ConstraintLayout titleContainer;

    @Inject User user;
    @Inject AnalyticsManager analyticsManager;
    @Inject AddressProvider addressProvider;
    @Inject ConnectivityManager connectivityManager;

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_draft_item, this);

        // Injection and view binding run only outside the layout editor preview.
        if (!isInEditMode()) {
            Injector.obtain(context).inject(this);
            ButterKnife.bind(this);
        }

        // The card fills its parent's width and takes its height from its content.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Both buttons start visible with the no and yes labels; nothing later in this class
        // changes their text or visibility.
        buttonContainer.setVisibility(View.VISIBLE);
        negativeView.setText(R.string.no);
        positiveView.setText(R.string.yes);
        titleView.setTypeface(Typeface.DEFAULT);
        negativeView.setVisibility(VISIBLE);
        positiveView.setVisibility(VISIBLE);
    }

    public void bind(Review review, DismissListener dismissListener) {
        this.review = review;
        listener = dismissListener;

        // The avatar shows the same drawable on a circle in the primary color for every review.
        avatar.setImageResource(R.drawable.random);
        avatar.setBackground(
                new CircleDrawable(ContextCompat.getColor(getContext(), R.color.primary)));

        // Only PROMPT, FEEDBACK and REVIEW have a title; any other state records the attempt and
        // dismisses right away, before a title is ever set.
        if (shouldDismiss(review.getState())) {
            writeAttemptPref();
            listener.dismiss();
        } else {
            updateTitle(getTitle(review.getState()));
        }
    }

    @OnClick(R.id.draftable_item_negative)
    void onNegativeClicked() {
        // A no answer advances the review first, and the new state picks the reaction: FEEDBACK
        // swaps in the feedback question, while REVIEW_DECLINED or FEEDBACK_DECLINED records the
        // attempt and dismisses.
        review.updateState(false);
        Review.State state = review.getState();
        switch (state) {
            case FEEDBACK:
                updateTitle(getTitle(state));
                break;
            case REVIEW_DECLINED:
            case FEEDBACK_DECLINED:
                writeAttemptPref();
                listener.dismiss();
            default:
                break;
        }
    }

    @OnClick(R.id.draftable_item_positive)
    void onPositiveClicked() {
        // A yes answer reaching FEEDBACK_ACCEPTED opens a support email, REVIEW_ACCEPTED opens the
        // store page, and REVIEW only changes the title; each of the first two also dismisses the
        // card.
        review.updateState(true);
        Review.State state = review.getState();
        switch (state) {
            case FEEDBACK_ACCEPTED:
                sendSupportEmail();
                listener.dismiss();
                break;
            case REVIEW_ACCEPTED:
                sendToReview();
                listener.dismiss();
                break;
            case REVIEW:
                updateTitle(getTitle(review.getState()));
                break;
            default:
                break;
        }
    }

    /**
     * Stops a pending title fade and restores full opacity so a reused view starts visible, and
     * drops the listener so a late click cannot dismiss through it.
     */
    public void unbind() {
        titleView.animate().cancel();
        titleView.setAlpha(1f);
        listener = null;
    }

    protected void updateTitle(@StringRes int titleRes) {
        String newTitle = getContext().getString(titleRes);
        // An empty title is set at once with no fade; a different title fades out, is swapped in
        // the end action, and fades back in; an identical title is left alone.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setAlpha(1f);
            titleView.setText(newTitle);
        } else if (!newTitle.equals(titleView.getText())) {
            // Cancelling first stops an earlier fade, and a cancelled animation does not run its
            // end action, so an older title cannot overwrite the new one.
            titleView.animate().cancel();
            titleView.animate()
                    .alpha(0f)
                    .withEndAction(() -> {
                        titleView.setText(newTitle);
                        titleView.animate().alpha(1f);
                    });
        }
    }

    private void sendSupportEmail() {
        // The attempt is recorded before the email is composed.
        writeAttemptPref();
        Context context = getContext();
        EmailHelper.contactSupport(
                context,
                context.getResources().getString(R.string.home_review_feedback_subject, user.getUsername()),
                user,
                addressProvider,
                connectivityManager);
    }

    private void writeAttemptPref() {
        // isFirstAttempt decides which of the two attempt keys is set to true; the other key is
        // left as it was.
        String promptPref = review.isFirstAttempt() ? FIRST_REVIEW_PROMPT_PREF
                : SECOND_REVIEW_PROMPT_PREF;
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(promptPref, true)
                .apply();
    }

    /**
     * Returns true for every state except the three that have a title.
     */
    private boolean shouldDismiss(Review.State state) {
        return !Review.State.PROMPT.equals(state) &&
                !Review.State.FEEDBACK.equals(state) &&
                !Review.State.REVIEW.equals(state);
    }

    private void sendToReview() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velrivel.velrivel"));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the store link; the attempt is still recorded below.
        }
        // Sets the same attempt key as writeAttemptPref, plus REVIEW_ADDED_PREF, in a single
        // apply.
        String promptPref = review.isFirstAttempt() ? FIRST_REVIEW_PROMPT_PREF
                : SECOND_REVIEW_PROMPT_PREF;
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(promptPref, true)
                .putBoolean(REVIEW_ADDED_PREF, true)
                .apply();
    }

    @StringRes
    private int getTitle(Review.State state) {
        // FEEDBACK and any state without its own case share the feedback prompt text.
        switch (state) {
            case FEEDBACK:
                return R.string.home_review_feedback_prompt;
            case REVIEW:
                return R.string.home_review_leave_review_prompt;
            case PROMPT:
                return R.string.home_review_initial_prompt;
            default:
                return R.string.home_review_feedback_prompt;
        }
    }

    /**
     * Pixel sizes that ReviewView_ViewBinding fills from dimension resources.
     */
    int textSize;
    int threeDp;

    /**
     * Each dismiss call in this class follows a preference write for the current attempt.
     */
    public interface DismissListener {
        void dismiss();
    }
}
