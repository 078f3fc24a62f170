/*
 * Wraps bulk drafts with an optional confirmed flag, null by default.
 */
package com.velrivel.draft.api.requests

import com.velrivel.draft.models.BulkDrafts

data class BulkDraftsRequest(val bulkDrafts: BulkDrafts, val confirmed: Boolean? = null)
