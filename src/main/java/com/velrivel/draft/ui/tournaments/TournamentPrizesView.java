/*
 * Callback the presenter uses to hand the fragment its cell list and strip size.
 */
package com.velrivel.draft.ui.tournaments;

import java.util.List;

interface TournamentPrizesView {

    void setUpPrizesView(List<PayoutItem> payouts, int columns);
}
