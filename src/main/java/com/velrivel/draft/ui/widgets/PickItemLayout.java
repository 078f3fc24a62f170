/*
 * Shows one pairing row of a draft, the user's pick on one side and the opponent's on the other,
 * each with name, headshot, status badges, game or event text, projection and score. The
 * constructor inflates the layout, injects ImageLoader and Api, binds views and wires the click
 * listeners. setPicks then stores the draft, both picks and a click callback and fills every view
 * from lookups on the draft. Tapping a swapped pick's icons loads its swap log into a dialog
 * through one tracked subscription, which is cancelled on rebind and on detach.
 */
package com.velrivel.draft.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.PickLogsResponse;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingDetail;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.InjuryStatus;
import com.velrivel.draft.models.LineupStatus;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.DateHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.SwapPlayerActivity;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class PickItemLayout extends LinearLayout {
    /**
     * Joins a prefix and the projection text; setProjected passes two spaces as the prefix when a
     * score is also shown.
     */
    public final String S_S = "%s%s";
    @BindView(R.id.pick_item_opponent_name)
    TextView opponentNameView;
    @BindView(R.id.pick_item_opponent_score)
    TextView opponentScoreView;
    @BindView(R.id.pick_item_opponent_projected)
    TextView opponentProjectedView;
    @BindView(R.id.pick_item_opponent_game)
    TextView opponentGameView;
    @BindView(R.id.pick_item_opponent_container)
    View opponentContainer;
    @BindView(R.id.pick_item_opponent_scoring)
    ImageView opponentScoring;
    @BindView(R.id.pick_item_user_container)
    View userContainer;
    @BindView(R.id.pick_item_user_name)
    TextView userNameView;
    @BindView(R.id.pick_item_user_score)
    TextView userScoreView;
    @BindView(R.id.pick_item_user_projected)
    TextView userProjectedView;
    @BindView(R.id.pick_item_user_game)
    TextView userGameView;
    @BindView(R.id.pick_item_user_swap)
    TextView userSwapButton;
    @BindView(R.id.pick_item_opponent_headshot) AvatarWidget opponentHeadshotView;
    @BindView(R.id.pick_item_user_headshot) AvatarWidget userHeadshotView;
    @BindView(R.id.pick_item_user_injury_status)
    ImageView userInjuryStatus;
    @BindView(R.id.pick_item_user_swap_status)  ImageView userSwapView;
    @BindView(R.id.pick_item_opponent_injury_status)
    ImageView opponentInjuryStatus;
    @BindView(R.id.pick_item_opponent_swap_status)  ImageView opponentSwapView;
    @BindColor(R.color.green) int greenColor;
    @BindColor(R.color.white_aa) int whiteColor;
    @BindView(R.id.pick_item_user_scoring)
    ImageView userScoring;

    @Inject ImageLoader imageLoader;
    @Inject Api api;

    /**
     * These fields are null until setPicks runs, and the click listeners read them, so setPicks
     * must run before the first tap.
     */
    private Pick userPick;
    private Pick opponentPick;
    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
    private Draft draft;
    /**
     * At most one pick-log request is kept; fetchPickInfo, setPicks and onDetachedFromWindow
     * cancel it before it is replaced or the view goes away.
     */
    private Subscription playerInfoSub;

    public PickItemLayout(Context context) {
        this(context, null);
    }

    public PickItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating comes first so the ids ButterKnife looks up below exist.
        inflate(context, R.layout.layout_pick_item, this);

        // In a layout preview nothing is injected, so imageLoader and api stay null there.
        if (!isInEditMode()) {
            Injector.obtain(context).inject(this);
        }

        ButterKnife.bind(this);

        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.pick_item_divider);
        setDividerDrawable(drawable);

        setOrientation(HORIZONTAL);
        // A weight sum of 2 is the total that the children's layout weights are measured against.
        setWeightSum(2.0f);

        Resources res = getResources();
        int minTouchSize = res.getDimensionPixelSize(R.dimen.min_touch_size);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Rows are at least the minimum touch size tall, whatever their content.
        setMinimumHeight(minTouchSize);


        // Shared by every user-side view, with the branches tried in order. A swapped pick tapped
        // on its headshot, status badge or swap icon shows its swap log. Otherwise a swappable
        // pick in a complete or scoring draft opens the swap screen with request code 999. Any
        // other tap, including one on the container of a swapped pick, goes to the click callback
        // with the pick's player tuple.
        OnClickListener listener = view -> {
            if (userPick.isSwapped() && (view == userHeadshotView ||
                    view == userInjuryStatus || view == userSwapView)) {
                fetchPickInfo(userPick);
            } else if (userPick.isSwappable() && (draft.isComplete() || draft.isScoring())) {
                ((Activity) getContext()).startActivityForResult(
                        SwapPlayerActivity.newInstance(getContext(), draft.getId(), userPick),
                        999);
            } else {
                playerClickedListener.onPlayerClicked(
                        draft.getPlayerTuple(userPick.getBookingId()),
                        true,
                        null,
                        true);
            }
        };

        userContainer.setOnClickListener(listener);
        userSwapView.setOnClickListener(listener);
        // The swap icon and the swap button get rounded backgrounds in the bound white_aa and
        // green colors.
        userSwapView.setBackground(new RoundedRectDrawable(getResources(), whiteColor));
        userSwapButton.setOnClickListener(listener);
        userSwapButton.setBackground(new RoundedRectDrawable(getResources(), greenColor));
        userInjuryStatus.setOnClickListener(listener);
        userHeadshotView.setOnClickListener(listener);

        // Same routing as the user listener but without the swap-screen branch: a swapped opponent
        // pick's icons show its log, and everything else goes to the click callback.
        OnClickListener opponentListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opponentPick.isSwapped() && (view == opponentHeadshotView ||
                        view == opponentInjuryStatus || view == opponentSwapView)) {
                    fetchPickInfo(opponentPick);
                } else {
                    playerClickedListener.onPlayerClicked(
                            draft.getPlayerTuple(opponentPick.getBookingId()),
                            true,
                            null,
                            true);
                }
            }
        };
        opponentContainer.setOnClickListener(opponentListener);
        opponentInjuryStatus.setOnClickListener(opponentListener);
        opponentSwapView.setOnClickListener(opponentListener);
        opponentHeadshotView.setOnClickListener(opponentListener);
    }

    /**
     * Public and static, needing only a context, the draft and a pick. If the pick's booking
     * carries a detail, it returns the event's state and time; otherwise it returns the game text.
     */
    public static String getGameInfoText(Context context, Draft draft, Pick p) {
        Pick pick = p;
        if (draft.findBooking(pick).getDetail() != null) {
            return getEventText(draft, pick);
        } else {
            return getGameText(context, draft, pick);
        }
    }

    @NonNull
    private static String getGameText(Context context, Draft draft, Pick pick) {
        Booking b = draft.findBooking(pick.getBookingId());
        BookingEvent e = (b != null ?
                draft.findEvent(b.getEventId()) : null);
        return e == null? "" : DraftHelper.Companion.getGameInfoText(context, pick, draft).toString();
    }

    @NonNull
    private static String getEventText(Draft draft, Pick pick) {
        BookingDetail detail = draft.findBooking(pick).getDetail();
        CharSequence time = DateHelper.getEventTime(detail);
        return draft.findEvent(pick).getStateDisplay() + " " + time;
    }

    private void fetchPickInfo(Pick pick) {
        // Cancels any earlier request so that repeated taps do not stack dialogs. A price that is
        // present and not -1 selects the auction log endpoint: a price of 12 calls
        // getAuctionPickLogs, while null or -1 calls getPickLogs. The result is unwrapped by
        // ApiResult.transform, and its body, a PickLogsResponse, supplies the dialog text.
        SubscriptionHelper.unsubscribe(playerInfoSub);

        // Auction picks have their own log endpoint
        playerInfoSub = (pick.getPrice() != null && pick.getPrice() != -1
                ? api.getAuctionPickLogs(pick.getId())
                : api.getPickLogs(pick.getId()))
            .compose(DraftSchedulers.applySingle())
            .map(ApiResult.transform())
            .subscribe(result -> new MaterialDialog.Builder(getContext())
                .title(R.string.swapped_player)
                .content(((PickLogsResponse) result.body()).formatString())
                .positiveText(R.string.ok)
                .show(),
                e -> {
                    // Failures are only logged; no dialog is shown.
                    Timber.e(e, e.getMessage());
                }
            );
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps a late response from opening a dialog for a view that has left the
        // window.
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(playerInfoSub);
        playerInfoSub = null;
    }

    /**
     * Cancels the previous pick's log request before the new picks are stored, so a reused row
     * never shows a dialog for picks it no longer displays.
     */
    public void setPicks(Draft draft,Pick userPick, Pick opponentPick,
                         PlayerPoolItemLayout.PlayerClickedListener clickListener) {
        SubscriptionHelper.unsubscribe(playerInfoSub);


        this.playerClickedListener = clickListener;
        this.playerInfoSub = null;
        this.draft = draft;
        this.userPick = userPick;
        this.opponentPick = opponentPick;

        // The draft must resolve a player, booking and event for both picks, since these helpers
        // use the lookup results directly.
        userNameView.setText(draft.findPlayer(userPick).getPartialName());
        opponentNameView.setText(draft.findPlayer(opponentPick).getPartialName());
        loadHeadshot(userHeadshotView, draft.findPlayer(userPick));
        loadHeadshot(opponentHeadshotView, draft.findPlayer(opponentPick));
        setInjuryStatus(opponentInjuryStatus, opponentPick);
        setInjuryStatus(userInjuryStatus, userPick);
        setSwap(userSwapView, userPick);
        setSwap(opponentSwapView, opponentPick);
        userGameView.setText(getGameInfoText(getContext(), draft, userPick));
        opponentGameView.setText(getGameInfoText(getContext(), draft, opponentPick));
        setProjected(userPick, userProjectedView);
        setProjected(opponentPick, opponentProjectedView);

        // setSwappable runs last because, for a swappable user pick, it hides the game, projection
        // and score views that the earlier calls may have shown.
        setScore(userPick, userScoring, userScoreView);
        setScore(opponentPick, opponentScoring, opponentScoreView);

        setSwappable();
    }

    private void setScore(Pick pick, View scoringView, TextView scoreView) {
        boolean readyForScore = draft.findEvent(pick).showScore();
        if (readyForScore) {
            scoreView.setVisibility(VISIBLE);
            scoreView.setText(getResources().getString(R.string.pick_item_score,pick.getPoints()));
        } else {
            scoreView.setVisibility(GONE);
        }

        // The score view's final visibility comes from shouldShowScore (event active or closed),
        // and the scoring indicator shows only while the event is active.
        boolean showProjected = shouldShowScore(pick);
        scoreView.setVisibility(showProjected ? VISIBLE : GONE);
        boolean showScoring = shouldShowScoring(pick);
        scoringView.setVisibility(showScoring ? VISIBLE : GONE);
    }

    /**
     * True for an active or closed event; false when no event is found for the pick.
     */
    private boolean shouldShowScore(Pick pick) {
        BookingEvent event = draft.findEvent(pick);
        return event != null && (event.isActive() || event.isClosed());
    }

    private boolean shouldShowScoring(Pick pick) {
        BookingEvent event = draft.findEvent(pick);
        // Narrower than shouldShowScore: a closed event shows its score but not the scoring
        // indicator.
        return event != null && event.isActive();
    }

    private void setProjected(Pick pick, TextView projectedView) {
        // Leaves projectedView untouched when the booking or its event is missing, so it keeps its
        // previous visibility. With an active event the text is two spaces followed by the
        // projection string, which sets it apart from the score; with an event that is neither
        // active nor closed it is the projection string alone.
        Booking booking = draft.findBooking(pick);
        if (booking != null) {
            BookingEvent event = draft.findEvent(booking.getEventId());
            if (event != null) {
                String projectedString = String.format(
                        S_S,
                        shouldShowScore(pick) ? "  " : "",
                        getResources().getString(R.string.projections,booking.getProjectedPoints()));
                showProjection(event.isProjected(), projectedView, projectedString);
            }
        }
    }

    /**
     * Text is set only when showing, so a hidden view keeps its old text.
     */
    private void showProjection(boolean show, TextView projectedView,
                                                  String projectedString) {
        if (show) {
            projectedView.setVisibility(View.VISIBLE);
            projectedView.setText(projectedString);
        } else {
            projectedView.setVisibility(View.GONE);
        }
    }

    private void setSwap(ImageView swapView, Pick pick) {
        // The swap icon is visible only for a swapped pick.
        if (pick.isSwapped()) {
            swapView.setVisibility(VISIBLE);
            userProjectedView.setVisibility(View.GONE);
            userScoring.setVisibility(GONE);
        } else {
            swapView.setVisibility(GONE);
        }
    }

    /**
     * Lineup status takes precedence over injury status when both exist, and the badge is hidden
     * when neither does. The badge background uses the status's color string through
     * Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
     */
    private void setInjuryStatus(ImageView injuryStatus, Pick pick) {
        Player player = draft.findPlayer(pick);
        LineupStatus lineupStatus = draft.findLineupStatus(pick);
        InjuryStatus injStatus = draft.findInjuryStatus(pick);

        if (lineupStatus != null) {
            injuryStatus.setBackground(
                    new RoundedRectDrawable(getResources(), Color.parseColor(lineupStatus.getColor())));
            injuryStatus.setVisibility(VISIBLE);
        } else if (injStatus != null) {
            injuryStatus.setVisibility(VISIBLE);
            injuryStatus.setBackground(
                    new RoundedRectDrawable(getResources(), Color.parseColor(injStatus.getColor())));
        } else {
            injuryStatus.setVisibility(View.GONE);
        }
    }


    /**
     * For a swappable user pick, the swap button replaces the game, projection and score views.
     * Otherwise the game view returns, while projection and score keep the visibility that
     * setPicks gave them earlier.
     */
    private void setSwappable() {
        if (userPick.isSwappable()) {
            userGameView.setVisibility(View.GONE);
            userSwapButton.setVisibility(VISIBLE);
            userProjectedView.setVisibility(View.GONE);
            userScoreView.setVisibility(View.GONE);
        } else {
            userSwapButton.setVisibility(View.GONE);
            userGameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The player's team supplies the primary and secondary colors for the avatar and the primary
     * color for its circular background, so the team must exist in the draft.
     */
    private void loadHeadshot(AvatarWidget headshot, Player player) {
        Team team = draft.findTeam(player.getTeamId());
        headshot.setHeadshotWithColors(
                team.getPrimaryColorInt(),
                team.getSecondaryColorInt(),
                player);
        headshot.setBackground(new CircleDrawable(team.getPrimaryColorInt()));
    }
}
