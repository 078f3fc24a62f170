/*
 * Represents an ownership tile as a WindowCluster list item that also carries a state string and
 * can be parceled. The companion factories pick a best-ball or plain tile id from the contest type
 * and set draftCount to -1 and both winnings to 0.0. For upcoming and results tiles they also move
 * the sort time earlier. Parceling writes the tile's own copies of its constructor values, and
 * CREATOR rebuilds the tile by reading them back in the same order.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class OwnershipTile(
        id: String?,
        windowClusterId: String?,
        sportId: String?,
        draftCount: Int,
        winnings: Double,
        potentialWinnings: Double,
        sortTime: Date?,
        val state: String
) : WindowCluster(id, sportId, draftCount, winnings, potentialWinnings, sortTime), Parcelable {

    /**
     * Keeps copies of the constructor arguments so writeToParcel can write them; windowClusterId
     * is not passed to WindowCluster, so it is kept only here.
     */
    val id_: String? = id
    val windowClusterId_: String? = windowClusterId
    val sportId_: String? = sportId
    val draftCount_: Int = draftCount
    val winnings_: Double = winnings
    val potentialWinnings_: Double = potentialWinnings
    val sortTime_: Date? = sortTime

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id_)
        parcel.writeString(windowClusterId_)
        parcel.writeString(sportId_)
        parcel.writeInt(draftCount_)
        parcel.writeDouble(winnings_)
        parcel.writeDouble(potentialWinnings_)
        // The sort time is written as a Serializable object and may be null.
        parcel.writeSerializable(sortTime_)
        parcel.writeString(state)
    }

    companion object {
        /**
         * A null contestType falls through to the plain id, and the live tile keeps sortTime
         * unchanged.
         */
        fun getInstanceLive(windowClusterId: String, sportId: String?, sortTime: Date, contestType: ContestType?, state: String): OwnershipTile {
            return OwnershipTile.getOwnershipTile(
                    when {
                        contestType?.isBestBall == true -> "best_ball_$OWNERSHIP_TILE_ID"
                        else -> OWNERSHIP_TILE_ID
                    }, windowClusterId, sportId, -1, 0.0, 0.0, sortTime, state)
        }

        /**
         * Example: a sortTime of 5,000,000 ms becomes 4,000,000 ms, wrapped in ParcelableDate.
         */
        fun getInstanceUpcoming(windowClusterId: String, sportId: String?, sortTime: Date, contestType: ContestType, state: String): OwnershipTile {
            return OwnershipTile.getOwnershipTile(
                    when {
                        contestType.isBestBall -> "best_ball_$OWNERSHIP_TILE_ID"
                        else -> OWNERSHIP_TILE_ID
                    }, windowClusterId, sportId, -1, 0.0, 0.0, ParcelableDate(sortTime.time - 1000000), state)
        }

        /**
         * Builds the same tile as getInstanceUpcoming, including the sort time moved 1,000,000 ms
         * earlier.
         */
        fun getInstanceResults(windowClusterId: String, sportId: String?, sortTime: Date, contestType: ContestType, state: String): OwnershipTile {
            return OwnershipTile.getOwnershipTile(
                    when {
                        contestType.isBestBall -> "best_ball_$OWNERSHIP_TILE_ID"
                        else -> OWNERSHIP_TILE_ID
                    }, windowClusterId, sportId, -1, 0.0, 0.0, ParcelableDate(sortTime.time - 1000000), state)
        }

        fun getOwnershipTile(id: String, windowClusterId: String, sportId: String?, draftCount: Int, winnings: Double, potentialWinnings: Double, sortTime: Date, state: String): OwnershipTile {
            return OwnershipTile(id, windowClusterId, sportId, draftCount, winnings, potentialWinnings, sortTime, state)
        }

        const val OWNERSHIP_TILE_ID = "ownership_tile"
        /**
         * Same string the factories build inline for best-ball tiles.
         */
        const val BESTBALL_OWNERSHIP_TILE_ID = "best_ball_$OWNERSHIP_TILE_ID"

        @JvmField
        val CREATOR: Parcelable.Creator<OwnershipTile> = object : Parcelable.Creator<OwnershipTile> {
            // Reads must match writeToParcel's order: id, window cluster id, sport id, draft
            // count, winnings, potential winnings, sort time, state.
            override fun createFromParcel(parcel: Parcel) = OwnershipTile(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as Date?,
                    parcel.readString())

            override fun newArray(size: Int): Array<out OwnershipTile?> {
                return arrayOfNulls(size)
            }
        }
    }

}
