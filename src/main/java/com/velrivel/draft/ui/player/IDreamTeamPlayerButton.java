/*
 * View contract for a player button that takes a background, a title and a click listener from its
 * caller, shows errors, and supplies a Context.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

interface IDreamTeamPlayerButton {
    void setPlayerBackground(Drawable background);

    void setPlayerText(SpannableStringBuilder title);

    void showError(String message);

    Context context();

    void setDraftPLayerClickListener(View.OnClickListener listener);
}
