/*
 * A vertical row for a dream team lineup that shows one player in one of two forms, a compact pool
 * item or a stat card, with an optional slot label above it. The constructor inflates the row
 * layout into this view, binds the child fields and then shrinks the pool item. bindPlayer fills
 * the pool item and hides the slot label. bindStat shows the stat card and hides the pool item.
 * setRoster shows or hides the slot label, so it must run after bindPlayer for the label to stay
 * visible. Click listeners are forwarded to whichever children the caller picks.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout.PlayerClickedListener;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

public class DreamTeamLineupItemView extends LinearLayout {

    @BindView(R.id.dream_team_lineup_slot)
    TextView slot;

    @BindView(R.id.dream_team_lineup_player)
    PlayerPoolItemLayout poolItemLayout;

    @BindView(R.id.dream_team_lineup_stat)
    PlayerStatLayout statLayout;

    @BindView(R.id.dream_team_lineup_stat_container)
    CardView statLayoutContainer;


    /**
     * The order here matters: the layout must be inflated before ButterKnife.bind can find the
     * child views, and poolItemLayout is null until bind runs, so shrink comes last.
     */
    public DreamTeamLineupItemView(Context context) {
        super(context);

        inflate(context, R.layout.layout_dream_team_lineup_item, this);

        setOrientation(LinearLayout.VERTICAL);
        // Turning off clipping lets child views draw outside this row's padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);
        ButterKnife.bind(this);
        // The row fills its parent's width and wraps its height, with margin-capable params.
        setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        poolItemLayout.shrink();
    }

    /**
     * Passes false for both flags and hides the slot label. A caller that wants the label should
     * call setRoster afterwards.
     */
    public void bindPlayer(Draft draft, PlayerPool pool, Booking booking, PlayerClickedListener listener) {
        poolItemLayout.populateFields(draft, pool, booking, false, false);
        poolItemLayout.setPlayerClickedListener(listener);
        slot.setVisibility(View.GONE);
    }


    /**
     * Shows the stat card container and hides the pool item, so the row displays only the stat
     * view.
     */
    public void bindStat(LineupPlayer lineupPlayer, DreamTeamContest dtContest, PlayerClickedListener listener) {
        statLayoutContainer.setVisibility(View.VISIBLE);

        statLayout.bind(lineupPlayer, dtContest);
        statLayout.setPlayerClickedListener(listener);
        poolItemLayout.setVisibility(View.GONE);

    }

    public void setRoster(Slot position) {
        if (position != null) {
            // A null slot hides the label. Otherwise Color.parseColor throws
            // IllegalArgumentException if the slot's color string is not a parseable color.
            slot.setTextColor(Color.parseColor(position.getColor()));
            slot.setText(position.getName());
            slot.setVisibility(View.VISIBLE);
        } else {
            slot.setVisibility(View.GONE);
        }
    }

    public void unknownPlayer(Slot roster) {
        poolItemLayout.setRandom(roster);
    }

    /**
     * Sets the listener on both the pool item and the stat view, whichever one is visible.
     */
    public void setPlayerClickedListener(PlayerClickedListener listener) {
        poolItemLayout.setPlayerClickedListener(listener);
        statLayout.setPlayerClickedListener(listener);

    }
}
