/*
 * Drives the timer row of the pick list. The constructor binds the views, then injects the user,
 * clock, pick bus and ticker provider. Callers then choose setUserTimer, which shows an enabled
 * pick button, or setOpponentTimer, which shows a disabled waiting message with the opponent's
 * name. The two methods mirror each other's RelativeLayout rules. Only the opponent path starts a
 * ticker subscription, which keeps updating the timer until the view is recycled or setUserTimer
 * cancels it.
 */
package com.velrivel.draft.ui.holders;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;
import com.velrivel.draft.ui.widgets.HexagonTextView;

import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class TimerViewHolder extends PicksViewHolder {
    @Inject User user;
    @Inject Clock clock;
    @Inject PickBus pickBus;
    @Inject TickerProvider tickerProvider;

    @BindView(R.id.pick_item_make_pick) TextView makePickView;
    @BindView(R.id.pick_item_timer) HexagonTextView timerView;

    private Subscription subscription;

    /**
     * Views are bound before injection, and the injected fields stay null until Injector finishes.
     */
    public TimerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        Injector.obtain(itemView.getContext()).inject(this);
    }

    /**
     * Puts the timer on the right and the disabled label to its left; findOpponent is given the
     * injected user, so injection must already have happened.
     */
    public void setOpponentTimer(final int position, final Draft activeDraft, final Date nextPickDate) {
        Resources resources = timerView.getResources();
        RelativeLayout.LayoutParams timerParams = (RelativeLayout.LayoutParams)timerView.getLayoutParams();
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Passing 0 removes the opposite anchor that setUserTimer may have left on a reused
        // holder; keeping both parent rules would stretch the timer across the row.
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

        // Removes any pick listener left from a user row, along with disabling the label.
        makePickView.setOnClickListener(null);
        makePickView.setEnabled(false);
        makePickView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        String waitFor = makePickView.getResources().getString(R.string.pick_item_opponents_turn, activeDraft.findOpponent(user).getFullName());
        makePickView.setText(waitFor);
        makePickView.setTextColor(ContextCompat.getColor(timerView.getContext(), R.color.gray));
        RelativeLayout.LayoutParams makePickParams = (RelativeLayout.LayoutParams)makePickView.getLayoutParams();
        makePickParams.addRule(RelativeLayout.RIGHT_OF, 0);
        makePickParams.addRule(RelativeLayout.LEFT_OF, R.id.pick_item_timer);

        setTimerSubscription(position, activeDraft, nextPickDate);
    }

    /**
     * Stops the ticker and drops the click listener, so a recycled row neither keeps updating nor
     * posts pick clicks.
     */
    @Override
    public void onViewRecycled() {
        makePickView.setOnClickListener(null);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    /**
     * Cancels any opponent ticker first, otherwise its callbacks would keep overwriting the timer
     * text; the timer then shows the one-based position, e.g. position 2 shows "3".
     */
    public void setUserTimer(final int position) {
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;

        makePickView.setVisibility(View.VISIBLE);
        // The click carries no argument; the position is kept as the label's tag instead.
        makePickView.setOnClickListener(view -> pickBus.makePickClicked());
        makePickView.setTag(position);
        timerView.setText(String.valueOf(position + 1));

        Resources resources = timerView.getResources();
        RelativeLayout.LayoutParams timerParams = (RelativeLayout.LayoutParams)timerView.getLayoutParams();
        // Mirror of setOpponentTimer: the timer sits on the left and the label to its right, with
        // the opposite rules cleared by passing 0.
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        makePickView.setEnabled(true);
        makePickView.setGravity(Gravity.CENTER);
        makePickView.setText(R.string.pick_item_button);
        makePickView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray));
        RelativeLayout.LayoutParams makePickParams = (RelativeLayout.LayoutParams)makePickView.getLayoutParams();
        makePickParams.addRule(RelativeLayout.RIGHT_OF, R.id.pick_item_timer);
        makePickParams.addRule(RelativeLayout.LEFT_OF, 0);
    }

    /**
     * Replaces any earlier subscription, starting the ticker from nextPickDate, or from now when
     * it is null; results are delivered through DraftSchedulers.applyDefault.
     */
    private void setTimerSubscription(final int position, final Draft activeDraft, Date nextPickDate) {
        SubscriptionHelper.unsubscribe(subscription);
        Date start = nextPickDate != null ? nextPickDate : new Date();
        subscription = tickerProvider.create(start)
            .compose(DraftSchedulers.applyDefault())
            .subscribe(time -> {
                // On each tick the clock is compared with the draft's showTimerAt time: at or
                // after it, the ticker value is shown with an animation; before it, the one-based
                // position is shown, e.g. position 0 shows "1". Errors are only logged, and they
                // end the subscription.
                if ((clock.currentTimeMillis()) >= activeDraft.showTimerAt().getTime()) {
                    TimerUtils.INSTANCE.displayTimeWithAnim(timerView, time, -1);
                }
                else {
                    timerView.setText(String.valueOf(position + 1));
                }
            }, e -> Timber.w(e, "Error with tickerProvider on PicksAdapter"));
    }
}
