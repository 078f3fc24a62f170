/*
 * Card showing the current week's leaderboard for a series contest. The constructor inflates the
 * layout, binds cardView, injects the session manager, and then creates a presenter, which at once
 * attaches a ConstraintLayout to the card through setConstraintLayout. Later calls to
 * bindDraftRosters go through the presenter, which adds and removes roster rows through the other
 * view methods.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class SeriesCurrentWeekCardView extends FrameLayout implements SeriesCurrentWeekView {

    @Inject ISessionManager sessionManager;


    CardView cardView;
    private SeriesCurrentWeekPresenter presenter;
    private ConstraintLayout constraintLayout;

    public SeriesCurrentWeekCardView(Context context) {
        super(context);
        inflate(context, R.layout.layout_season_long, this);
        ButterKnife.bind(this);
        // Injection comes before the presenter is built because the presenter keeps the
        // sessionManager reference it receives.
        Injector.obtain(context).inject(this);
        presenter = new SeriesCurrentWeekPresenter(sessionManager, this);

    }

    public void bindDraftRosters(SeriesContest contest) {
        presenter.bindDraftRosters(contest);
    }

    @Override public void setConstraintLayout(ConstraintLayout constraintLayout, FrameLayout.LayoutParams params) {
        this.constraintLayout = constraintLayout;
        // Needs cardView from the binding step, which the constructor runs before creating the
        // presenter.
        cardView.addView(this.constraintLayout, params);
    }

    @Override public void addDraftRosterView(SeriesCurrentWeekRosterPlaceItemView view, ViewGroup.LayoutParams params) {
        // Requires setConstraintLayout to have run, which the presenter's constructor does.
        constraintLayout.addView(view, params);
    }

    @Override public void removeDraftRosterView(int index) {
        constraintLayout.removeViewAt(index);
    }

    @Override public Context context() {
        return getContext();
    }
}
