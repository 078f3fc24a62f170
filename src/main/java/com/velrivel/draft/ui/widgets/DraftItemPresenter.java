/*
 * Fills one draft card through the DraftItemView interface. bindDraft stores the draft, its sport
 * and the click listener, then runs a fixed series of setters. Each setter reads the draft's state
 * (unfilled, drafting, complete, scoring, closed or results) and shows or hides one part of the
 * card. The live parts, the pre-start countdown and the pick clock, are ticker subscriptions kept
 * in one CompositeSubscription. That holder is cleared on each bind and on unbind. When the
 * countdown completes and the draft has started, it hands over to the pick clock and refreshes the
 * subtitle. Clicks go to the listener, tagged with a ClickType.
 */
package com.velrivel.draft.ui.widgets;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Challenge;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPoolPlan;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

class DraftItemPresenter {
    Draft draft;
    Sport sport;
    CardClickListener cardClickListener;
    private CircleDrawable iconBgDrawable;
    int iconColor;
    int imageColor;

    final User user;
    final DraftsDataManager dataManager;
    final TickerProvider tickerProvider;
    /**
     * Holds every live ticker for the currently bound draft. clear() unsubscribes them but leaves
     * the holder usable, so later binds can add new tickers.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    final ContestHelper contestHelper;
    final DraftHelper draftHelper;
    final SportResourceProvider sportResourceProvider;
    final ConfigurationManager configurationManager;

    /**
     * Formats for a start an hour or more away. The weekday form is used beyond 23 hours and the
     * time-only form otherwise. Both follow the device locale.
     */
    private SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE h:mm a", Locale.getDefault());
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    int silverStreak;
    final DraftItemView view;
    final Clock clock;
    /**
     * Created on first use by getMyTurnDrawable and reused across binds.
     */
    private Drawable myTurnDrawable;

    public DraftItemPresenter(User user,
                              DraftsDataManager dataManager,
                              ContestHelper contestHelper,
                              DraftHelper draftHelper,
                              SportResourceProvider sportResourceProvider,
                              ConfigurationManager configurationManager,
                              TickerProvider provider,
                              int silverStreak,
                              DraftItemView view,
                              Clock clock) {
        this.user = user;
        this.dataManager = dataManager;
        this.tickerProvider = provider;
        this.contestHelper = contestHelper;
        this.draftHelper = draftHelper;
        this.sportResourceProvider = sportResourceProvider;
        this.configurationManager = configurationManager;
        this.silverStreak = silverStreak;
        this.view = view;
        this.clock = clock;
    }

    /**
     * Must run before any click handler, since those pass the stored draft and listener. The
     * setters run in order, so later ones override earlier ones. For example, setAutoDraft runs
     * after setBadge and setTime, so it can replace the badge and hide the time.
     */
    public void bindDraft(Draft draft, CardClickListener cardClickListener) {
        this.draft = draft;
        this.sport = configurationManager.findSport(draft.getSportId());
        this.cardClickListener = cardClickListener;
        iconColor = sportResourceProvider.getIconColor(draft, false);
        imageColor = sportResourceProvider.getIconColor(draft, false);

        // Stops tickers started for the previously bound draft, so an old countdown cannot keep
        // writing into this reused view.
        subscriptions.clear();

        setTitle();
        setSportIcon();
        setIcon();
        setSubtitle();
        setTime();
        setLivePoints();
        setPrize();
        setRank();
        setBadge();
        setWinnings();
        setMoneyChallenge();

        // Live tiles
        setConstraints();
        setCountdownTimer();
        setDraftTimer();
        setMyTurn();
        // For a user on auto pick, the AUTO DRAFT badge replaces the plan badge set earlier, and
        // any start or pick time is hidden.
        setAutoDraft();
    }

    private void setAutoDraft() {
        if (isAutoDrafting()) {
            view.showBadge(
                    ContextCompat.getColor(view.context(), R.color.auto_draft),
                    "AUTO DRAFT");
            view.hideDraftTime();
        }
    }

