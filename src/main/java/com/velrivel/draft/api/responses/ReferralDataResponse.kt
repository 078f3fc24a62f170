/*
 * Wraps the one referral promotion that the API returns.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Promotion

data class ReferralDataResponse(
    val referralPromotion: Promotion
)
