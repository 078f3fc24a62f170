/*
 * Carries actual and projected point totals, both defaulting to zero.
 */
package com.velrivel.draft.models

data class ScoringUpdate(
    val points: Float = 0f,
    val projectedPoints: Float = 0f
)
