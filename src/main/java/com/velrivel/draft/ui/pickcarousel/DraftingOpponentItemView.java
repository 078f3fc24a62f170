/*
 * Cell for a pick not yet made: it shows the round and the picking user and hides any reaction.
 * When the draft is running and its current pick number equals this cell's, the cell is selected
 * and a ticker counts down to the auto-pick time in the status text. Otherwise the status reads
 * "your pick" for the user's own roster, or stays empty. The ticker subscription is ended on
 * rebind, unbind and detach.
 */
package com.velrivel.draft.ui.pickcarousel;

import android.content.Context;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

/**
 * Carousel cell of a pick still to be made: who picks, and the countdown when it is the current
 * pick.
 */
public class DraftingOpponentItemView extends BaseDraftingOpponentView {

    @Inject TickerProvider tickerProvider;

    private Subscription timerSub;

    public DraftingOpponentItemView(Context context) {
        super(context);
    }

    @Override
    protected void onBind() {
        SubscriptionHelper.unsubscribe(timerSub);
        showRound();
        showUser();
        emoji.setVisibility(GONE);

        Integer currentPick = draft.getCurrentPickNumber();
        // currentPick is an Integer and may be null; the null check comes before it is unboxed for
        // the comparison.
        boolean onTheClock = draft.isDrafting() && currentPick != null && currentPick == pickNumber;
        boolean isUser = roster != null && user.getId().equals(roster.getUserId());
        setSelected(onTheClock);
        if (onTheClock) {
            timerSub = tickerProvider.create(draft.getAutoPickDate())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(time -> TimerUtils.INSTANCE.displayTime(status, time),
                            e -> Timber.w(e, e.getMessage()));
        } else {
            // A stale countdown cannot overwrite this text, because the ticker was ended at the
            // top of onBind.
            status.setText(isUser ? getResources().getString(R.string.drafting_opponent_your_pick) : "");
        }
    }

    @Override
    public void unbind() {
        SubscriptionHelper.unsubscribe(timerSub);
        timerSub = null;
        super.unbind();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(timerSub);
        timerSub = null;
    }
}
