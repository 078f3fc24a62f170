package com.velrivel.draft.models

/**
 * The scoring types of every sport, as read from the static scoring file.
 */
data class SportScoring(
        val scoringTypes: List<ScoringType>?
)

/**
 * One scoring rule of a scoring type, e.g. key "Passing TD" with value "4".
 */
data class SportScoringPair(
        val key: String?,
        val value: String?
)
