/*
 * Models a lobby contest entry option by extending ChallengeAmount with contest-type, time-window,
 * payout and participant data. The style flags are read from contestType's style, so they are
 * false while contestType is null. secondsPerPick and slateId fall back to the lobby's own values
 * or to the time window. The object is passed between components through Parcel, so the
 * constructor must read fields in exactly the order writeToParcel writes them, each after the
 * superclass's part. Live updates change only activeParticipants, and instances sort by lobbyRank.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

open class LobbyAmount : ChallengeAmount, Comparable<LobbyAmount>, Parcelable, Contest, OrderableModel {
    override var timeWindowId = ""
    /**
     * Gson maps the "ad_hoc" JSON key onto this flag.
     */
    @SerializedName("ad_hoc")
    override var isAdHoc = false
    override var publicId: String? = null
    override var timeWindow: TimeWindow? = null
    override var contestType: ContestType? = null
    override var activeParticipants = 0
    override var contestTypeId: String? = null
    override var maxParticipants = 0
    override var lobbyRank = 0
    // The contest type's value wins; otherwise a non-positive own value means no pick limit
    override var secondsPerPick: Int? = 0
        get() {
            if (contestType?.secondsPerPick != null) {
                return contestType?.secondsPerPick ?: 0
            }
            // With no contest-type value, an own value of null, 0 or -5 all yield Int.MAX_VALUE,
            // while 45 stays 45.
            val value = field ?: 0
            return if (value <= 0) Int.MAX_VALUE else value
        }
    @SerializedName("gpp")
    override var isGuaranteedPrizePool = false
    override var payouts: List<Payout> = listOf()

    var title: String? = null
    override var slateId: String? = null
        get() = field ?: timeWindow?.slateId

    /**
     * Only setSlots and the Parcel constructor assign this, because the setter is private.
     */
    final override var slots: List<Slot>? = null
        private set

    constructor()

    /**
     * Reads follow writeToParcel's order after the superclass reads its part; reordering either
     * side shifts every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        timeWindowId = parcel.readString()
        maxParticipants = parcel.readInt()
        activeParticipants = parcel.readInt()
        contestTypeId = parcel.readString()
        lobbyRank = parcel.readInt()
        payouts = parcel.createTypedArrayList(Payout.CREATOR)
        // The stored value is the getter result written earlier, so a no-limit lobby comes back
        // holding Int.MAX_VALUE, which the getter returns unchanged.
        secondsPerPick = parcel.readInt()
        isGuaranteedPrizePool = parcel.readByte().toInt() != 0
        title = parcel.readString()
        // A slate id borrowed from the time window at write time becomes the lobby's own value
        // here.
        slateId = parcel.readString()
        slots = parcel.createTypedArrayList(Slot.CREATOR)
        timeWindow = parcel.readParcelable(TimeWindow::class.java.classLoader)
        contestType = parcel.readParcelable(ContestType::class.java.classLoader)
        publicId = parcel.readString()
        isAdHoc = parcel.readByte().toInt() != 0
    }

    fun isDreamTeam(): Boolean {
        return contestType?.style == DraftStyle.DREAM_TEAM
    }

    val isBeginnerOnly: Boolean get() {
        return contestType?.style == DraftStyle.BEGINNER_DRAFT
    }

    override val isExpert: Boolean get() {
        return contestType?.style == DraftStyle.EXPERT_DRAFT
    }

    fun isSeasonLong(): Boolean {
        return contestType?.style == DraftStyle.SERIES_LONG
    }

    private fun isSeasonShort(): Boolean {
        return contestType?.style == DraftStyle.SERIES_SHORT
    }

    /**
     * True for both the short and the long series style.
     */
    val isSeason: Boolean get() {
        return isSeasonShort() || isSeasonLong()
    }

    /**
     * Only the active-participant count is copied from the update's lobbyAmount; every other state
     * is ignored.
     */
    override fun update(update: LobbyAmountUpdate) {
        when (update.state) {
            LobbyAmountUpdate.State.ACTIVE_PARTICIPANTS -> activeParticipants = update.lobbyAmount.activeParticipants
            else -> {}
        }
    }

    /**
     * Orders ascending by lobbyRank: rank 2 against rank 5 gives -3, so rank 2 sorts first.
     */
    override fun compareTo(other: LobbyAmount): Int {
        return lobbyRank - other.lobbyRank
    }

    /**
     * Adds lobbyRank, the prize-pool flag, time window id, contest type, slate id and sport id to
     * the superclass check; activeParticipants is left out, so update() never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        val amount = other as LobbyAmount

        if (lobbyRank != amount.lobbyRank) return false
        if (isGuaranteedPrizePool != amount.isGuaranteedPrizePool) return false
        if (timeWindowId != amount.timeWindowId) return false
        if (contestType != amount.contestType) return false
        if (slateId != amount.slateId) return false
        return sportId == amount.sportId
    }

    /**
     * Hashes the same fields equals compares, so equal lobbies get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (timeWindowId?.hashCode() ?: 0)
        result = 31 * result + (contestType?.hashCode() ?: 0)
        result = 31 * result + lobbyRank
        result = 31 * result + if (isGuaranteedPrizePool) 1 else 0
        result = 31 * result + (slateId?.hashCode() ?: 0)
        result = 31 * result + sportId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LobbyAmount{" +
                "id='" + id + '\''.toString() +
                ", entryCost='" + entryCost + '\''.toString() +
                ", maxParticipants=" + maxParticipants +
                ", style='" + (if (contestType == null) "" else contestType?.style?.name) + '\''.toString() +
                '}'.toString()
    }

    override fun setSlots(slotPlan: SlotPlan?) {
        slots = slotPlan?.slots
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(timeWindowId)
        dest.writeInt(maxParticipants)
        dest.writeInt(activeParticipants)
        dest.writeString(contestTypeId)
        dest.writeInt(lobbyRank)
        dest.writeTypedList(payouts)
        // Writes the getter's result rather than the raw field, so the contest type's value or
        // Int.MAX_VALUE is what gets stored.
        dest.writeInt(secondsPerPick!!)
        dest.writeByte((if (isGuaranteedPrizePool) 1 else 0).toByte())
        dest.writeString(title)
        dest.writeString(slateId)
        dest.writeTypedList(slots)
        dest.writeParcelable(timeWindow, flags)
        dest.writeParcelable(contestType, flags)
        dest.writeString(publicId)
        dest.writeByte((if (isAdHoc) 1 else 0).toByte())
    }

    /**
     * super<Contest> selects the Contest interface's implementation rather than the superclass's.
     */
    override val sportId: String get() {
        return super<Contest>.sportId
    }

    override val draftTime: Date? get() {
        return null
    }

    override val isEmployeeContest: Boolean get() {
        return contestType?.employee == true
    }

    override val isAuction: Boolean get() {
        return contestType?.style == DraftStyle.BLIND_AUCTION
    }

    override val isPrivateDraft: Boolean get() {
        return false
    }

    override val isTournament: Boolean get() {
        return false
    }

    /**
     * Returns a fixed rank regardless of the user.
     */
    override fun sortOrder(user: User): Int {
        return 3000000
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<LobbyAmount> {
        override fun createFromParcel(parcel: Parcel): LobbyAmount {
            return LobbyAmount(parcel)
        }

        override fun newArray(size: Int): Array<LobbyAmount?> {
            return arrayOfNulls(size)
        }
    }
}
