/*
 * Pairs a nomination with the response for its awarded booking.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Nomination

data class AwardNominationResponse(
        val nomination: Nomination,
        val awardBooking: PlayerAwardedResponse
)
