/*
 * A lobby tab view that shows the featured image, uses the featured color when it is selected or
 * pressed, and uses a grey when it is not.
 */
package com.velrivel.draft.ui.lobby.featured;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.lobby.LobbyTabView;

public class FeaturedTabView extends LobbyTabView {

    public FeaturedTabView(Context context) {
        this(context, null);
    }

    public FeaturedTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pressed and selected use one color, so pressing gives no separate highlight from the
        // selected state.
        selectedColor = ContextCompat.getColor(context, R.color.featured);
        pressedColor = ContextCompat.getColor(context, R.color.featured);
        deselectedColor = ContextCompat.getColor(context, R.color.unselected_grey);

        bindImage(R.drawable.featured);
    }
}
