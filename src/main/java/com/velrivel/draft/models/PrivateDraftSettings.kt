/*
 * Builds, per sport, a flat list where each slate header is followed by the contest types of the
 * time windows on that slate. createPrivateDraftContestTypeData filters and orders the settings,
 * then mergeLists groups them by slate id. Results are cached per sport id, and slotMap must be
 * assigned before the first call.
 */
package com.velrivel.draft.models

import com.velrivel.draft.ui.privatedraft.PrivateDraftContestTypeModel

class PrivateDraftSettings(
    val timeWindows: List<TimeWindow>,
    val slates: List<Slate>,
    val entryCosts: List<Float>,
    val defaultEntrants: Int,
    val defaultEntryCost: Float,
    val allowedSecondsPerPick: List<Int>
) {
    /**
     * Read on every uncached call; if it was never assigned, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var slotMap: Map<String, SlotPlan>

    /**
     * Cache keyed by sport id, created lazily on the first call that reaches the end of the
     * method.
     */
    private var sportsToContests: MutableMap<String, List<PrivateDraftContestTypeModel>>? = null

    fun createPrivateDraftContestTypeData(
        sport: Sport
    ): List<PrivateDraftContestTypeModel>? {
        val sportsToContests = sportsToContests ?: mutableMapOf()
        if (sportsToContests.containsKey(sport.id).not()) {
            val slates = slates
                .filter { it.sportId == sport.id }.sortedBy { it.startTime.time }
            val response = mutableListOf<PrivateDraftContestTypeModel>()
            timeWindows.filter { it.sportId == sport.id }
                .forEach { timeWindow ->
                    timeWindow.contestTypes?.forEach { contestType ->
                        val rosterDescription = slotMap[contestType.slotPlanId]?.description
                        response.add(
                            PrivateDraftContestTypeModel(
                                timeWindow,
                                contestType,
                                rosterDescription
                            )
                        )
                    }
                }
            // An empty result is not cached, so later calls for that sport rebuild it.
            if (response.isEmpty()) {
                return mutableListOf()
            }
            if (response.size > 1) {
                // sortBy is stable and puts null ranks first.
                response.sortBy { it.timeWindow?.rank }
            }
            sportsToContests[sport.id] = mergeLists(slates, response)
        }
        this.sportsToContests = sportsToContests
        return sportsToContests[sport.id]
    }

    private fun mergeLists(
        slates: List<Slate>,
        pairs: List<PrivateDraftContestTypeModel>
    ): List<PrivateDraftContestTypeModel> {
        val response = mutableListOf<PrivateDraftContestTypeModel>()
        val slatesCount = slates.size
        val mergedCount = pairs.size
        for (i in 0 until slatesCount) {
            response.add(PrivateDraftContestTypeModel(slates[i]))
            // Index just past the slate header, used to detect whether any contest type followed
            // it.
            val pos = response.size
            for (j in 0 until mergedCount) {
                if (pairs[j].timeWindow?.slateId == slates[i].id && pairs[j].timeWindow != null && pairs[j].contestType != null) {
                    response.add(
                        PrivateDraftContestTypeModel(
                            pairs[j].timeWindow!!,
                            pairs[j].contestType!!,
                            pairs[j].rosterDescription
                        )
                    )
                }
            }
            // Drop the slate entry when no contest types were added under it
            if (pos == response.size) {
                // Slates A and B with two pairs on A give [A, a1, a2]; B's header is added, then
                // removed.
                response.removeAt(pos - 1)
            }
        }
        return response
    }
}
