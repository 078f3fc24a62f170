/*
 * Extends BaseRecapView with a call that gives the list the draft and its picks grouped by page
 * index.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick

interface DraftingRecapView : BaseRecapView {
    fun bindDraftToList(draft: Draft, indexToPicks: Map<Int, List<Pick>>)
}
