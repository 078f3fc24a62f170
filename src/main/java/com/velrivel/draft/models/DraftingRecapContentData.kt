/*
 * Builds a recap list holding one DraftingRecapDataItem per pick. It pairs that list with a
 * DiffUtil result computed against the previous content, so a list view can apply only what
 * changed.
 */
package com.velrivel.draft.models

import android.support.v7.util.DiffUtil

import com.velrivel.draft.support.BasicDiffCallback

data class DraftingRecapContentData(
        val items: List<DraftingRecapDataItem>,
        val diffResult: DiffUtil.DiffResult) {

    companion object {
        fun createDraftingRecapContentData(
                picks: List<Pick>?,
                oldList: DraftingRecapContentData?): DraftingRecapContentData {

            val list = mutableListOf<DraftingRecapDataItem>()
            // If picks is null, the new list stays empty.
            picks?.forEach { pick -> list.add(DraftingRecapDataItem(pick)) }

            // A null previous content is diffed as an empty list, so every new item counts as an
            // insertion.
            val items = oldList?.items ?: emptyList()

            val result = DiffUtil.calculateDiff(BasicDiffCallback(items, list))
            return DraftingRecapContentData(list, result)
        }
    }
}
