/*
 * Gives BaseLocationFragment's location hooks empty bodies, so a subclass overrides only the ones
 * it uses, and adds an ApiError form of showError.
 */
package com.velrivel.draft.ui.fragments;

import com.velrivel.draft.api.responses.ApiError;

/**
 * Base of the dream team (salary cap) screens. A screen that enters a paid contest checks the
 * location first and overrides these; the others keep the defaults, which do nothing.
 */
public abstract class BaseDreamTeamFragment extends BaseLocationFragment {

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void onLocationFound() {
    }

    /**
     * Shows the server's message; screens that can act on the error override this.
     */
    public void showError(ApiError apiError) {
        // Uses BaseLocationFragment.showError(String), which replaces any open dialog with an OK
        // dialog.
        showError(apiError.formattedMessage());
    }
}
