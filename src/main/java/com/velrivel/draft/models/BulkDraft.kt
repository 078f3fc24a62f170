package com.velrivel.draft.models

/**
 * How many auto-drafts to enter for one lobby amount (contest type) id.
 */
data class BulkDraft(val id: String, val count: Int)