    /**
     * True only while the draft is unfilled or drafting and the user has a roster set to auto
     * pick. It is false if the user has no roster in the draft.
     */
    private boolean isAutoDrafting() {
        return (draft.isUnfilled() || draft.isDrafting())
                && draft.getDraftRoster(user) != null
                && draft.getDraftRoster(user).isAutoPick();
    }

    /**
     * For an auction, the turn marker shows as soon as the draft has started, whatever isTurn
     * returns. Otherwise it shows only on the user's turn. The else branch clears the marker left
     * on a reused card.
     */
    private void setMyTurn() {
        if (draftHelper.isDraftStarted(draft) && (draft.isTurn(user) || draft.isAuction())) {
            view.setMyTurnDrawable(getMyTurnDrawable());
            view.showIsTurnAvatarBackground(true);
        } else {
            view.setMyTurnDrawable(null);
            view.showIsTurnAvatarBackground(false);
        }
    }

    /**
     * Builds one MyTurnDrawable from the view's context on the first call and returns that same
     * instance afterwards.
     */
    public Drawable getMyTurnDrawable() {
        if (myTurnDrawable == null) {
            myTurnDrawable = new MyTurnDrawable(view.context());
        }
        return myTurnDrawable;
    }

    /**
     * Runs at bind time and again when the countdown completes. It proceeds only for a started,
     * drafting draft that has an auto pick date.
     */
    private void setDraftTimer() {
        // check for drafting here; regardless of timer
        // draft should be in drafting; meaning users are allowed to start rostering
        // until we say auto pick has happened
        if (!draftHelper.isDraftStarted(draft)) return;
        if (!draft.isDrafting()) return;
        if (draft.getAutoPickDate() == null) return;
        if (draft.isAuction()) {
            // 4 is the value of View.INVISIBLE, so the time slot keeps its space but shows
            // nothing. Turn, title and subtitle are then refreshed instead of running a clock.
            view.showStartTime(4, "", 0);
            setMyTurn();
            setTitle();
            setSubtitle();
            return;
        }
        if (isAutoDrafting()) return;

        // Before showTimerAt, no subscription is added. The clock appears only when this method
        // runs again, either on a later bind or when the countdown completes.
        if (clock.currentTimeMillis() < draft.showTimerAt().getTime()) return;

        // Each tick shows the time left until auto pick. The text is red with under ten seconds
        // left and black otherwise. Errors are ignored, and completion hides the time slot.
        subscriptions.add(tickerProvider.create(draft.getAutoPickDate())
                .compose(DraftSchedulers.applyDefault())
                .subscribe(time -> view.showPickTime(TimerUtils.INSTANCE.getTime(view.context(), time),
                        time.hasLessThanNSeconds(10) ? R.style.Draft_Card_Time_Red : R.style.Draft_Card_Time_Black),
                        e -> {},
                        view::hideDraftTime));
    }

    /**
     * Counts down to the draft start. It runs only while the draft is drafting but not yet
     * started, and not for a user on auto pick.
     */
    private void setCountdownTimer() {
        if (!draft.isDrafting() || draftHelper.isDraftStarted(draft)) return;
        if (isAutoDrafting()) return;

        subscriptions.add(tickerProvider.createMultiplayer(draft)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(time -> {
                    String textTime;
                    int textStyle = R.style.Draft_Card_Time;
                    // Example: with 2 hours left the card shows the start as a clock time such as
                    // 7:30 PM. With 30 hours left the weekday is added. With 45 minutes left it
                    // shows the remaining time from TimerUtils, which turns red at 10 seconds or
                    // less.
                    if (time.hours > 0) { // time is after 1 hour
                        if (time.hours > 23) {
                            textTime = longDateFormat.format(draft.getDraftTime());
                        } else {
                            textTime = shortDateFormat.format(draft.getDraftTime());
                        }
                    } else {
                        textTime = TimerUtils.INSTANCE.getTime(view.context(), time);
                        if (time.hours == 0 && time.minutes == 0 && time.seconds <= 10) {
                            textStyle = R.style.Draft_Card_Time_Red;
                        }
                    }
                    view.showStartTime(View.VISIBLE, textTime, textStyle);
                }, e -> Crashlytics.logException(e), () -> {
                    if (draftHelper.isDraftStarted(draft)) {
                        setDraftTimer();
                        setSubtitle();
                    } else {
                        view.showStartTime(View.GONE, "", 0);
                        Timber.i("draft is not started?");
                    }
                }));
    }

