/*
 * Wraps the list of stat summaries returned in one response.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.support.StatSummary

data class StatSummariesResponse(
    val statSummaries: List<StatSummary>
)
