/*
 * A process-wide holder for one referral Promotion: storing replaces any earlier one, and
 * clearReferral empties it.
 */
package com.velrivel.draft.support.stores

import com.velrivel.draft.models.Promotion

object ReferralDataStore {
    private var referralData: Promotion? = null

    fun storeReferral(referral: Promotion) {
        this.referralData = referral
    }

    fun getStoredReferral(): Promotion? {
        return referralData
    }

    fun clearReferral() {
        referralData = null
    }
}
