/*
 * Draws one best-ball position cell as a single text view that shows either a slot name in the
 * slot's own color or a pick count in black or white.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Slot;

public class BestBallPositionItemLayout extends FrameLayout {
    @BindColor(R.color.black) int black;
    @BindColor(R.color.white) int white;
    @BindView(R.id.position_text) TextView positionText;

    public BestBallPositionItemLayout(Context context) {
        super(context);

        inflate(context, R.layout.layout_multiplayer_bestball_position, this);
        if(!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    public void bind(Slot slot, int count, boolean isCurrentPick) {
        // -1 is the adapter's header marker; 0 and above are pick counts shown as digits.
        if (count == -1) {
            positionText.setText(slot.getName());
            // The text appearance is applied before the color, because a style can carry its own
            // text color, which the next line then overrides.
            TextViewCompat.setTextAppearance(positionText, R.style.Draft_Italic);
            // Color.parseColor throws IllegalArgumentException if the slot's color string cannot
            // be parsed.
            positionText.setTextColor(Color.parseColor(slot.getColor()));
        } else {
            positionText.setText(String.valueOf(count));
            TextViewCompat.setTextAppearance(positionText, R.style.Draft_Slot);
            positionText.setTextColor(isCurrentPick
                    ? white
                    : black);

        }
    }
}
