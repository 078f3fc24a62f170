/*
 * Adds chart binding to the base recap view that the presenter drives.
 */
package com.velrivel.draft.drafting.auction.recap

import com.velrivel.draft.drafting.BaseRecapView
import com.velrivel.draft.models.Draft

interface BlindAuctionRecapView : BaseRecapView {
    fun bindDraftToChart(draft: Draft)
}
