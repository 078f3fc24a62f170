/*
 * Shows one seat of a head-to-head draft: avatar, name, upcoming pick numbers, a row of roster
 * slots and an autopick countdown. Construction inflates the layout, binds views, injects
 * dependencies and sends clicks to the pick bus with the current roster. bindTurn stores the
 * draft, turn and roster, then refreshes each part from them. The countdown is a ticker
 * subscription that setTimer replaces on each refresh, that is restarted on attach and that is
 * dropped on detach. flip mirrors the layout so the avatar sits at the end.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Turn;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.Time;
import com.velrivel.draft.support.TimerUtils;
import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.draft.ui.widgets.RosterSlotsLayout;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class HeadToHeadOpponentItemView extends ConstraintLayout implements TurnView
{
    @Inject
    Clock clock;
    AvatarWidget avatar;
    TextView timer;
    TextView username;
    TextView nextPicks;
    @Inject
    DraftHelper draftHelper;
    @Inject
    ISessionManager sessionManager;
    @Inject
    PickBus pickBus;
    @Inject
    User user;
    @Inject
    LiveStatsBus liveStatBus;
    @Inject
    TickerProvider tickerProvider;
    FrameLayout avatarContainer;
    RelativeLayout opponentContainer;
    RosterSlotsLayout rosterSlotsLayout;
    /**
     * Colors and pixel sizes, also resolved by the view binding when init runs.
     */
    int black;
    int red;
    int green;
    int primary;
    int miniPadding;
    int elevation;
    int elevationRaised;
    /**
     * The live countdown subscription, null until setTimer first starts one.
     */
    private Subscription timerSubscription;
    /**
     * Set by bindTurn and null before it. This is why onAttachedToWindow checks draft before
     * touching the timer.
     */
    private Draft draft;
    private Turn turn;
    private DraftRoster draftRoster;

    public HeadToHeadOpponentItemView(Context context) {
        super(context);
        init(context);
    }

    public HeadToHeadOpponentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadToHeadOpponentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        inflate(context, R.layout.layout_head_to_head_opponent_item_view, this);

        // In a layout editor there is no injection graph, so binding, injection and the click
        // listener are all skipped.
        if(!isInEditMode()) {
            ButterKnife.bind(this);
            Injector.obtain(context).inject(this);
            
            // The lambda reads draftRoster at click time. It therefore reports the roster from the
            // latest bindTurn, which may be null for an empty seat.
            setOnClickListener(v->pickBus.userClicked(this, draftRoster));
        }
    }

    @Override
    public Turn getTurn() {
        return turn;
    }

    /** Moves the avatar to the end of its parent and right-aligns the text. */
    public void flip() {
        ViewGroup parent = (ViewGroup) avatarContainer.getParent();
        ViewGroup.LayoutParams avatarLayoutParams = avatarContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams containerLayoutParams =  (ViewGroup.MarginLayoutParams) opponentContainer.getLayoutParams();
        containerLayoutParams.leftMargin = 0;
        containerLayoutParams.rightMargin = miniPadding;
        opponentContainer.setLayoutParams(containerLayoutParams);
        // Removing the avatar container and re-adding it with its saved params makes it the last
        // child without changing its size. The text container's margin moves from the left side to
        // the right.
        parent.removeView(avatarContainer);
        parent.addView(avatarContainer, avatarLayoutParams);
        nextPicks.setGravity(Gravity.RIGHT);
        username.setGravity(Gravity.RIGHT);
        timer.setGravity(Gravity.RIGHT);
        rosterSlotsLayout.setGravity(Gravity.RIGHT);
    }

    @Override
    public void bindRoster(Draft draft, int index) {
        //no op
    }

    @Override
    public void bindTurn(Draft draft, Turn turn) {
        this.draft = draft;
        this.turn = turn;
        // The roster may be null for an empty seat. setHeadshot, setUsername and setRosters branch
        // on that.
        this.draftRoster = turn.getDraftRoster();

        setRound();
        setHeadshot();
        setUsername();
        setPicks();
        setMyTurn(turn);
        setTimer();
        setRosters();
    }

    @Override
    public void raise() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown that detaching dropped. Before any bindTurn there is nothing to
        // show.
        if (draft != null) {
            setTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(timerSubscription);
        super.onDetachedFromWindow();
    }

    /** Displays the autopick countdown while this roster is on the clock. */
    private void setTimer() {
        // Stops the previous countdown first, so only one ticker updates the timer text at a time.
        SubscriptionHelper.unsubscribe(timerSubscription);

        // The countdown shows only while drafting, on this roster's turn and on the clock, and
        // only once the scheduled draft time has passed or when none is set.
        if ((draft.isDrafting() && draft.isTurn(draftRoster) && draftHelper.isOnTheClock(draft)) &&
                (draft.getDraftTime() == null || clock.currentTimeMillis() >= draft.getDraftTime().getTime())) {
            timer.setVisibility(VISIBLE);
            // Counts down to the autopick date. Errors are only logged, so the last shown time
            // stays on screen.
            timerSubscription = tickerProvider.create(draft.getAutoPickDate())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(this::updateTimer, e -> Timber.e(e, "Error with timer"));
        } else {
            timer.setVisibility(GONE);
        }
    }

    private void updateTimer(Time time) {
        // Ten seconds or less turns red. For example, 0h 0m 10s is red, while 0h 0m 11s and 0h 1m
        // 0s stay black.
        boolean hurryPick = time.hours == 0 && time.minutes == 0 && time.seconds <= 10;
        TimerUtils.INSTANCE.displayTimeWithAnim(timer, time, hurryPick ? red : black);
    }

    private void setRound() {
        // Shows this roster's next pick as "Pick n", or "Pick n, n+1" when its next two picks are
        // back to back.
        if (draft.isDrafting() && draft.isTurn(draftRoster) && draftHelper.isDraftStarted(draft)) {
            List<Integer> pickPositions = draftHelper.getPickPositions(draft, draft.findUser(draftRoster.getUserId()));
            // Needs at least two rosters in the draft. It sums the picks already made by the first
            // two.
            int pickCount = draft.getDraftRosters().get(0).getPicks().size() + draft.getDraftRosters().get(1).getPicks().size();
            StringBuilder pickBuilder = new StringBuilder();
            Iterator<Integer> it = pickPositions.iterator();
            // Drops leading positions below the pick count, stopping at the first one that is not
            // below it; the list is changed in place. Example: positions [1, 4, 5, 8] with 4 picks
            // made become [4, 5, 8] and show "Pick 4, 5". [1, 4, 6] would show "Pick 4".
            if (pickCount != 0) {
                while (it.hasNext()) {
                    int pick = it.next();
                    if (pick < pickCount) it.remove();
                    else {
                        break;
                    }
                }
            }
            it = pickPositions.iterator();
            // If no positions remain, the text is not touched and keeps its previous value.
            if (it.hasNext()) {
                pickBuilder.append("Pick ");
                if (it.hasNext()) {
                    int nextPick = it.next();
                    pickBuilder.append(nextPick);
                    if (it.hasNext()) {
                        int doublePick = it.next();
                        if (nextPick + 1 == doublePick) {
                            pickBuilder.append(", ");
                            pickBuilder.append(doublePick);
                        }
                    }
                }
                nextPicks.setText(pickBuilder);
            }
        } else {
            nextPicks.setText("");
        }
    }

    /** Displays the roster owner's name, or a fallback when there is no roster. */
    private void setUsername() {
        if (draftRoster != null) {
            username.setText(draft.findUser(draftRoster.getUserId()).getFullName());
        } else if (turn.getMyPickNumber() == 1) {
            username.setText(sessionManager.getUser().getUsername());
        } else {
            username.setText("Opponent");
        }
    }

    /** Displays the headshot for the turn or an alternative if draftRosters are empty. */
    private void setHeadshot() {
        // For empty seats, pick 1 shows the session user, seats up to the active participant count
        // show a filled placeholder, and later ones show a random avatar. With 2 active
        // participants, pick 2 is filled and pick 3 is random.
        if (draftRoster == null) {
            if (turn.getMyPickNumber() == 1) {
                avatar.setHeadshot(sessionManager.getUser());
            } else if (turn.getMyPickNumber() <= draft.getActiveParticipants()) {
                avatar.setFilled();
            } else {
                avatar.setRandom();
            }
        } else {
            final User owner = draft.findUser(draftRoster.getUserId());
            avatar.setHeadshot(owner);
        }
    }

    private void setPicks() {
    }

    private void setRosters() {
        // An empty seat leaves the slots layout showing whatever roster it was last bound to.
        if (draftRoster != null) {
            rosterSlotsLayout.bindDraftRoster(draftRoster);
        }
    }

    /** Bunch of crazy logic to determine what text color the slot should be. */
    private void setMyTurn(Turn turn) {
        // The first matching rule wins. An unfilled draft is black. The seat whose pick number is
        // next is green, for example pick 5 after 4 picks. The injected user's own roster is
        // primary, and anyone else is black.
        if (draft.isUnfilled()) {
            username.setTextColor(black);
            nextPicks.setTextColor(black);
            timer.setTextColor(black);
        } else if (turn.getMyPickNumber() == (draft.getTotalPicksMade() + 1)) {
            username.setTextColor(green);
            nextPicks.setTextColor(green);
            timer.setTextColor(green);
        } else if (turn.getDraftRoster().getUserId().equals(user.getId())) {
            username.setTextColor(primary);
            nextPicks.setTextColor(primary);
            timer.setTextColor(primary);
        } else {
            username.setTextColor(black);
            nextPicks.setTextColor(black);
            timer.setTextColor(black);
        }
    }
}
