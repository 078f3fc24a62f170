/*
 * A plain View subclass with only the two standard constructors, adding no drawing or behaviour of
 * its own.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LobbySlateSpinnerItemView extends View {

    public LobbySlateSpinnerItemView(Context context) {
        super(context, null);
    }

    public LobbySlateSpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
