/*
 * Renders one full-width card in a draft list, either for a finished pick or for an upcoming slot.
 * The Pick overload shows the drafted player, a colored position, an injury badge and the picker's
 * headshot. The int overload passes a null Pick through populatePositionInDraft, so setTurn can
 * color the live slot and start a countdown in timerSub. Only populateFields and setTurn cancel
 * that countdown; nothing here ties it to window attach or detach.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class MultiplayerPickItemLayout extends CardView {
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

    /**
     * Holds at most one live countdown per card, since every path that creates one unsubscribes
     * the old one first.
     */
    private Subscription timerSub;

    public MultiplayerPickItemLayout(Context context) {
        this(context, null);
    }

    public MultiplayerPickItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiplayerPickItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            inflate(context, R.layout.layout_multiplayer_pick_item, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isInEditMode()) {
            // Binding also loads the colors used later, and injection supplies tickerProvider,
            // draftHelper and user, which setTurn needs.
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
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 6 dp on each side to pixels. At a density of 2.0 that is 12 px, with any
        // fraction dropped by the int cast.
        lp.rightMargin = lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setLayoutParams(lp);
    }

    public void populateFields(Draft d, User u, Pick p, int teams, int position) {
        // A finished pick shows no countdown, so a timer left over from an earlier slot is stopped
        // first.
        SubscriptionHelper.unsubscribe(timerSub);
        positionView.setVisibility(View.VISIBLE);
        container.setBackgroundColor(white);

        nameView.setText(d.findPlayer(p).getFullName());
        setTextColor(black);

        Position pos = d.findPosition(p);
        positionView.setText(pos.getName());
        positionView.setTextColor(Color.parseColor(pos.getColor()));

        headshotView.setHeadshot(u);

        InjuryStatus injuryStatus = d.findInjuryStats(p);
        setInjuryStatus(injuryStatus);

        // Passing the non-null p limits populatePositionInDraft to the label and keeps setTurn
        // from running.
        int pickNumber = p.getPickNumber();

        populatePositionInDraft(d, u, p, pickNumber, teams, position);
    }

    /**
     * Compares the zero-based index of the pick on the clock with the one-based pickNumber, so
     * position 0 matches pickNumber 1. Nothing changes before the draft has started.
     */
    private void setTurn(int r, int pickNumber, int teamSize, @NonNull Draft d, @NonNull User u, int position) {
        SubscriptionHelper.unsubscribe(timerSub);

        if (d.isTurn(u) && draftHelper.isDraftStarted(d)) {
            setTextColor(white);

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

                // Counts down to the draft's auto-pick date, writing each tick into nameView in
                // white and only logging errors. It lasts until the next unsubscribe here or in
                // the Pick overload.
                timerSub = tickerProvider.create(d.getAutoPickDate())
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
        }

        // Non-live slots of a started draft go white. Slots owned by the injected user read Your
        // Pick in green and the rest are black, which also replaces the white text set above when
        // d.isTurn(u) held.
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
     * This overload does not cancel timerSub itself. setTurn does that once
     * populatePositionInDraft reaches it with the null Pick.
     */
    public void populateFields(Draft d, User u, int pick, int teams, int position) {
        Timber.i(String.format("position is %s and next position is %s", pick, position));
        positionView.setText("");

        positionView.setVisibility(View.INVISIBLE);
        setInjuryStatus(null);
        container.setBackgroundColor(white);

        nameView.setText(u.getFullName());

        populatePositionInDraft(d, u, null, pick, teams, position);

        headshotView.setHeadshot(u);
    }

    private void setTextColor(@ColorInt int color) {
        nameView.setTextColor(color);
        turn.setTextColor(color);
    }

    /**
     * With 10 teams, a getPickOrder of 3 in round 2 becomes 10 + 1 - 3 = 8, and the label reads
     * 2.8.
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
     * Null hides the badge and strips its text and background. Otherwise Color.parseColor must
     * accept the status color or it throws.
     */
    private void setInjuryStatus(InjuryStatus injuryStatus) {
        if (injuryStatus != null) {
            this.injuryStatus.setVisibility(VISIBLE);
            this.injuryStatus.setText(injuryStatus.getDescription());
            this.injuryStatus.setBackground(
                    new RoundedRectDrawable(MultiplayerPickItemLayout.this.getResources(),
                    Color.parseColor(injuryStatus.getColor())));
        } else {
            this.injuryStatus.setVisibility(GONE);
            this.injuryStatus.setText("");
            this.injuryStatus.setBackground(null);
        }
    }
}
