/*
 * Fills a series card in one of two modes: bindSection shows a single draft of a series, and
 * bindSeriesContest shows the series as a whole. Each bind stores its model in fields and installs
 * the matching click listener, which reads those fields when tapped, so a bind must run before a
 * tap.
 */
package com.velrivel.draft.ui.scoring;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.PostDraftContainerActivity;

import java.util.Date;

class SeriesSectionCardPresenter {
    private final SeriesSectionCard view;
    private final User user;
    private Draft draft;
    private SeriesContest seriesContest;

    public SeriesSectionCardPresenter(User user, SeriesSectionCard view) {
        this.view = view;
        this.user = user;
        // The card spans the parent's width and wraps its content's height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Series mode: opens the series screen for the stored contest id.
     */
    View.OnClickListener lightSectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.navigateTo(SeriesActivity.newIntent(view.context(), seriesContest.getId()));
        }
    };

    /**
     * Draft mode: opens the post-draft screen. The last flag is true only when the tournament
     * round is set and above 1, so round 2 gives true while a null round or round 1 gives false.
     */
    View.OnClickListener fullSectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.navigateTo(PostDraftContainerActivity.getIntent(view.context(), draft.getId(), seriesContest.getTimeWindowId(), true, (seriesContest.getTournamentRound() != null) && (seriesContest.getTournamentRound() > 1)));
        }
    };

    public void bindSection(SeriesContest seriesContest, Draft draft) {
        this.draft = draft;
        this.seriesContest = seriesContest;
        view.setOnClickListener(fullSectionListener);
        view.setTitle(getTitle(draft));
        DraftRoster draftRoster = draft.getDraftRoster(user);
        // Three cases. A draft that has points and is not complete shows its points and a rank
        // such as "3/12" for rank 3 of 12 participants. A draft whose start time is still ahead
        // shows that date and time. Anything else shows points and projection with an empty rank.
        if (draft.getPoints(draftRoster) != 0 && !draft.isComplete()) {
            int rank = draft.getSeriesRank(draftRoster);
            // While scoring, the projection is shown next to the points; otherwise only the points
            // appear.
            if (draft.isScoring())
                view.setBottomLeftText(getPointsAndProjections(draftRoster));
            else
                view.setBottomLeftText(draft.getPoints(draftRoster));
            view.setBottomRightText("".concat(String.valueOf(rank))
                    .concat("/".concat(String.valueOf(seriesContest.getParticipants()))));
        } else if (draft.getStartTime() != null && new Date().before(draft.getStartTime())) {
            view.setBottomLeftText(ContestHelper.getAdhocDateTime(draft.getStartTime()));
        } else {
            view.setBottomLeftText(getPointsAndProjections(draftRoster));
            view.setBottomRightText("");
        }
        view.setTopRightAppearance(R.style.Draft_Money_Section_State_Header);
        view.setTopRightText(DraftHelper.Companion.getStateUppercaseString(view.context(), draft));
        view.setImage(draft);
    }

    /**
     * Falls back to the series title when the draft has no title for this user.
     */
    private String getTitle(Draft draft) {
        if (!TextUtils.isEmpty(draft.getTitle(user))) {
            return draft.getTitle(user);
        } else {
            return getTitle();
        }
    }

    public void bindSeriesContest(SeriesContest seriesContest) {
        this.seriesContest = seriesContest;
        view.setOnClickListener(lightSectionListener);
        this.seriesContest = seriesContest;
        view.setTitle(getTitle());
        view.setImage(seriesContest);
        DraftRoster draftRoster = seriesContest.getDraftRoster(user);
        int rank = draftRoster.getRank();
        // A rank of 0 is shown as 1.
        if (rank == 0) {
            rank = 1;
        }
        // Zero points shows a hyphen instead of a number.
        if (draftRoster.getPoints() == 0) {
            view.setBottomLeftText(view.context().getString(R.string.hyphen));
        } else {
            view.setBottomLeftText(draftRoster.getPoints());
        }
        view.setBottomRightText("".concat(String.valueOf(rank))
                .concat("/".concat(String.valueOf(this.seriesContest.getParticipants()))));
        view.setTopRightAppearance(R.style.Draft_Money_Text);
        // Winnings appear only when the contest has an entry cost and the user's confirmed
        // winnings are non-zero; otherwise the text is cleared.
        view.setTopRightText(seriesContest.getEntryCost() != 0 && seriesContest.getConfirmedWinnings(user) != 0 ? CashFormatter.currency(seriesContest.getConfirmedWinnings(user)) : "");
    }

    private String getTitle() {
        if (!TextUtils.isEmpty(seriesContest.getTitle(user))) {
            return seriesContest.getTitle(user);
        }
        // Without a title, builds one from the formatted entry cost and the participant count; for
        // example, 12 participants give the formatted cost followed by " 12 Person Best Ball".
        return CashFormatter.currency(seriesContest.getEntryCost()).concat(" ").concat(String.valueOf(seriesContest.getParticipants())).concat(" Person Best Ball");
    }

    private String getPointsAndProjections(DraftRoster draftRoster) {
        float projection = draft.getProjection(draftRoster);
        // A projection of exactly zero uses the points-only text.
        if (projection == 0) {
            return view.context().getString(R.string.closed_points, draft.getPoints(draftRoster));
        } else {
            return view.context().getString(R.string.points_and_projections, draft.getPoints(draftRoster), projection);
        }
    }
}
