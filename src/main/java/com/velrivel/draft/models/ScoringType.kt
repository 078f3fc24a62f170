/*
 * Holds an identified, named scoring type with its sport scoring groups.
 */
package com.velrivel.draft.models

data class ScoringType(
        val id: String,
        val name: String,
        val scoringGroups: List<SportScoringPair>
)
