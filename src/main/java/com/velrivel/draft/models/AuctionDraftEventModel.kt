/*
 * Groups the nomination, player-awarded and award-nomination responses into one data class value.
 */
package com.velrivel.draft.models

import com.velrivel.draft.api.responses.AuctionNominationResponse
import com.velrivel.draft.api.responses.AwardNominationResponse
import com.velrivel.draft.api.responses.PlayerAwardedResponse

/**
 * No check ties the fields together, so any of them, including all three, may be null.
 */
data class AuctionDraftEventModel(
    val nominationResponse: AuctionNominationResponse?,
    val playerAwardedResponse: PlayerAwardedResponse?,
    val awardNominationResponse: AwardNominationResponse?)
