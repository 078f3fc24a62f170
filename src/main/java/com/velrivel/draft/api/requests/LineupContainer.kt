/*
 * Holds a lineup submission: the time window and contest type it targets, plus one booking/slot
 * pick per player. The nested Builder collects these step by step and converts LineupPlayer
 * objects into LineupPicks. build can only be called after both ids are set.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.models.LineupPlayer

class LineupContainer(@field:SerializedName("time_window_id") private val timeWindowId: String,
                      @field:SerializedName("contest_type_id") private val contestTypeId: String,
                      private val lineupPicks: List<LineupPicks>) {

    class Builder {
        @SerializedName("time_window_id")
        private var timeWindowId: String? = null

        @SerializedName("contest_type_id")
        private var contestTypeId: String? = null

        private var lineup: MutableList<LineupPicks> = ArrayList()

        fun setTimeWindowId(timeWindowId: String): Builder {
            this.timeWindowId = timeWindowId
            return this
        }

        fun setContestTypeId(contestTypeId: String): Builder {
            this.contestTypeId = contestTypeId
            return this
        }

        /**
         * Appends to the picks already collected rather than replacing them, so two calls join
         * both lists together.
         */
        fun setLineup(lineup: List<LineupPlayer>): Builder {
            for (p in lineup) {
                // A player with a null bookingId or slotId still produces a pick, with an empty
                // string standing in for the missing value.
                this.lineup.add(LineupPicks(p.bookingId ?: "", p.slotId ?: ""))
            }
            return this
        }

        /**
         * Throws NullPointerException if either id was never set. The builder's own list is handed
         * over without copying, so later setLineup calls on this builder also grow the built
         * container's picks.
         */
        fun build(): LineupContainer = LineupContainer(this.timeWindowId!!, this.contestTypeId!!, this.lineup)
    }
}
