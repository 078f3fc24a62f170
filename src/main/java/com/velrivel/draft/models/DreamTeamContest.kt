/*
 * Models a contest that adds a guaranteed-prize-pool flag, a list of per-user entries and an entry
 * cap to Draft, read from JSON through Gson and passed between components as a Parcel. A user's
 * points, winnings and rank are found by matching each entry's userId against the user's id. The
 * results are kept in transient caches, so only the first call searches. Each nested Entry sums
 * its lineup picks' points once and keeps the total. The Parcel constructor reads the superclass
 * fields first and then these fields, in the same order writeToParcel writes them.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DreamTeamContest : Draft {

    /**
     * The JSON key is "gpp"; the private setter leaves setGuaranteedPrizePool as the only way for
     * other code to change the flag.
     */
    @SerializedName("gpp")
    override var isGuaranteedPrizePool = false
        private set

    fun setGuaranteedPrizePool(isGuaranteedPrizePool: Boolean) {
        this.isGuaranteedPrizePool = isGuaranteedPrizePool
    }

    var maxEntries = 1
    var entries: List<Entry> = ArrayList()
        private set

    /**
     * userEntry is shared by getWinnings and getRank, so whichever runs first picks the entry the
     * other then reuses; the field is transient, so Gson and the Parcel leave it out.
     */
    @Transient private var userEntry: Entry? = null
    @Transient private var points: Float? = null

    constructor() : super() {}

    /**
     * Order matters: flag as an int (1 means true), then the typed entry list, then maxEntries,
     * mirroring writeToParcel; a missing list becomes an empty one.
     */
    constructor(`in`: Parcel) : super(`in`) {
        setGuaranteedPrizePool(`in`.readInt() == 1)
        entries = `in`.createTypedArrayList(Entry.CREATOR) ?: listOf()
        maxEntries = `in`.readInt()
    }

    /**
     * The first call works out the total and stores it in points, so every later call returns that
     * number whatever user is passed.
     */
    override fun getPoints(user: User?): Float {
        if (points == null) {
            var newPoints = 0f
            // The loop has no break, so when several entries share the user's id the last one
            // wins; a null user matches entries whose userId is null.
            for (e in entries) {
                if (e.userId == user?.id) {
                    newPoints = e.getPoints()
                }
            }
            points = newPoints
        }
        return points ?: 0f
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isGuaranteedPrizePool) 1 else 0)
        dest.writeTypedList(entries)
        dest.writeInt(maxEntries)
    }

    /**
     * One user's place in the contest, meaning their lineup, rank and winnings, with its own
     * cached points total.
     */
    class Entry : Parcelable {
        var id: String? = null
        var rank: Int? = null
        var winnings: Double? = null

        var userId: String? = null
        var lineup: Lineup? = null
        @Transient private var points: Float? = null

        constructor() {}

        constructor(`in`: Parcel) {
            id = `in`.readString()
            rank = `in`.readInt()
            winnings = `in`.readDouble()
            userId = `in`.readString()
            lineup = `in`.readParcelable(Lineup::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            // A null rank or winnings is written as 0, so after a Parcel round trip these fields
            // read back as 0 rather than null.
            dest.writeInt(rank ?: 0)
            dest.writeDouble(winnings ?: 0.0)
            dest.writeString(userId)
            dest.writeParcelable(lineup, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Sums the points of every lineup pick once and caches the result; for example, picks
         * worth 12.5, 8.0 and 3.5 give 24.0. With no lineup the total is 0.
         */
        fun getPoints(): Float {
            if (points == null) {
                var newPoints = 0f
                if (lineup != null && lineup?.lineupPicks != null) {
                    for (lineupPlayer in lineup?.lineupPicks!!) {
                        newPoints += lineupPlayer.points
                    }
                }
                points = newPoints
            }
            return points ?: 0f
        }

        companion object CREATOR : Parcelable.Creator<Entry> {
            override fun createFromParcel(`in`: Parcel): Entry {
                return Entry(`in`)
            }

            override fun newArray(size: Int): Array<Entry?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An empty entry list returns 0.0 before touching the cache; otherwise the matched entry's
     * winnings are returned, or 0.0 when no entry matches or its winnings are null.
     */
    override fun getWinnings(user: User?): Double {
        if (entries.isEmpty()) {
            return 0.0
        }
        var me: Entry? = null
        // When no entry matches, null is stored, so the search runs again on the next call.
        if (userEntry == null) {
            for (entry in entries) {
                if (user?.id == entry.userId) {
                    me = entry
                    break
                }
            }
            userEntry = me
        }

        return userEntry?.winnings ?: 0.0
    }

    /**
     * Uses the same userEntry cache as getWinnings and returns 0 when no entry matches or the rank
     * is null.
     */
    override fun getRank(user: User): Int {
        if (userEntry == null) {
            for (entry in entries) {
                if (user.id == entry.userId) {
                    userEntry = entry
                    break
                }
            }
        }

        return userEntry?.rank ?: 0
    }

    /**
     * Unlike getPoints, this stops at the first entry whose userId equals the user's id, and it
     * caches nothing.
     */
    fun findEntry(user: User?): Entry? {
        for (e in entries) {
            if (e.userId == user?.id) {
                return e
            }
        }
        return null
    }

    override fun isSwappable(user: User?): Boolean {
        // An entry should be swappable when:
        // 1. The contest status is unfilled OR complete
        // 2. One or more bookings currently in the lineup is inactive
        if (!isUnfilled && !isComplete) {
            return false
        } else if (findEntry(user) == null) {
            return false
        }

        findEntry(user)?.lineup?.lineupPicks?.forEach {
            // Picks whose booking can't be found are skipped rather than ending the check.
            val booking = findBooking(it.bookingId) ?: return@forEach
            val lineupStatus = findLineupStatus(booking.lineupStatusId)
            if (lineupStatus != null && lineupStatus.isInactive) {
                // Because forEach is inline, this return leaves isSwappable itself as soon as one
                // inactive booking is found.
                return true
            }
        }

        return false
    }

    companion object CREATOR : Parcelable.Creator<DreamTeamContest> {
        override fun createFromParcel(`in`: Parcel): DreamTeamContest {
            return DreamTeamContest(`in`)
        }

        override fun newArray(size: Int): Array<DreamTeamContest?> {
            return arrayOfNulls(size)
        }
    }
}
