/*
 * Card row that shows one contest entrant's position, headshot, name, points and winnings, and
 * colours the row by whether the entrant is the injected current user. The constructor inflates
 * the layout and lets ButterKnife fill the views, colours and dp2. It then injects the user and
 * applies layout params. bindUser is called for each row afterwards and relies on all of these
 * being set.
 */
package com.velrivel.draft.ui.widgets.league;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.widgets.AvatarWidget;

import javax.inject.Inject;

public class LeagueUserView extends ConstraintLayout {
    AvatarWidget avatarWidget;
    TextView     name;
    TextView     points;
    TextView     position;
    TextView     winnings;
    CardView card;
    View divider;
    @Inject
    User user;
    /**
     * Set by the ButterKnife binding from resources, not in this class: the primary colour for the
     * current user and black for everyone else.
     */
    int userColor, opponentColor;
    /**
     * Two-dp top margin in pixels, also filled by the binding, so it stays zero until bind runs.
     */
    int dp2;

    public LeagueUserView(Context context) {
        super(context);
        inflate(context, R.layout.layout_league_user, this);
        ButterKnife.bind(this);
        Injector.obtain(getContext()).inject(this);
        // Must come after ButterKnife.bind, because the margin it sets reads dp2.
        setLayoutParams();
        ViewCompat.setElevation(avatarWidget, ViewCompat.getElevation(card));
    }

    private void setLayoutParams() {
        MarginLayoutParams mlp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.topMargin = dp2;
        setLayoutParams(mlp);
    }

    public void bindUser(DreamTeamContest contest, int index, int positionVal, User user, float pointsVal, double winningsVal) {

        position.setText(String.valueOf(positionVal));
        avatarWidget.setHeadshot(user);

        // The injected current user must be non-null here; the parameter shadows the field, so
        // this.user is needed to compare the two.
        if (this.user.equals(user)) {
            // The coloured divider shows only when the current user is in the first row (index 0);
            // any other row hides it.
            if (index == 0) {
                divider.setVisibility(VISIBLE);
                divider.setBackgroundColor(userColor);
            } else {
                divider.setVisibility(GONE);
            }

            name.setTextColor(userColor);
            points.setTextColor(userColor);
            position.setTextColor(userColor);
        } else {
            position.setTextColor(opponentColor);
            divider.setVisibility(GONE);
            name.setTextColor(opponentColor);
            points.setTextColor(opponentColor);
        }

        name.setText(user.getFullName());

        points.setText(getResources().getString(R.string.points, pointsVal));

        // Zero or negative winnings hide the line. A positive amount is formatted by
        // CashFormatter, and the wording depends on whether the contest is still scoring.
        if (winningsVal > 0) {
            winnings.setVisibility(VISIBLE);
            int winningsText = contest.isScoring() ? R.string.winning : R.string.draft_item_closed_won_money;
            winnings.setText(getResources().getString(winningsText, CashFormatter.currency(winningsVal)));
        } else {
            winnings.setVisibility(GONE);
        }
    }
}
