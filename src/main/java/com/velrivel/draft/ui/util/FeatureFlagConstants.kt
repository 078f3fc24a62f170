package com.velrivel.draft.ui.util

/**
 * Holds feature-flag key strings as compile-time constants, so uses are inlined at each call site.
 */
object FeatureFlagConstants {
    const val FAN_DUEL_DISABLED = "fanduel_disabled"

    const val TRANSFER_DISABLED = "fanduel_transfer_disabled"

    const val FACEBOOK_DIABLED = "fanduel_facebook_disabled"

    const val SLOT_LIMITS_MIN_DISABLED = "slot_limits_minimum_disabled"

    const val SLOT_LIMITS_MAX_DISABLED = "slot_limits_maximum_disabled"
}
