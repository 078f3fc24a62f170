package com.velrivel.draft.models

import android.os.Parcelable
import java.util.Date

/**
 * Declares the shared Parcelable contract for a contest: identity, slate and time window, draft
 * timing, entry, prize and payout figures, slots, and flags for the contest format.
 */
interface Contest : Parcelable {
    val id: String
    val publicId: String?
    var contestType: ContestType?
    val isExpert: Boolean
    val slots: List<Slot>?
    val isTournament: Boolean
    val isPrivateDraft: Boolean
    val isAuction: Boolean
    val timeWindowId: String
    val slateId: String?
    val contestTypeId: String?
    var isAdHoc: Boolean
    var timeWindow: TimeWindow?
    val draftTime: Date?
    val activeParticipants: Int
    val maxParticipants: Int
    val entryCost: Double
    val prize: Double
    val isEmployeeContest: Boolean
    val lobbyRank: Int
    val payouts: List<Payout>?
    val secondsPerPick: Int?
    val isGuaranteedPrizePool: Boolean

    fun update(amount: LobbyAmountUpdate)
    fun setSlots(slotPlan: SlotPlan?)

    /**
     * This default getter returns an empty string when contestType is null or has no sportId, so
     * callers never receive null.
     */
    val sportId: String get() {
        if (contestType != null && contestType?.sportId != null) {
            return contestType?.sportId ?: ""
        }
        return ""
    }
}
