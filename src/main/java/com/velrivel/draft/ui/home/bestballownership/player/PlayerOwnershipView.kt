/*
 * The callbacks the presenter drives: loading and error state, toolbar filters, and the list of
 * ownership tiles and contests.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import com.velrivel.draft.models.PlayerOwnershipTile
import com.velrivel.draft.models.WindowClusterable

interface PlayerOwnershipView {
    fun setListContent(ownershipTile: List<PlayerOwnershipTile>, seriesContests: List<WindowClusterable>)
    fun showLoading(show: Boolean)
    fun showError(message: String?)
    fun setToolbar(participantFilter: Int?, viewingTournaments: Boolean?)
}
