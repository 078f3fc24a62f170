/*
 * Carries an optional promotion plus fixed deposit limits of 10 to 1000 and a default amount of
 * 25.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Promotion

class DepositSettingsResponse {
    var promotion: Promotion? = null

    var depositLimits = DepositLimit()

    var depositSettings = DepositSettings()

    inner class DepositLimit {
        val min: Double = 10.0
        val max: Double = 1000.0
    }

    inner class DepositSettings {
        /**
         * Starts as a zero-length array with no preset amounts.
         */
        val depositAmounts: Array<Int?> = arrayOfNulls(0)
        val defaultDepositAmount: Int = 25
    }

    constructor()
    constructor(promotion: Promotion?) {
        this.promotion = promotion
    }
}
