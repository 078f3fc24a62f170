/*
 * Builds bookings from sections lazily on the first getDraft call, then returns the same draft.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Draft

class DraftSectionResponse : DraftResponse() {
    private lateinit var draftSection: Draft
    private val parsedDraft: Draft by lazy {
        draftSection.apply { createBookingsFromSections() }
    }

    override fun getDraft(): Draft = parsedDraft
}
