/*
 * Defines what DraftPlayerButtonsPresenter drives on the card: hiding controls, setting text,
 * backgrounds and the star icon, toggling loading, showing dialogs and errors, navigating, and
 * supplying the Context for resources.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;

import com.afollestad.materialdialogs.MaterialDialog;

interface IDraftPlayerButton {
    void hidePlayerButton();
    void hideFvaoriteButton();

    void setDraftPlayerBackground(Drawable background);
    void setFavoriteBackground(Drawable background);

    void setDraftPlayerText(SpannableStringBuilder title);

    void setFavoriteIcon(@DrawableRes int icon);

    void setFavoriteColorActive();
    void setFavoriteColorInactive();

    void showLoading(boolean isShowing);

    /**
     * The presenter configures the builder, and the view is left to show it.
     */
    void showModal(MaterialDialog.Builder builder);
    void showError(String message);

    void navigateTo(Intent intent);
    Context context();
}
