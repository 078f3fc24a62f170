/*
 * Decides what a dream team contest tile shows, based on the contest's state and the current user,
 * and pushes it into a DreamTeamTileView. bind must run before onDreamTeamClicked: it stores the
 * contest and click subject, resolves the sport and icon color, and then runs each setter in a
 * fixed order. The order matters for the subtitle: setSubtitle writes the helper's text first, and
 * setLivePoints, which runs last, replaces it with a points line while the contest is scoring.
 */
package com.velrivel.draft.ui.dreamteam;

import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.SportResourceProvider;

import rx.subjects.PublishSubject;

public class DreamTeamTilePresenter {
    private final DraftHelper draftHelper;
    private final SportResourceProvider sportResourceProvider;
    private final DreamTeamTileView view;
    private final User user;

    /**
     * Values from the last bind, which every setter reads.
     */
    private Sport sport;
    private DreamTeamContest contest;
    private int iconColor;
    private PublishSubject<DreamTeamContest> onDreamTeamClicked;

    public DreamTeamTilePresenter(
            SportResourceProvider sportResourceProvider,
            DraftHelper draftHelper,
            User user,
            DreamTeamTileView view) {

        this.draftHelper = draftHelper;
        this.sportResourceProvider = sportResourceProvider;
        this.user = user;
        this.view = view;
    }

    public void bind(DreamTeamContest contest, PublishSubject<DreamTeamContest> onDreamTeamClicked) {
        this.contest = contest;
        this.onDreamTeamClicked = onDreamTeamClicked;
        this.sport = sportResourceProvider.findSport(contest.getSportId());
        this.iconColor = sportResourceProvider.getIconColor(contest);

        setImage();
        setSportIcon();
        setTitle();
        setSubtitle();
        setGuaranteed();
        setRank();
        setPrize();
        setWinnings();
        setConstraints();
        setLivePoints(contest);
    }

    /**
     * Builds the text shown while scoring: "D - P" for a tournament with description D, or just
     * "P" otherwise, where P is the user's points formatted with closed_points. Head-to-head
     * contests append a space, the "to" string, a space and the opponent's points in the same
     * format.
     */
    private void setLivePoints(DreamTeamContest contest) {
        if (contest.isScoring()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String subtitlePoints = view.context().getResources().getString(R.string.closed_points, contest.getPoints(user));
            if (contest.isTournament() && contest.getDescription() != null && !contest.getDescription().isEmpty()) {
                builder.append(contest.getDescription()).append(" - ");
            }
            builder.append(subtitlePoints);

            if (contest.isScoring()) {
                if (contest.isH2H()) {
                    // The opponent's points come from the roster that getDraftRoster returns for
                    // the user with false.
                    String otherPoints = view.context().getResources().getString(R.string.closed_points, contest.getPoints(contest.getDraftRoster(user, false)));
                    builder.append(' ');
                    builder.append(view.context().getString(R.string.to));
                    builder.append(' ');
                    builder.append(otherPoints);
                }

                // One span covers the whole text, so the description and both point values share
                // the score style.
                builder.setSpan(new TextAppearanceSpan(view.context(),
                                R.style.Draft_Card_Subtitle_Score_Text), 0,
                        builder.length(), 0);
            }
            // Overwrites the subtitle that setSubtitle set earlier in the same bind.
            view.setSubtitle(builder);
        }
    }

    private void setSubtitle() {
        view.setSubtitle(draftHelper.getSubtitle(view.context(), contest));
        view.setSubtitleTextColor(draftHelper.getSubtitleColor(view.context(), contest));
        // The time description is hidden on every bind, whatever the contest state.
        view.hideTimeDescription();
    }


    private void setSportIcon() {
        view.setSportIcon(iconColor, SportResourceProvider.getBlackRes(sport));
    }

    private void setPrize() {
        // A prize shows only while the contest is not closed and the helper reports one.
        if (!contest.isClosed() && draftHelper.hasPrize(contest)) {
            view.showPrize(draftHelper.getPrize(view.context(), contest));
        } else {
            view.hidePrize();
        }
    }

    private void setWinnings() {
        double winnings = contest.getWinnings(user);
        // Winnings show only for closed or scoring contests with a positive amount; zero hides
        // them.
        if ((contest.isClosed() || contest.isScoring()) && winnings > 0) {
            view.showWinnings(CashFormatter.currency(winnings));
        } else {
            view.hideWinnings();
        }
    }

    private void setRank() {
        if (showRank()) {
            // Rank text is the user's rank over active participants; for example, rank 3 among 20
            // gives "3/20".
            view.setRank(contest.getRank(user) + "/" + contest.getActiveParticipants());
            // The rank uses the same color as the subtitle.
            view.setRankColor(draftHelper.getSubtitleColor(view.context(), contest));
        } else {
            view.hideRank();
        }
    }

    private boolean showRank() {
        return contest.isScoring() || contest.isClosed();
    }

    private void setConstraints() {
        // Results contests stretch the text to the parent's end; every other contest stops it at
        // the timer.
        if (contest.isResults()) {
            view.leanRight();
        } else {
            view.leanLeft();
        }
    }

    private void setImage() {
        view.setImage(iconColor, R.drawable.lobby_dream_team);
    }

    private void setGuaranteed() {
        // The badge shows only for a guaranteed prize pool while the contest is unfilled or
        // complete.
        if ((contest.isUnfilled() || contest.isComplete()) && contest.isGuaranteedPrizePool()) {
            view.showGuaranteed();
        } else {
            view.hideGuaranteed();
        }
    }

    private void setTitle() {
        view.setTitle(draftHelper.getTileTitle(view.context(), contest, user));
    }

    /**
     * Emits the contest from the last bind on the subject from the last bind.
     */
    public void onDreamTeamClicked() {
        onDreamTeamClicked.onNext(contest);
    }
}
