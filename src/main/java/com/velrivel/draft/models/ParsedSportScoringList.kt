/*
 * Flattens scoring types into header and value rows for an expandable game-info list.
 */
package com.velrivel.draft.models

class ParsedSportScoringList(scoringTypes: List<ScoringType>) : ExpandableGameInfoList {
    private var scoringList: MutableList<ParsedSportScoringPair> = ArrayList()

    init {
        // add header scoring type
        scoringList.add(ParsedSportScoringPair("Scoring Play", "Points", true))

        // add scoring types
        for (type in scoringTypes) {
            // Adds per-type headers only when there are several types: two types with three groups
            // each give 1 + 2 + 6 = 9 rows.
            if (scoringTypes.size > 1) {
                scoringList.add(ParsedSportScoringPair(type.name, "", true))
            }
            // add scoring groups
            for ((key, value) in type.scoringGroups) {
                // Entries with a null key or value are dropped.
                if (key != null && value != null) {
                    scoringList.add(ParsedSportScoringPair(key, value, false))
                }
            }
        }
    }

    override val items: List<ParsedSportScoringPair> get() {
        return scoringList
    }
}
