/*
 * Pairs the built invite rows with their diff from the previous rows.
 */
package com.velrivel.draft.ui.following

import android.support.v7.util.DiffUtil

class InviteAdapterData(
    val data: List<InviteAdapterItem>,
    val diffResult: DiffUtil.DiffResult
)
