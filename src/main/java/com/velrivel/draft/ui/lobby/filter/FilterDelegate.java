/*
 * Callback interface through which a chosen filter state is passed on to be applied.
 */
package com.velrivel.draft.ui.lobby.filter;

public interface FilterDelegate {

    void applyFilter(final FilterOptionsState filterOptionsState);
}
