/*
 * Wraps the list of SectionEvents groups for a series section.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.SectionEvents

data class SeriesSectionEventsResponse(
        val eventGroups: List<SectionEvents>
)