    private void setConstraints() {
        if (draft.isResults()) {
            view.leanRight();
        } else {
            view.leanLeft();
        }
    }

    private boolean isScoringOrClosed() {
        return draft.isClosed() || draft.isScoring();
    }

    /**
     * Winnings show only for scoring or closed drafts. A zero amount shows nothing; any other
     * amount is formatted as currency.
     */
    private void setWinnings() {
        if ( !isScoringOrClosed() ) return;

        double myWinnings = draft.getWinnings(user);
        if ( myWinnings == 0 ) return;

        view.showWinnings(CashFormatter.currency(myWinnings));
    }

    /**
     * The plan badge shows only to a user with no roster in this draft, and only when the plan
     * exists and has a non-empty name. setAutoDraft may replace it later in the same bind.
     */
    private void setBadge() {
        PlayerPoolPlan plan = draft.getPlayerPoolPlan();
        boolean isHidden = draft.hasDraftRoster(user) || plan == null || TextUtils.isEmpty(plan.getName());
        if (isHidden) {
            view.hideBadge();
        } else {
            view.showBadge(draft.getPlayerPoolPlan().getColorInt(), plan.getName());
        }
    }

    private boolean isInDraftingState() {
        return draft.isDrafting() || draft.isUnfilled();
    }

    /**
     * Only scoring or closed drafts show a rank, written as rank/max participants, e.g. 3/10.
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private void setRank() {
        if (!draft.isScoring() && !draft.isClosed()) {
            view.hideRank();
            return;
        }
        view.showRank(String.format(Locale.US, "%d/%d", draft.getRank(user), draft.getMaxParticipants()));
        view.setRankColor(draftHelper.getSubtitleColor(view.context(), draft));
    }

    /**
     * Stops every live ticker. The holder stays usable, so bindDraft may be called again
     * afterwards.
     */
    public void unbind() {
        subscriptions.clear();
    }

    private void setPrize() {
        if (showPrize()) {
            view.showPrize(draftHelper.getPrize(view.context(), draft));
        } else {
            view.hidePrize();
        }
    }

    /**
     * Unfilled or complete drafts show the prize when there is an entry cost or when the user is
     * the challengee of a money challenge. Closed drafts show it only when the user's roster has a
     * result description. Example: a free unfilled draft with no challenge hides the prize.
     */
    private boolean showPrize() {
        if ((draft.isUnfilled() || draft.isComplete())
                && (draft.getEntryCost() != 0
                    || (draft.getMoneyChallenge() != null
                    && draft.getMoneyChallenge().getChallengee().equals(user))))
        {
            return true;
        } else if (draft.isClosed()) {
            if (draft.getDraftRoster(user) != null) {
                return !TextUtils.isEmpty(draft.getDraftRoster(user).getResultDescription());
            }

        }
        return false;
    }

    /**
     * Only scoring drafts get a points line. It holds an optional tournament description followed
     * by " - ", then the user's points, then in head-to-head drafts "to" and the other roster's
     * points. The projections follow in parentheses.
     */
    private void setLivePoints() {
        if (draft.isScoring()) {
            SpannableStringBuilder scoreString = new SpannableStringBuilder();
            String mine = view.context().getResources().getString(R.string.closed_points, draft.getPoints(user));

            if ( draft.isTournament() && draft.getDescription() != null && !draft.getDescription().isEmpty() ) {
                scoreString.append(draft.getDescription()).append(" - ");
            }

            scoreString.append(mine);

            if (draft.isScoring()) {
                if (draft.isH2H()) {
                    String opponent = view.context().getResources().getString(R.string.closed_points, draft.getPoints(draft.getDraftRoster(user, false)));
                    scoreString.append(' ');
                    scoreString.append(view.context().getString(R.string.to));
                    scoreString.append(' ');
                    scoreString.append(opponent);
                }
                // The score style span covers the text built so far. The projection is appended
                // after the span is set.
                scoreString.setSpan(new TextAppearanceSpan(view.context(),
                                R.style.Draft_Card_Subtitle_Score_Text), 0, scoreString.length(), 0);

                String projection = " (" + view.context().getResources().getString(R.string.closed_points, draft.getProjection(user));
                if (draft.isH2H()) {
                    projection = projection
                            .concat(" ")
                            .concat(view.context().getResources().getString(R.string.to))
                            .concat(" ")
                            .concat(view.context().getResources().getString(R.string.closed_points, draft.getProjection(draft.getDraftRoster(user, false))));
                }
                projection += ")";
                scoreString.append(projection);
            }
            view.showPoints(scoreString);
        }
    }

