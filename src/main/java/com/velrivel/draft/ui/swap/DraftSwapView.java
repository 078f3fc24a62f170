/*
 * Callbacks the presenter makes to update progress, empty state, list and tabs.
 */
package com.velrivel.draft.ui.swap;

interface DraftSwapView {
    void hideProgress();

    void showProgress();

    void addLogoToToolbar();

    void setEmptyStateVisibility(boolean shown);

    void setRecyclerAdapter(DraftSwapAdapter adapter);

    void showTabLayout(boolean shown);
}
