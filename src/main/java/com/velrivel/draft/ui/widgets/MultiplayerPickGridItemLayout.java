/*
 * Renders one square card in a draft grid, either for a finished pick or for an upcoming slot. The
 * Pick overload shows the drafted player, a colored position, an injury badge and the picker's
 * headshot. The int overload shows the slot owner and passes a null Pick through
 * populatePositionInDraft, so setTurn can highlight the live slot and start a countdown.
 * timerDraft remembers that slot's draft, which lets the countdown in timerSub stop on detach and
 * resume on the next attach.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.InjuryStatus;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Position;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.Time;
import com.velrivel.draft.support.TimerUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

public class MultiplayerPickGridItemLayout extends CardView {
    View container;

    TextView turn;

    TextView nameView;

    TextView positionView;

    AvatarWidget headshotView;

    @Inject TickerProvider tickerProvider;
    @Inject ImageLoader imageLoader;
    @Inject DraftHelper draftHelper;
    @Inject User user;

    TextView injuryStatus;

    @ColorInt int green;
    @ColorInt int primary;
    @ColorInt int white;
    @ColorInt int black;
    @SuppressWarnings("unused") int miniPadding;

    private Subscription timerSub;
    private Draft timerDraft;
    /**
     * Side length in pixels of the square card. It stays 0 until ButterKnife.bind copies the
     * min_touch_size dimension into it.
     */
    int widthAndHeight;

    public MultiplayerPickGridItemLayout(Context context) {
        this(context, null);
    }

    public MultiplayerPickGridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiplayerPickGridItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            inflate(context, R.layout.layout_multiplayer_pick_item, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In the layout editor preview nothing is bound or injected, so only the inflated layout
        // shows.
        if (!isInEditMode()) {
            // Binding must come before setLayoutParams below, because binding is what fills
            // widthAndHeight. In the reverse order the card would be sized 0 by 0.
            ButterKnife.bind(this);
            Injector.obtain(context).inject(this);

            setRadius(2.0F);
            setMaxCardElevation(4.0F);
            setCardElevation(4.0F);
            setUseCompatPadding(true);

            setLayoutParams();
        }
    }

    public View getInjuryStatusView() {
        return injuryStatus;
    }

    private void setLayoutParams() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(widthAndHeight, widthAndHeight);
        setLayoutParams(lp);
    }

    public void populateFields(Draft d, User u, Pick p, int teams, int position) {
        // A finished pick never shows a countdown. So any running timer is cancelled, and
        // timerDraft is cleared so that a later attach cannot restart it.
        SubscriptionHelper.unsubscribe(timerSub);
        timerDraft = null;
        positionView.setVisibility(View.VISIBLE);
        container.setBackgroundColor(white);

        nameView.setText(d.findPlayer(p).getFullName());
        setTextColor(black);

        Position pos = d.findPosition(p);
        positionView.setText(pos.getName());
        // Color.parseColor throws IllegalArgumentException if the position's color string cannot
        // be parsed.
        positionView.setTextColor(Color.parseColor(pos.getColor()));

        headshotView.setHeadshot(u);

        InjuryStatus injuryStatus = d.findInjuryStats(p);
        setInjuryStatus(injuryStatus);

        int pickNumber = p.getPickNumber();

        // Because p is not null here, populatePositionInDraft only writes the round.pick label and
        // never reaches setTurn.
        populatePositionInDraft(d, u, p, pickNumber, teams, position);
    }

    /**
     * Treats position as the zero-based index of the pick now on the clock and pickNumber as
     * one-based, so with position 4, pickNumber 5 is the live slot. Neither branch changes
     * anything until the draft has started.
     */
    private void setTurn(int r, int pickNumber, int teamSize, @NonNull Draft d, @NonNull User u, int position) {
        SubscriptionHelper.unsubscribe(timerSub);
        timerDraft = null;

        if (d.isTurn(u) && draftHelper.isDraftStarted(d)) {
            setTextColor(white);

            // The live slot turns green when its owner u equals the injected user, and primary for
            // anyone else.
            if (pickNumber - 1 == position) {
                if (user.equals(u)) {
                    container.setBackgroundColor(green);
                } else {
                    container.setBackgroundColor(primary);
                }

                if ((!d.isMultiplayer() && !draftHelper.isOnTheClock(d))) {
                    // if we aren't online draft we don't care what the timer shows
                    return;
                }

                // Each tick overwrites nameView with the remaining time in white. It runs until
                // the next populate call, setTurn or detach unsubscribes it.
                timerDraft = d;
                startTimer();
            }
        }

        // Every other slot of a started draft goes back to white, and a slot owned by the injected
        // user reads Your Pick in green. This also runs after the first block when d.isTurn(u)
        // held but the slot was not live, and it replaces that block's white text color.
        if (pickNumber - 1 != position && draftHelper.isDraftStarted(d)) {
            container.setBackgroundColor(white);

            if (user.equals(u)) {
                setTextColor(green);
                nameView.setText("Your Pick");
            } else {
                setTextColor(black);
            }

        }
    }

    /**
     * Fills an empty slot. positionView is INVISIBLE rather than GONE so it keeps its space, and
     * the injury badge is hidden.
     */
    public void populateFields(Draft d, User u, int pick, int teams, int position) {
        Timber.i(String.format("position is %s and next position is %s", pick, position));
        positionView.setText("");

        positionView.setVisibility(View.INVISIBLE);
        container.setBackgroundColor(white);

        nameView.setText(u.getFullName());
        setInjuryStatus(null);

        // The null Pick is what makes populatePositionInDraft call setTurn, which may then replace
        // nameView with Your Pick or with countdown ticks.
        populatePositionInDraft(d, u, null, pick, teams, position);

        headshotView.setHeadshot(u);
    }

    /**
     * Needs timerDraft to be set. Ticks run up to the draft's auto-pick date on the schedulers
     * from DraftSchedulers.applyDefault, and each Time is written into nameView in white. Errors
     * are only logged.
     */
    private void startTimer() {
        timerSub = tickerProvider.create(timerDraft.getAutoPickDate())
                .compose(DraftSchedulers.<Time>applyDefault())
                .subscribe(new Action1<Time>() {
                    @Override public void call(Time time) {
                        TimerUtils.INSTANCE.displayTimeWithAnim(nameView, time, white);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        Timber.w("error with timer_white", e);
                    }
                });
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only for a remembered live slot with no active subscription, so repeated
        // attaches never stack two tickers.
        if (timerDraft != null && (timerSub == null || timerSub.isUnsubscribed())) {
            startTimer();
        }
    }

    @Override protected void onDetachedFromWindow() {
        // Stops ticking while off screen but keeps timerDraft, which is what lets
        // onAttachedToWindow resume.
        SubscriptionHelper.unsubscribe(timerSub);
        super.onDetachedFromWindow();
    }

    private void setTextColor(@ColorInt int color) {
        nameView.setTextColor(color);
        turn.setTextColor(color);
    }

    /**
     * With 10 teams, a getPickOrder of 3 in round 2 becomes 10 + 1 - 3 = 8, so the label reads
     * 2.8. In odd rounds the order is shown as is.
     */
    private void populatePositionInDraft(@NonNull Draft d, @NonNull User u, Pick p, int pickNumber, int teams, int position) {
        int round = DraftHelper.Companion.getRound(pickNumber, teams);
        int pick = DraftHelper.Companion.getPickOrder(pickNumber, teams);

        if (round % 2 == 0) {
            //invert the pick number for even rounds
            pick = teams + 1 - pick;
        }

        turn.setText(String.format("%s.%s", round, pick));

        if (p == null) {
            setTurn(round, pickNumber, teams, d, u, position);
        }
    }

    /**
     * A null status hides the badge with GONE and clears its text and background, so a repopulated
     * card keeps no old badge. Otherwise the badge becomes a rounded rectangle in the status's
     * parsed color.
     */
    private void setInjuryStatus(InjuryStatus injuryStatus) {
        if (injuryStatus != null) {
            this.injuryStatus.setVisibility(VISIBLE);
            this.injuryStatus.setText(injuryStatus.getDescription());
            this.injuryStatus.setBackground(
                    new RoundedRectDrawable(MultiplayerPickGridItemLayout.this.getResources(),
                            Color.parseColor(injuryStatus.getColor())));
        } else {
            this.injuryStatus.setVisibility(GONE);
            this.injuryStatus.setText("");
            this.injuryStatus.setBackground(null);
        }
    }
}
