/*
 * Builds a player row by inflating layout_dream_team_item into this ConstraintLayout and binding
 * its player view and divider. It pads the row top and bottom by the dp_1 dimension and makes it
 * span the parent's width. setDivider tints the divider with the slot's color.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

public class DreamTeamItemLayout extends ConstraintLayout {
    @BindView(R.id.dream_team_item_player) PlayerPoolItemLayout poolItemLayout;
    @BindView(R.id.dream_team_item_divider) ViewGroup divider;

    @BindDimen(R.dimen.dp_1) int padding;

    public DreamTeamItemLayout(Context context) {
        super(context);

        inflate(context, R.layout.layout_dream_team_item, this);
        // Binding must follow inflation so the ids exist. It must also come before setPadding,
        // because padding is only filled by the binding.
        ButterKnife.bind(this);

        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);

        MarginLayoutParams layoutParams = new MarginLayoutParams(
                MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.WRAP_CONTENT
        );

        setLayoutParams(layoutParams);
    }

    public void setDivider(Slot slot) {
        int color = Color.parseColor(slot.getColor());
        this.divider.setBackgroundColor(color);
    }
}
