/*
 * Declares the display contract that the contest info screen's view implements. Most setters
 * receive values already formatted as strings, so formatting stays with whoever calls them. The
 * setup methods take parsed scoring and game data. The show and link methods pair a label with a
 * View.OnClickListener, which usually comes from ContestInfoClickListenerDelegate. Every listener
 * parameter is nullable, so an implementation must cope when no handler is given.
 */
package com.velrivel.draft.ui.join.info

import android.view.View

import com.velrivel.draft.api.responses.ParsedPlayerPoolGameInfo
import com.velrivel.draft.models.ParsedSportScoringList
import com.velrivel.draft.support.PayoutHelper

interface ContestInfoView {

    fun setupPublicIdView(publicId: String)

    fun setupScoringInfoView(scoring: ParsedSportScoringList, sportName: String)

    /**
     * Each entry is a pair of strings, and the list may hold any number of them, including none.
     */
    fun setRounds(roundCount: List<Pair<String, String>>)

    fun setRosters(rosterTitleId: String, rosterCountId: String)

    fun setMaxParticipants(maxParticipants: String)

    fun setJoined(joinedId: String)

    fun setDraftSize(draftSizeId: String)

    fun setGuaranteed(guaranteedId: String)

    fun setRefund(refundId: String)

    fun setDraftStart(draftStartId: String, draftStartLabelId: String)

    fun setTimeWindowDescription(timeWindowTextId: String)

    fun setDraftType(draftTypeId: String)

    fun setNominationTime(nominationTimeId: String)

    fun setBidTime(bidTimeId: String)

    fun setPickClock(pickClockId: String)

    fun setSalaryAmount(salary: String)

    fun setupGamesInfoView(gameInfo: ParsedPlayerPoolGameInfo)

    /**
     * The prize total arrives as a Double and is not pre-formatted like the other values. The last
     * payout entry and the click listener may both be null. The two Boolean flags are passed
     * through exactly as the caller sets them.
     */
    fun setPrizes(
        showTransition: Boolean,
        bounceImage: Boolean,
        totalPrizes: Double,
        lastCleanPayment: PayoutHelper.CleanPayout?,
        onClick: View.OnClickListener?
    )

    fun setRosterCount(maxRosters: String)

    fun setDescription(desc: String)

    fun setCreator(name: String)

    fun setContactSupportLink(onClick: View.OnClickListener?)

    fun showAuctionHowTo(onClick: View.OnClickListener?)

    fun setScoringLink(onClick: View.OnClickListener?)

    fun showSportRules(sportTitle: String, onClick: View.OnClickListener?)

    fun showLeaveDraft(info: String, onClick: View.OnClickListener?)

    fun showGamesInfoView(show: Boolean)

    fun setGameStart(firstGameStartId: String, lastGameStartId: String)

    fun showDraftingTitle(title: String, color: Int, icon: Int)
}
