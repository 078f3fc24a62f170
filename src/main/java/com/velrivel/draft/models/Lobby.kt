/*
 * Holds one lobby's contests, time windows, slates, contest types and promotions, filled through
 * Gson field mapping and passed between Android components as a Parcelable. After loading,
 * attachContestTypesAndTimeWindows links each contest to its ContestType and TimeWindow through id
 * maps and keeps only contests whose type was found. Each lookup map is built from its list on the
 * first lookup that finds it empty, and it is not refilled when the list is later replaced. The
 * Parcel constructor and writeToParcel share one field order, and promotions and promotionOffers
 * are not parcelled.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Lobby : Parcelable {
    var id: String? = null
    var sportId: String? = ""
    var name: String? = null
    var message: String? = null

    var followingIds: List<String>? = null

    var drafts: List<Draft> = emptyList<Draft>()
    var sitAndGos: List<LobbyAmount> = emptyList<LobbyAmount>()
    @SerializedName(value = "cap_contests")
    var dreamTeamContests: List<DreamTeamContest> = emptyList<DreamTeamContest>()
    var privateDrafts: List<Draft> = emptyList<Draft>()
    var tournaments: List<Tournament> = emptyList<Tournament>()
    var timeWindows: List<TimeWindow> = emptyList<TimeWindow>()
    var contestTypes = ArrayList<ContestType>()
    var slates: List<Slate> = emptyList<Slate>()

    /**
     * Each read stamps every promotion with the id of the first offer whose promotion_id equals
     * the promotion's id, or null when no offer matches. The link therefore follows whatever
     * promotionOffers holds at the time of the read.
     */
    var promotions: ArrayList<Promotion> = ArrayList()
        get() {
            if (field.isNotEmpty()) {
                for (promotion in field) {
                    promotion.promotionOfferId = promotionOffers.firstOrNull {
                        promotion.id == it.promotion_id
                    }?.id
                }
            }
            return field
        }

    var promotionOffers: ArrayList<PromotionOffer> = ArrayList()

    // Filled on first lookup in findTimeWindow
    @delegate:Transient
    val timeWindowMap: MutableMap<String, TimeWindow> by lazy {
        mutableMapOf<String, TimeWindow>()
    }

    // Filled on first lookup in findSlate
    @delegate:Transient
    val slatesMap: MutableMap<String, Slate> by lazy {
        mutableMapOf<String, Slate>()
    }

    @delegate:Transient
    private val contestTypesMap: MutableMap<String, ContestType> by lazy {
        mutableMapOf<String, ContestType>()
    }

    val isFeatured: Boolean
        get() = FEATURED_LOBBY_ID == id

    constructor() {}

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A list read back as null
     * becomes an empty list, except followingIds, which may stay null.
     */
    constructor(`in`: Parcel) {
        this.id = `in`.readString()
        this.sitAndGos = `in`.createTypedArrayList(LobbyAmount.CREATOR) ?: emptyList()
        this.slates = `in`.createTypedArrayList(Slate.CREATOR) ?: emptyList()
        this.timeWindows = `in`.createTypedArrayList(TimeWindow.CREATOR) ?: emptyList()
        this.drafts = `in`.createTypedArrayList(Draft.CREATOR) ?: emptyList()
        this.dreamTeamContests = `in`.createTypedArrayList(DreamTeamContest.CREATOR) ?: emptyList()
        this.privateDrafts = `in`.createTypedArrayList(Draft.CREATOR) ?: emptyList()
        this.followingIds = `in`.createStringArrayList()
        this.tournaments = `in`.createTypedArrayList(Tournament.CREATOR) ?: emptyList()
        // readList appends into the existing contestTypes list, which is still empty here because
        // the field initializer created it.
        `in`.readList(this.contestTypes as MutableList<Any?>, ContestType::class.java.classLoader)
        this.message = `in`.readString()
        this.sportId = `in`.readString()
        this.name = `in`.readString()
    }


    fun findTimeWindow(contest: Contest): TimeWindow? {
        return findTimeWindow(contest.timeWindowId)
    }

    fun findTimeWindow(timeWindowId: String?): TimeWindow? {
        // The map is filled only while it is empty. If timeWindows is empty, each call loops over
        // nothing and returns null. When two windows share an id, the later one wins.
        if (timeWindowMap.isEmpty()) {
            for (tw in timeWindows) {
                timeWindowMap[tw.id] = tw
            }
        }
        return timeWindowMap[timeWindowId]
    }

    fun findSlate(slateId: String?): Slate? {
        if (slatesMap.isEmpty()) {
            for (slate in slates) {
                slatesMap[slate.id] = slate
            }
        }
        return slatesMap[slateId]
    }

    fun findSlate(contest: Contest): Slate? {
        return findSlate(contest.slateId)
    }

    private fun hasTournaments(): Boolean {
        return tournaments.isNotEmpty()
    }

    fun onlyHasTournaments(): Boolean {
        // Private drafts and slates are not checked, so a lobby with tournaments and private
        // drafts still counts as only having tournaments.
        return hasTournaments() && !hasTimeWindows() && !hasDrafts() && !hasSitAndGos() && !hasDreamTeams()
    }

    /**
     * Tournaments and private drafts do not count as events here.
     */
    fun hasEvents(): Boolean {
        return hasDrafts() || hasSitAndGos() || hasDreamTeams()
    }

    private fun hasDreamTeams(): Boolean {
        return dreamTeamContests.isNotEmpty()
    }

    private fun hasTimeWindows(): Boolean {
        return timeWindows.isNotEmpty()
    }

    private fun hasDrafts(): Boolean {
        return drafts.isNotEmpty()
    }

    private fun hasSitAndGos(): Boolean {
        return sitAndGos.isNotEmpty()
    }

    /**
     * The featured lobby leaves out tournaments. The order is tournaments, sit-and-gos, drafts,
     * dream-team contests, then private drafts.
     */
    fun collectContestForLobby(): List<Contest>{
        val allContests = mutableListOf<Contest>()
        if (FEATURED_LOBBY_ID != id) {
            allContests.addAll(tournaments)
        }
        allContests.addAll(sitAndGos)
        allContests.addAll(drafts)
        allContests.addAll(dreamTeamContests)
        allContests.addAll(privateDrafts)
        return allContests
    }

    private fun findContestType(id: String?): ContestType? {
        // Filled like the time-window map. A contest whose contestTypeId is null or unknown gets
        // null.
        if (contestTypesMap.isEmpty()) {
            for (type in contestTypes) {
                contestTypesMap[type.id] = type
            }
        }
        return contestTypesMap[id]
    }

    fun attachContestTypesAndTimeWindows() {
        val allContests = mutableListOf<Contest>()
        allContests.addAll(drafts)
        allContests.addAll(sitAndGos)
        allContests.addAll(dreamTeamContests)
        allContests.addAll(tournaments)
        allContests.addAll(privateDrafts)

        // Both links are set on the same contest objects the lobby lists hold, so the filters
        // below see the assigned contestType.
        for (contest in allContests) {
            contest.contestType = findContestType(contest.contestTypeId)
            contest.timeWindow = findTimeWindow(contest.timeWindowId)
        }

        val indexesToRemove = mutableListOf<Int>()
        allContests.forEachIndexed { index, contest ->
            if (contest.contestType == null) {
                indexesToRemove.add(index)
            }
        }
        // Remove from the end so earlier removals don't shift later indexes
        indexesToRemove.asReversed().forEach {
            allContests.removeAt(it)
        }
        // Each list is replaced by a new list without the contests whose type lookup failed. A
        // contest with a missing time window is kept with a null timeWindow.
        drafts = drafts.filter { it.contestType != null }
        sitAndGos = sitAndGos.filter { it.contestType != null }
        dreamTeamContests = dreamTeamContests.filter { it.contestType != null }
        tournaments = tournaments.filter { it.contestType != null }
        privateDrafts = privateDrafts.filter { it.contestType != null }

            // sortedBy is stable, so slates with equal rank keep their received order.
            slates = slates.sortedBy {
                it.rank
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeTypedList(sitAndGos)
        dest.writeTypedList(slates)
        dest.writeTypedList(timeWindows)
        dest.writeTypedList(drafts)
        dest.writeTypedList(dreamTeamContests)
        dest.writeTypedList(privateDrafts)
        dest.writeStringList(followingIds)
        dest.writeTypedList(tournaments)
        // Written with writeList to match the readList call in the Parcel constructor.
        dest.writeList(this.contestTypes as List<Any?>)
        dest.writeString(this.message)
        dest.writeString(this.sportId)
        dest.writeString(this.name)
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lobby> {

        /**
         * Compared against id by isFeatured and by collectContestForLobby.
         */
        const val FEATURED_LOBBY_ID = "featured"

        override fun createFromParcel(source: Parcel): Lobby {
            return Lobby(source)
        }

        override fun newArray(size: Int): Array<Lobby?> {
            return arrayOfNulls(size)
        }
    }

}