    /**
     * In a complete draft with a money challenge, the challenger sees no buttons and any other
     * user gets Accept and Decline.
     */
    private void setMoneyChallenge() {
        Challenge challenge = draft.getMoneyChallenge();

        if (draft.isComplete() && challenge != null) {
            view.showAcceptDeclineButtons();
            if (user.equals(challenge.getChallenger())) {
                view.hideAcceptDeclineButtons();
            } else {
                view.showAcceptDeclineButtons();
                view.showAcceptButton();
                view.showDeclineButton();
            }
        } else if (draft.isDrafting() && draft.isAutoGenerated()) {
            // A draft made for the user can be turned down while it runs (HomeDraftsFragment).
            view.showAcceptDeclineButtons();
            view.showCancelButton();
            view.hidePositiveButton();
        } else {
            view.hideAcceptDeclineButtons();
        }
    }

    /**
     * Shows the scheduled draft time only before the draft starts, outside drafting, and not for
     * results. The time is hidden when the helper reports none. Every other case hides the slot,
     * which the countdown or the pick clock may fill later in the same bind.
     */
    private void setTime() {
        if (!draftHelper.isDraftStarted(draft) && !draft.isDrafting()) {
            if (!draft.isResults()) {
                String text = draftHelper.getDraftTime(draft);
                int draftVisibility = (draftHelper.hasDraftTime(draft)) ? View.VISIBLE : View.GONE;
                view.showStartTime(draftVisibility, text, R.style.Draft_Card_Time);
            } else {
                view.hideDraftTime();
            }
        } else {
            view.hideDraftTime();
        }

    }

    private void setSubtitle() {
        view.setSubtitle(draftHelper.getSubtitle(view.context(), draft));
        view.setSubtitleTextColor(draftHelper.getSubtitleColor(view.context(), draft));
    }

    /**
     * A private unfilled draft with an image URL loads that image, and every other draft uses the
     * contest icon. Both use the shared circle background tinted with imageColor.
     */
    private void setIcon() {
        String imageUrl = draft.getImageUrl();
        if ( draft.isPrivate() && draft.isUnfilled() && !TextUtils.isEmpty(imageUrl)) {
            view.setIcon(imageUrl, getIconDrawable(imageColor));
        } else {
            view.setIcon(ContestHelper.getIcon(view.context(), draft), getIconDrawable(imageColor));
        }
    }

    private void setSportIcon() {
        view.setSportIcon(0, SportResourceProvider.getBlackRes(sport), iconColor);
    }

    private void setTitle() {
        view.setTitle(draftHelper.getTileTitle(view.context(), draft, user));
    }

    /**
     * Requires a prior bindDraft, since the stored draft and listener are passed on.
     */
    public void onClick() {
        cardClickListener.onClick(draft, ClickType.CARD);
    }

    void onPositiveClicked() {
        cardClickListener.onClick(draft, ClickType.POSITIVE);
    }

    void onNegativeClicked() {
        cardClickListener.onClick(draft, ClickType.NEGATIVE);
    }

    /**
     * Creates the circle once and calls mutate() so that tinting it does not change other
     * drawables sharing its state. It is then re-tinted with the given color on every call.
     */
    private CircleDrawable getIconDrawable(int color) {
        if (iconBgDrawable == null) {
            iconBgDrawable = new CircleDrawable(color);
            iconBgDrawable.mutate();
        }
        iconBgDrawable.setColor(color);
        return iconBgDrawable;
    }
}
