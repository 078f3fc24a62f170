/*
 * Declares factories for click handling: each method returns a View.OnClickListener, and most take
 * the contest, sport, tournament or URL that the listener acts on, so an implementation keeps the
 * behavior out of the view.
 */
package com.velrivel.draft.ui.join.info

import android.view.View

import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.Tournament

interface ContestInfoClickListenerDelegate {

    fun onAuctionHowToClicked(): View.OnClickListener

    fun onScoringLinkClicked(draft: Contest, sport: Sport): View.OnClickListener

    fun onShowRulesClicked(url: String): View.OnClickListener

    fun onLeaveDraftClicked(): View.OnClickListener

    fun onContactSupportLinkClicked(draft: Contest): View.OnClickListener

    fun onShowAllPrizesClicked(tournament: Tournament): View.OnClickListener
}
