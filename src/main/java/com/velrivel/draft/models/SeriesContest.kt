/*
 * SeriesContest models a contest spread over several drafts and totals each user's points across
 * them to rank users and work out winnings. getWinnings fills three transient caches from the
 * drafts' rosters, sorts the totals, and hands a user's total to getAdjustedWinnings, which maps
 * rank to payouts and splits ties. The parcel constructor reads fields in the same order
 * writeToParcel writes them. clearCache empties the per-user cache, so the next getWinnings call
 * rebuilds all three caches.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velrivel.draft.api.responses.SectionBooking
import com.velrivel.draft.api.responses.SeriesBooking
import timber.log.Timber
import java.util.Date
import java.util.SortedMap

class SeriesContest : WindowClusterable, Parcelable, StatefulContest {

    override var id: String = ""
    override var payouts: List<Payout> = listOf()
    override var prize: Double = 0.toDouble()
    override var entryCost: Double = 0.toDouble()
    override var publicId: String? = ""
    override var maxParticipants: Int = 0
    override var activeParticipants: Int = 0
    @SerializedName("ad_hoc")
    override var isAdHoc = false
    var participants: Int = 0
    lateinit var users: List<User>
    /**
     * The init block gives users an empty list, so reading it after the no-arg constructor does
     * not throw; the parcel constructor body runs after this and replaces it.
     */
    init {
        users = ArrayList()
    }
    var drafts: List<Draft> = ArrayList()
    var bookings: List<SectionBooking> = ArrayList()
    var seriesBookings: List<SeriesBooking> = ArrayList()
    var draftRosters: List<DraftRoster> = ArrayList()
    var state: String = ""
    var tournamentId: String? = ""
    var tournamentRound: Int? = null
    override val sportId: String
        get() = super<StatefulContest>.sportId
    var intrinsicOrder: Int = 0
    override var contestTypeId: String? = null
        get() = if (contestType != null && contestType!!.id != null) {
            contestType!!.id
        } else field
    override var timeWindow: TimeWindow? = null
    override var contestType: ContestType? = null
    override var timeWindowId: String = ""
    var title: String? = null
    private var windowClusterId: String? = null

    override var slots: List<Slot>? = null
        private set
    /**
     * Transient delegates are skipped by Gson and Java serialization, so these caches start empty
     * and are filled by getWinnings.
     */
    @delegate:Transient
    private val userRosterCacheMap: MutableMap<String, UserWinningsCache> by lazy { mutableMapOf<String, UserWinningsCache>() }
    @delegate:Transient
    private val sortedScoresMap: SortedMap<Float, ArrayList<UserWinningsCache>> by lazy { sortedMapOf<Float, ArrayList<UserWinningsCache>>() }
    @delegate:Transient
    private val sortedScores: MutableList<Float> by lazy { mutableListOf<Float>() }
    // Scoring drafts, newest first
    val liveDrafts: ArrayList<Draft> by lazy {
        val drafts = ArrayList<Draft>()
        if(!this.drafts.isEmpty()) {
            this.drafts.asReversed().forEach { draft ->
                if(draft.isScoring()) {
                    drafts.add(draft)
                }
            }
        }
        drafts
    }

    @delegate:Transient
    private val userMap: MutableMap<String?, User> by lazy { users.associateBy({ it.id }, { it }).map { it.key to it.value }.toMap().toMutableMap() }

    override val slateId: String
        get() = if (drafts.isEmpty()) "" else drafts[0].slateId ?: ""

    /**
     * True when no draft is open, which includes an empty drafts list.
     */
    val isClosed: Boolean
        get() = drafts.firstOrNull { !it.isClosed } == null

    /**
     * Always true, because isScoring() and isLive() both return true.
     */
    override val isResults get() = isClosed or isScoring() or isLive()

    override val isTournament get() = tournamentId != null && tournamentId!!.isNotEmpty()

    override val isAuction get() = contestType?.style == DraftStyle.BLIND_AUCTION

    override val secondsPerPick: Int? get() = 0

    constructor()

    /**
     * The field read order must match writeToParcel exactly. Fields not written there keep their
     * defaults, for example bookings and seriesBookings.
     */
    constructor(`in`: Parcel) {
        id = `in`.readString() ?: ""
        publicId = `in`.readString() ?: ""
        participants = `in`.readInt()
        payouts = `in`.createTypedArrayList(Payout.CREATOR) ?: listOf()
        users = `in`.createTypedArrayList(User.CREATOR) ?: listOf()
        drafts = `in`.createTypedArrayList(Draft.CREATOR) ?: ArrayList()
        title = `in`.readString()
        slots = `in`.createTypedArrayList(Slot.CREATOR)
        windowClusterId = `in`.readString()
        draftRosters = `in`.createTypedArrayList(DraftRoster.CREATOR) ?: ArrayList()
        entryCost = `in`.readDouble()
        prize = `in`.readDouble()
        contestTypeId = `in`.readString()
        timeWindow = `in`.readParcelable(TimeWindow::class.java.classLoader)
        contestType = `in`.readParcelable(ContestType::class.java.classLoader)
        tournamentId = `in`.readString()
        state = `in`.readString() ?: ""
        isAdHoc = `in`.readInt() != 0
        maxParticipants = `in`.readInt()
        activeParticipants = `in`.readInt()
    }

    override val isEmployeeContest: Boolean get() = contestType?.employee ?: false

    override fun update(update: LobbyAmountUpdate) {
    }

    override fun hasDraftRoster(user: User?): Boolean = getDraftRoster(user) != null

    /**
     * Uses the roster title when it is non-empty, otherwise the contest title; a user without a
     * roster also gets the contest title.
     */
    override fun getTitle(user: User): String? {
        getDraftRoster(user)?.let {
            return if(!it.title.isNullOrEmpty()) it.title else title
        } ?: return title
    }

    fun findUser(userId: String) : User? {
        return userMap[userId]
    }

    fun getCurrentWeekTitle(user: User): String? {
        // One live draft gives that draft's title for the user, several give "Live", and none
        // gives an empty string.
        return if(liveDrafts.isNotEmpty()) if(liveDrafts.size == 1) liveDrafts[0].getTitle(user) else "Live" else ""
    }

    fun getCurrentWeekPoints(seriesRoster: DraftRoster) : Float {
        var points = 0.0f
        liveDrafts.forEach {
           points += it.getPoints(seriesRoster)
        }

        return points
    }

    /**
     * Adds the stored points of the contest roster with the same id to the live drafts' points,
     * for example 120.5 stored plus 10 and 7 live gives 137.5. A missing roster adds nothing.
     */
    fun getSeasonPoints(seriesRoster: DraftRoster) : Float {
        var points = 0.0f
        draftRosters.firstOrNull { it.id == seriesRoster.id }?.let {
            points += it.points
        }

        points += getCurrentWeekPoints(seriesRoster)

        return points
    }

    override val draftTime: Date? get() {
        return null
    }

    /**
     * Matches on userId; a null user, or a user with a null id, matches a roster whose userId is
     * null.
     */
    override fun getDraftRoster(user: User?): DraftRoster? = draftRosters.firstOrNull { it.userId == user?.id }

    override fun getWinnings(us: User): Double {
        // The caches are rebuilt only when the requested user is missing. A user with no roster in
        // any draft triggers a rebuild on every call and gets 0.0.
        if (userRosterCacheMap[us.id] == null) {
            // The per-user map and both sorted structures are cleared and refilled, so no user
            // is counted twice.
            userRosterCacheMap.clear()
            sortedScores.clear()
            sortedScoresMap.clear()
            drafts.forEach {
                it.draftRosters.forEach { roster ->
                    var userWinningsCache = userRosterCacheMap[roster.userId]
                    if(userWinningsCache == null) {
                        userWinningsCache = UserWinningsCache()
                        // Throws if a roster's userId is null.
                        userRosterCacheMap[roster.userId!!] = userWinningsCache
                    }

                    // Closed drafts add the roster's stored points, scoring drafts add live
                    // points, and other drafts add nothing.
                    userWinningsCache.points += if(it.isClosed) {
                        roster.points
                    }
                    else if(it.isScoring) {
                        it.getPoints(roster)
                    }
                    else {
                        0.0f
                    }
                }
            }
            // sortedScores gets one entry per user, so tied totals appear several times;
            // sortedScoresMap groups users by their exact float total.
            userRosterCacheMap.values.forEach {
                sortedScores.add(it.points)
                if (!sortedScoresMap.containsKey(it.points)) {
                    sortedScoresMap.put(it.points, ArrayList())
                }
                sortedScoresMap[it.points]?.add(it)
            }

            // Descending order puts the best total at index 0, and indexOf then gives the first
            // place a tied total occupies.
            sortedScores.sortDescending()
        }

        return userRosterCacheMap[us.id]?.let { getAdjustedWinnings(it.points) } ?: 0.0
    }

    // Tied scores share the payouts of the places they occupy equally
    private fun getAdjustedWinnings(points: Float): Double {
        // Example with payouts [100, 50, 20] and totals [90, 80, 80, 70]: 80 has frequency 2 at
        // index 1, giving (50 + 20) / 2 = 35, and 70 at index 3 is past the payouts, giving 0.
        // Three users tied at index 2 give 20 / 3.
        val frequency = sortedScoresMap[points]?.size ?: 0
        val index = sortedScores.indexOf(points)

        var adjustedWinnings = 0.0
        if (frequency > 1) {
            if (index < payouts.size) {
                adjustedWinnings = payouts[index].cash
                var i = index + 1
                while (i < payouts.size && i - index < frequency) {
                    adjustedWinnings += payouts[i].cash
                    i++
                }
                adjustedWinnings /= frequency.toDouble()
            }
        } else if (index < payouts.size) {
            adjustedWinnings = payouts[index].cash
        }
        return adjustedWinnings
    }

    override val lobbyRank: Int get() {
        return 0
    }

    fun getConfirmedWinnings(user: User): Double {
        // Reads the winnings stored on the user's contest-level roster, not the computed
        // getWinnings value.
        return draftRosters.firstOrNull { roster -> roster.userId == user.id }?.winnings?.toDouble() ?: 0.0
    }

    override fun getRank(user: User): Int {
        Timber.i("getRank")
        return 1
    }

    fun clearCache() {
        // Clearing this map alone is enough, because getWinnings rebuilds the sorted structures
        // whenever the requested user is absent from it.
        userRosterCacheMap.clear()
    }

    /**
     * The order must match the parcel constructor. contestTypeId is written through its getter, so
     * it stores contestType's id when that is present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(publicId)
        dest.writeInt(this.participants)
        dest.writeTypedList(payouts)
        dest.writeTypedList(users)
        dest.writeTypedList(drafts)
        dest.writeString(title)
        dest.writeTypedList(slots)
        dest.writeString(windowClusterId)
        dest.writeTypedList(draftRosters)
        dest.writeDouble(entryCost)
        dest.writeDouble(prize)
        dest.writeString(contestTypeId)
        dest.writeParcelable(timeWindow, flags)
        dest.writeParcelable(contestType, flags)
        dest.writeString(tournamentId)
        dest.writeString(state)
        // Stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (isAdHoc) 1 else 0)
        dest.writeInt(maxParticipants)
        dest.writeInt(activeParticipants)
    }

    override fun setSlots(slotPlan: SlotPlan?) {
        // A null plan, or a plan without slots, clears the slots.
        this.slots = slotPlan?.slots
    }

    override fun isScoring(): Boolean {
        return true
    }

    override fun getWindowClusterId(): String? = windowClusterId

    override val isPrivateDraft: Boolean get() {
        return false

    }

    override val isExpert: Boolean get() {
        return false
    }

    private fun isLive(): Boolean {
        return true
    }

    override val isGuaranteedPrizePool: Boolean get() {
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares a subset of the fields; state, tournamentId, contestType, timeWindow and the counts
     * are ignored. Reading userMap here builds it from users if it has not been built yet.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesContest) return false

        val contest = other as SeriesContest?

        if (participants != contest!!.participants) return false
        if (java.lang.Double.compare(contest.entryCost, entryCost) != 0) return false
        if (java.lang.Double.compare(contest.prize, prize) != 0) return false
        if (if (id != null) id != contest.id else contest.id != null) return false

        if (if (sportId != null) sportId != contest.sportId else contest.sportId != null){
            return false
        }
        if (if (payouts != null) payouts != contest.payouts else contest.payouts != null){
            return false
        }
        if (if (users != null) users != contest.users else contest.users != null){
            return false
        }
        if (if (drafts != null) drafts != contest.drafts else contest.drafts != null){
            return false
        }
        if (if (title != null) title != contest.title else contest.title != null){
            return false
        }
        if (if (bookings != null) bookings != contest.bookings else contest.bookings != null){
            return false
        }
        if (if (slots != null) slots != contest.slots else contest.slots != null){
            return false
        }
        if (if (windowClusterId != null) windowClusterId != contest.windowClusterId else contest.windowClusterId != null){
            return false
        }
        if (if (draftRosters != null) draftRosters != contest.draftRosters else contest.draftRosters != null){
            return false
        }
        return if (userMap != null) userMap == contest.userMap else contest.userMap == null
    }

    /**
     * Hashes the fields equals compares, folding each double's bits the way Double.hashCode does,
     * so equal contests hash alike.
     */
    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        result = id.hashCode()
        result = 31 * result + participants
        result = 31 * result + sportId.hashCode()
        result = 31 * result + payouts.hashCode()
        result = 31 * result + users.hashCode()
        result = 31 * result + drafts.hashCode()
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + bookings.hashCode()
        result = 31 * result + if(slots != null) slots.hashCode() else 0
        result = 31 * result + if(windowClusterId != null) windowClusterId.hashCode() else 0
        result = 31 * result + draftRosters.hashCode()
        temp = java.lang.Double.doubleToLongBits(entryCost)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(prize)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + userMap.hashCode()
        return result
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SeriesContest> {
        override fun createFromParcel(`in`: Parcel): SeriesContest {
            return SeriesContest(`in`)
        }

        override fun newArray(size: Int): Array<SeriesContest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds one user's running total across all drafts while getWinnings builds its caches.
     */
    private class UserWinningsCache {
        internal var points: Float = 0.toFloat()
    }
}
