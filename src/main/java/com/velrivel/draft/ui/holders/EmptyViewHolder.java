/*
 * Shows a placeholder pick slot: it binds the order label, then displays the one-based pick number
 * and pins the label to the left or right edge of its frame, vertically centred.
 */
package com.velrivel.draft.ui.holders;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class EmptyViewHolder extends PicksViewHolder {
    @BindView(R.id.pick_item_order) TextView orderView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Position is zero-based, so position 0 shows "1"; the label's layout params must be
     * FrameLayout params or the cast throws.
     */
    public void setPosition(int position, boolean isLeft) {
        orderView.setText(String.valueOf(position + 1));
        ((FrameLayout.LayoutParams)orderView.getLayoutParams()).gravity = (isLeft
                ? Gravity.LEFT
                : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
    }
}
