/*
 * Pairs a row list with the DiffUtil result that turns the previous list into it.
 */
package com.velrivel.draft.drafting.auction.recycler

import android.support.v7.util.DiffUtil

class AuctionDraftingData(
        val items: MutableList<AuctionDraftingItem>,
        val diffResult: DiffUtil.DiffResult
)
