/*
 * Lists the display calls DraftingTimerPresenter makes on its tile, plus context(), which it uses
 * for string resources and time formatting.
 */
package com.velrivel.draft.ui.player

import android.content.Context

interface IDraftTimerView {
    fun showParticipants(participantString: String)
    fun showTournamentIcon()
    fun hideTournamentIcon()
    fun setSportIcon(icon: Int)
    fun showDraftUnfilled(quantityString: String)
    fun showDraftTitle(title: String)
    fun showSubtitle(gamesStart: String)
    fun showTimerText(format: String, style: Int)
    fun showTimer()
    fun hideTimer()
    fun showAuctionSubtitle(isUser: Boolean, subtitle: String)
    fun context(): Context
}
